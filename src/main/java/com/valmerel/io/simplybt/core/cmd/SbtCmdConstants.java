/*
 * Declares the command opcodes as shared SbtOpcode constants, one per named command. Named fields
 * and unnamed static blocks are interleaved on purpose: Java runs static field initializers and
 * static blocks in textual order on first use of the class, so every SbtOpcode here is constructed
 * in ascending value order from 0x00 to 0x55. The first read of any constant triggers all of these
 * constructions at once, and an exception from any SbtOpcode constructor fails class
 * initialization, leaving no constant readable.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * Holds only static members; each field is assigned once during class initialization and, being
 * final, refers to that same SbtOpcode instance from then on.
 */
public final class SbtCmdConstants {
    // Opcodes without a named constant are still created, in opcode order
    static {
        // Runs before OPCODE_OPEN is assigned; the instance is not kept, so any lasting effect of
        // this line rests on what the SbtOpcode constructor does.
        new SbtOpcode(0x00);
    }
    public static final SbtOpcode OPCODE_OPEN = new SbtOpcode(0x01);
    static {
        // Placed between OPCODE_OPEN (0x01) and OPCODE_CLEAR_USER_LIST (0x0A) so that 0x03 and
        // then 0x07 are constructed after 0x01 and before 0x0A; moving this block elsewhere in the
        // class changes that order.
        new SbtOpcode(0x03);
        new SbtOpcode(0x07);
    }
    public static final SbtOpcode OPCODE_CLEAR_USER_LIST = new SbtOpcode(0x0A);
    public static final SbtOpcode OPCODE_READ_CONFIGURATION_BLOCK = new SbtOpcode(0x0B);
    static {
        // Sits between 0x0B and 0x11 for the same reason; a new unnamed opcode needs its block
        // placed at its numeric position among the fields.
        new SbtOpcode(0x0E);
    }
    public static final SbtOpcode OPCODE_WRITE_CONFIGURATION = new SbtOpcode(0x11);
    public static final SbtOpcode OPCODE_START_DOWNLOAD = new SbtOpcode(0x12);
    public static final SbtOpcode OPCODE_DATA_DOWNLOAD = new SbtOpcode(0x13);
    public static final SbtOpcode OPCODE_END_DOWNLOAD = new SbtOpcode(0x14);
    public static final SbtOpcode OPCODE_READ_LOG_INFO = new SbtOpcode(0x17);
    public static final SbtOpcode OPCODE_START_ENCRYPTED_DOWNLOAD = new SbtOpcode(0x19);
    public static final SbtOpcode OPCODE_READ_NOTIFICATION_DATA = new SbtOpcode(0x1B);
    public static final SbtOpcode OPCODE_SET_OEM_LOGIN = new SbtOpcode(0x1C);
    public static final SbtOpcode OPCODE_OEM_LOGIN = new SbtOpcode(0x1D);
    public static final SbtOpcode OPCODE_TLV_INFO = new SbtOpcode(0x20);
    public static final SbtOpcode OPCODE_TLV_READ_BT_USER = new SbtOpcode(0x21);
    public static final SbtOpcode OPCODE_TLV_UPDATE_BT_USER = new SbtOpcode(0x22);
    public static final SbtOpcode OPCODE_TLV_GET_USER_COUNT = new SbtOpcode(0x23);
    /**
     * Ordered by value rather than by name: READ_USER_BLOCK (0x24) comes before READ_USER (0x25),
     * keeping construction ascending.
     */
    public static final SbtOpcode OPCODE_TLV_READ_USER_BLOCK = new SbtOpcode(0x24);
    public static final SbtOpcode OPCODE_TLV_READ_USER = new SbtOpcode(0x25);
    public static final SbtOpcode OPCODE_TLV_STORE_USER_BLOCK = new SbtOpcode(0x26);
    public static final SbtOpcode OPCODE_TLV_ERASE_USER_BLOCK = new SbtOpcode(0x28);
    public static final SbtOpcode OPCODE_TLV_LOGIN = new SbtOpcode(0x29);
    public static final SbtOpcode OPCODE_TLV_INVITATION_ENROLL = new SbtOpcode(0x2A);
    public static final SbtOpcode OPCODE_TLV_OPEN = new SbtOpcode(0x2B);
    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_KEYS = new SbtOpcode(0x2C);
    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_BLOCK = new SbtOpcode(0x2D);
    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_BY_KEY = new SbtOpcode(0x2E);
    public static final SbtOpcode OPCODE_TLV_WRITE_CONFIG_BY_KEY = new SbtOpcode(0x2F);
    /**
     * PING (0x30) follows the 0x2C–0x2F config group and precedes 0x31–0x38, so the textual order
     * still matches the values.
     */
    public static final SbtOpcode OPCODE_PING = new SbtOpcode(0x30);
    public static final SbtOpcode OPCODE_ENTER_DOWNLOAD_MODE = new SbtOpcode(0x31);
    public static final SbtOpcode OPCODE_FINGERPRINT_ENROLL_START = new SbtOpcode(0x32);
    public static final SbtOpcode OPCODE_FINGERPRINT_ENROLL_ABORT = new SbtOpcode(0x33);
    public static final SbtOpcode OPCODE_TLV_FW_DOWNLOAD_INFO = new SbtOpcode(0x34);
    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_GET_TEMPLATE_DATA = new SbtOpcode(0x35);
    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_START = new SbtOpcode(0x36);
    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA = new SbtOpcode(0x37);
    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END = new SbtOpcode(0x38);


    /**
     * The blank lines mark a jump from 0x38 to 0x40; from here each constant is exactly one above
     * the previous, up to 0x55, with no unnamed blocks in between.
     */
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_REGISTER = new SbtOpcode(0x40);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_UNREGISTER = new SbtOpcode(0x41);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_GET_UNREAD = new SbtOpcode(0x42);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_CLEAR_UNREAD = new SbtOpcode(0x43);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_REGISTER_INFO = new SbtOpcode(0x44);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_GET_REGISTERED_LIST = new SbtOpcode(0x45);
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_CLEAR_REGISTERED_LIST = new SbtOpcode(0x46);
    public static final SbtOpcode OPCODE_TLV_ACCOUNT_LOGIN = new SbtOpcode(0x47);
    public static final SbtOpcode OPCODE_TLV_BT_READER_REGISTER = new SbtOpcode(0x48);
    public static final SbtOpcode OPCODE_TLV_BT_READER_UNREGISTER = new SbtOpcode(0x49);
    public static final SbtOpcode OPCODE_TLV_BT_READER_GET_REGISTERED_LIST = new SbtOpcode(0x4A);
    public static final SbtOpcode OPCODE_TLV_BT_READER_CLEAR_REGISTERED_LIST = new SbtOpcode(0x4B);
    public static final SbtOpcode OPCODE_TLV_BT_READER_INITIALIZE = new SbtOpcode(0x4C);
    public static final SbtOpcode OPCODE_TLV_BT_READER_DEINITIALIZE = new SbtOpcode(0x4D);
    public static final SbtOpcode OPCODE_TLV_CONNECTION_CHECK = new SbtOpcode(0x4E);
    public static final SbtOpcode OPCODE_TLV_BT_READER_FW_DOWNLOAD_INFO = new SbtOpcode(0x4F);
    public static final SbtOpcode OPCODE_TLV_BT_READER_FW_DOWNLOAD_NOTIFY = new SbtOpcode(0x50);
    public static final SbtOpcode OPCODE_TLV_READ_ACCOUNT_USER = new SbtOpcode(0x51);
    /**
     * These four, 0x52–0x55, are the highest opcodes constructed here; a new higher opcode goes
     * after them to keep construction in ascending order.
     */
    public static final SbtOpcode OPCODE_TLV_BT_UWB_ANCHOR_REGISTER = new SbtOpcode(0x52);
    public static final SbtOpcode OPCODE_TLV_BT_UWB_ANCHOR_UNREGISTER = new SbtOpcode(0x53);
    public static final SbtOpcode OPCODE_TLV_BT_UWB_ANCHOR_GET_REGISTERED_LIST = new SbtOpcode(0x54);
    public static final SbtOpcode OPCODE_TLV_BT_UWB_ANCHOR_CLEAR_REGISTERED_LIST = new SbtOpcode(0x55);
}

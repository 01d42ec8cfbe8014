package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * RF Report Class CMD IDs.
 *
 */
public final class CsrRfRptClassConstants {

    /** Class ID {@code 0x06}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0x06);

    /** Class .... {@code 0x01}. */
    public static final CsrCmdId CCMD_GET_CARD = new CsrCmdId(0x01);

    /** Class .... {@code 0x10}. */
    public static final CsrCmdId CCMD_GET_CARD_BY_FORMAT = new CsrCmdId(0x10);

    /** Class .... {@code 0x11}. */
    public static final CsrCmdId CCMD_GET_CARD_BY_ID_DIRECT = new CsrCmdId(0x11);

    /** Class .... {@code 0x20}. */
    public static final CsrCmdId CCMD_WRITE_MEMORY = new CsrCmdId(0x20);

    /** Class .... {@code 0x21}. */
    public static final CsrCmdId CCMD_ERASE_MEMORY = new CsrCmdId(0x21);

    /** Class .... {@code 0x22}. */
    public static final CsrCmdId CCMD_READ_MEMORY = new CsrCmdId(0x22);

    /** Class .... {@code 0x30}. */
    public static final CsrCmdId CCMD_WRITE_FORMAT = new CsrCmdId(0x30);

    /** Class .... {@code 0x40}. */
    public static final CsrCmdId CCMD_GET_UID = new CsrCmdId(0x40);

    /** Class .... {@code 0x41}. */
    public static final CsrCmdId CCMD_WRITE_KEY_IN_PHONE = new CsrCmdId(0x41);

    /** Class .... {@code 0x42}. */
    public static final CsrCmdId CCMD_GET_UID_WRITE_KEY_IN_PHONE = new CsrCmdId(0x42);

    /** Class .... {@code 0x43}. */
    public static final CsrCmdId CCMD_ERASE_KEY_IN_PHONE = new CsrCmdId(0x43);

    /** Class error .... {@code 0x0601}. */
    public static final CsrErrorCode CERROR_NACK_ERROR = new CsrErrorCode(CLASS_ID, 0x0601);

    /** Class error .... {@code 0x0602}. */
    public static final CsrErrorCode CERROR_MIFARE_DESFIRE_NOT_AVAILABLE = new CsrErrorCode(CLASS_ID, 0x0602);

    /** Class error .... {@code 0x0603}. */
    public static final CsrErrorCode CERROR_KEY_AUTH_ERROR = new CsrErrorCode(CLASS_ID, 0x0603);

    /** Class error .... {@code 0x0604}. */
    public static final CsrErrorCode CERROR_MEM_RANGE_OVERFLOW = new CsrErrorCode(CLASS_ID, 0x0604);

    /** Class error .... {@code 0x0605}. */
    public static final CsrErrorCode CERROR_MEMORY_ERROR = new CsrErrorCode(CLASS_ID, 0x0605);

    /** Class error .... {@code 0x0606}. */
    public static final CsrErrorCode CERROR_RF_PROGRAMMING_DISABLED = new CsrErrorCode(CLASS_ID, 0x0606);

    /** Class error .... {@code 0x0610}. */
    public static final CsrErrorCode CERROR_CREDENTIAL_NOT_SUPPORTED = new CsrErrorCode(CLASS_ID, 0x0610);

    /** Class error .... {@code 0x0611}. */
    public static final CsrErrorCode CERROR_CREDENTIAL_IN_USE = new CsrErrorCode(CLASS_ID, 0x0611);

    /** Class error .... {@code 0x0612}. */
    public static final CsrErrorCode CERROR_WRITE_MODE_ERROR = new CsrErrorCode(CLASS_ID, 0x0612);

    /** Class error .... {@code 0x0613}. */
    public static final CsrErrorCode CERROR_ISO_DIRECT_SELECTION_ERROR = new CsrErrorCode(CLASS_ID, 0x0613);

    /**
     * Only static constants live here, so the private constructor keeps the class from being
     * instantiated. Every error code above carries the class ID 0x06 in its high byte and the
     * class-specific code in its low byte. For example, 0x0613 is class 0x06, code 0x13, and
     * 0x0601 is class 0x06, code 0x01. Each code is also built with CLASS_ID, so it stays tied to
     * this class.
     */
    private CsrRfRptClassConstants() {
    }

}

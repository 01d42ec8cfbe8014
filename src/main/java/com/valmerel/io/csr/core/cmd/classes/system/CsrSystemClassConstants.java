package com.valmerel.io.csr.core.cmd.classes.system;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * System Class CMD IDs.
 *
 */
public final class CsrSystemClassConstants {

    /** Class ID {@code 0x00}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0x00);

    /** Get supported classes {@code 0x01}. */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_CLASSES = new CsrCmdId(0x01);

    /** Get firmware IDs {@code 0x02}. */
    public static final CsrCmdId CMD_ID_GET_FIRMWARE_IDS = new CsrCmdId(0x02);

    /** Get firmware info {@code 0x03}. */
    public static final CsrCmdId CMD_ID_GET_FIRMWARE_INFO = new CsrCmdId(0x03);

    /** Get supported MTU size {@code 0x04}. */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_MTU_SIZE = new CsrCmdId(0x04);

    /** Get max payload size {@code 0x05}. */
    public static final CsrCmdId CMD_ID_GET_MAX_PAYLOAD_SIZE = new CsrCmdId(0x05);

    /** Ping {@code 0x06}. */
    public static final CsrCmdId CMD_ID_PING = new CsrCmdId(0x06);

    /** Reset {@code 0x07}. */
    public static final CsrCmdId CMD_ID_RESET = new CsrCmdId(0x07);

    /**
     * Only static constants live here.
     */
    private CsrSystemClassConstants() {
    }

}

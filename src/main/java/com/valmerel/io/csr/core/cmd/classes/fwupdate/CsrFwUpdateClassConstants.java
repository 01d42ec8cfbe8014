package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Firmware Update Class CMD IDs.
 *
 */
public final class CsrFwUpdateClassConstants {

    /** Class ID {@code 0x02}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0x02);

    /** Get supported file types {@code 0x01}. */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_FILE_TYPES = new CsrCmdId(0x01);

    /** Get supported firmware IDs {@code 0x02}. */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_FIRMWARE_IDS = new CsrCmdId(0x02);

    /** Get supported modes {@code 0x03}. */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_MODES = new CsrCmdId(0x03);

    /** Enter mode {@code 0x04}. */
    public static final CsrCmdId CMD_ID_ENTER_MODE = new CsrCmdId(0x04);

    /** Init upload {@code 0x10}. */
    public static final CsrCmdId CMD_ID_INIT_UPLOAD = new CsrCmdId(0x10);

    /** Upload block {@code 0x11}. */
    public static final CsrCmdId CMD_ID_UPLOAD_BLOCK = new CsrCmdId(0x11);

    /** Apply {@code 0x12}. */
    public static final CsrCmdId CMD_ID_APPLY = new CsrCmdId(0x12);

    /**
     * Only static constants live here.
     */
    private CsrFwUpdateClassConstants() {
    }

}

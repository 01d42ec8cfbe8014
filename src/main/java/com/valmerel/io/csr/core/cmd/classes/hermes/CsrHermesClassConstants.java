package com.valmerel.io.csr.core.cmd.classes.hermes;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * HERMES Class CMD IDs.
 *
 */
public final class CsrHermesClassConstants {

    /** Class ID {@code 0xF1}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0xF1);

    /** Class .... {@code 0x00}. */
    public static final CsrCmdId CCMD_CCOMP_GET = new CsrCmdId(0x00);

    /** Class .... {@code 0x01}. */
    public static final CsrCmdId CCMD_CCOMP_SET = new CsrCmdId(0x01);

    /** Class .... {@code 0x02}. */
    public static final CsrCmdId CCMD_IPADDR_GET = new CsrCmdId(0x02);

    /** Class .... {@code 0x03}. */
    public static final CsrCmdId CCMD_IPADDR_SET = new CsrCmdId(0x03);

    /** Class .... {@code 0x04}. */
    public static final CsrCmdId CCMD_KEY_GET = new CsrCmdId(0x04);

    /** Class .... {@code 0x05}. */
    public static final CsrCmdId CCMD_KEY_SET = new CsrCmdId(0x05);

    /** Class .... {@code 0x06}. */
    public static final CsrCmdId CCMD_REBOOT = new CsrCmdId(0x06);

    /** Class .... {@code 0x07}. */
    public static final CsrCmdId CCMD_BOOT_MODE = new CsrCmdId(0x07);

    /** Class .... {@code 0x08}. */
    public static final CsrCmdId CCMD_MEM_TRANS = new CsrCmdId(0x08);

    /** Class .... {@code 0x0A}. */
    public static final CsrCmdId CCMD_ADMLIST_GET = new CsrCmdId(0x0A);

    /** Class .... {@code 0x0B}. */
    public static final CsrCmdId CCMD_DATE_SET = new CsrCmdId(0x0B);

    /** Class .... {@code 0x1E}. */
    public static final CsrCmdId CCMD_SVC_PROV = new CsrCmdId(0x1E);

    /** Class .... {@code 0x1F}. */
    public static final CsrCmdId CCMD_CFG_PROV = new CsrCmdId(0x1F);

    /** Class .... {@code 0x20}. */
    public static final CsrCmdId CCMD_SERVER_URL_SET = new CsrCmdId(0x20);

    /** Class .... {@code 0x21}. */
    public static final CsrCmdId CCMD_SERVER_URL_GET = new CsrCmdId(0x21);

    /** Class .... {@code 0xFD}. */
    public static final CsrCmdId CCMD_LED = new CsrCmdId(0xFD);

    /** Class .... {@code 0xFF}. */
    public static final CsrCmdId CCMD_BUZZER = new CsrCmdId(0xFF);

}

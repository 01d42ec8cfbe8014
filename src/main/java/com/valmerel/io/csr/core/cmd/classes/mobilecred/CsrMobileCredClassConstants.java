package com.valmerel.io.csr.core.cmd.classes.mobilecred;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Mobile Credentials Class CMD IDs.
 *
 */
public final class CsrMobileCredClassConstants {

    /** Class ID {@code 0xF0}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0xF0);

    /** Class .... {@code 0x00}. */
    public static final CsrCmdId CCMD_UPDATE_TOKEN_LIST = new CsrCmdId(0x00);

    /** Class .... {@code 0x01}. */
    public static final CsrCmdId CCMD_AUTH_OF_MOBILE_CRED = new CsrCmdId(0x01);

    /** Class .... {@code 0x02}. */
    public static final CsrCmdId CCMD_UPDATE_TOKEN_LIST_EXT = new CsrCmdId(0x02);

    /** Class .... {@code 0x03}. */
    public static final CsrCmdId CCMD_TOKEN_ACTIVATION = new CsrCmdId(0x03);

    /** Class .... {@code 0x04}. */
    public static final CsrCmdId CCMD_TOKEN_CHALLENGE_GET = new CsrCmdId(0x04);

    /** Class .... {@code 0x05}. */
    public static final CsrCmdId CCMD_TOKEN_AUTH = new CsrCmdId(0x05);

    /** Class .... {@code 0x06}. */
    public static final CsrCmdId CCMD_TOKEN_ALL_DENY = new CsrCmdId(0x06);

    /** Class .... {@code 0x80}. */
    public static final CsrCmdId CCMD_OPTION = new CsrCmdId(0x80);

}

package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;

/**
 * Firmware Update Class CMD Specs Factory: each method yields the command spec, with its payload
 * codecs, for one firmware update command.
 *
 * @see com.valmerel.io.csr.core.cmd.classes.fwupdate.impl.DefaultCsrFwUpdateClassCmdSpecFactory
 */
public interface ICsrFwUpdateClassCmdSpecFactory extends ICsrCmdSpecFactory {

    DefaultCsrCmdSpec createGetSupportedFileTypesCmdSpec();

    DefaultCsrCmdSpec createGetSupportedFirmwareIdsCmdSpec();

    DefaultCsrCmdSpec createGetSupportedModesCmdSpec();

    DefaultCsrCmdSpec createEnterModeCmdSpec();

    DefaultCsrCmdSpec createInitUploadCmdSpec();

    DefaultCsrCmdSpec createUploadBlockCmdSpec();

    DefaultCsrCmdSpec createApplyCmdSpec();

}

/*
 * Extends ISbtFl3CmdSpecFactory with specs for entering download mode, reading and writing
 * configuration by key, firmware download info, an extended TLV login and fingerprint enrollment.
 * The config names match opcodes 0x2C–0x2F, enter-download-mode matches 0x31 and the fingerprint
 * names match 0x32–0x38 in SbtCmdConstants. An implementer must also cover every method inherited
 * from ISbtFl3 and ISbtFl2.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl4CmdSpecFactory extends ISbtFl3CmdSpecFactory {
    DefaultSbtCmdSpec createEnterDownloadModeCmdSpec();
    DefaultSbtCmdSpec createTlvReadConfigKeysCmdSpec();
    DefaultSbtCmdSpec createTlvReadConfigBlockCmdSpec();
    DefaultSbtCmdSpec createTlvReadConfigByKeyCmdSpec();
    DefaultSbtCmdSpec createTlvWriteConfigByKeyCmdSpec();
    DefaultSbtCmdSpec createTlvFwDownloadInfoCmdSpec();
    DefaultSbtCmdSpec createTlvLoginExtCmdSpec();
    DefaultSbtCmdSpec createFingerprintEnrollStartCmdSpec();
    DefaultSbtCmdSpec createFingerprintEnrollAbortCmdSpec();
    DefaultSbtCmdSpec createTlvFingerprintGetTemplateDataCmdSpec();
    DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateStartCmdSpec();
    DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateDataCmdSpec();
    DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateEndCmdSpec();
}

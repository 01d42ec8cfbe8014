/*
 * Adds BtReader firmware-download info and notify specs and an account-user read spec, named after
 * opcodes 0x4F–0x51, to ISbtFl7CmdSpecFactory.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl8CmdSpecFactory extends ISbtFl7CmdSpecFactory {
    DefaultSbtCmdSpec createTlvBtReaderFwDownloadInfoCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderFwDownloadNotifyCmdSpec();
    DefaultSbtCmdSpec createTlvReadAccountUserCmdSpec();
}

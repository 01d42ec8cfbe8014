/*
 * Declares the base set of command-spec factory methods, each returning the spec for one device
 * command; ISbtFl3CmdSpecFactory and each later interface extend this one, so an implementation
 * anywhere down that chain must supply all of these. Method names line up with OPCODE_ constants
 * in SbtCmdConstants, for example createPingCmdSpec with OPCODE_PING (0x30).
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;

public interface ISbtFl2CmdSpecFactory {
    /**
     * Only these two methods carry typed request and response parameters, with the write returning
     * SbtEmpty; the rest return the untyped DefaultSbtCmdSpec.
     */
    ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> createReadConfigurationBlockCmdSpec();
    ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> createWriteConfigurationCmdSpec();

    DefaultSbtCmdSpec createPingCmdSpec();
    DefaultSbtCmdSpec createClearUserListCmdSpec();

    DefaultSbtCmdSpec createReadLogInfoCmdSpec();
    DefaultSbtCmdSpec createReadNotificationDataCmdSpec();
    DefaultSbtCmdSpec createOemLoginCmdSpec();
    DefaultSbtCmdSpec createSetOemLoginCmdSpec();
    DefaultSbtCmdSpec createOpenCmdSpec();
    DefaultSbtCmdSpec createTlvReadBtUserCmdSpec();
    DefaultSbtCmdSpec createTlvUpdateBtUserCmdSpec();
    DefaultSbtCmdSpec createTlvGetUserCountCmdSpec();
    DefaultSbtCmdSpec createTlvReadUserCmdSpec();
    DefaultSbtCmdSpec createTlvReadUserBlockCmdSpec();
    DefaultSbtCmdSpec createTlvStoreUserBlockCmdSpec();
    DefaultSbtCmdSpec createTlvEraseUserBlockCmdSpec();
}

/*
 * Adds an account-login TLV command to the Fl5 factory and seals two deprecated configuration
 * commands. The deprecated overrides only delegate to the superclass implementations, so the specs
 * they return are unchanged. Declaring them final here, however, stops any subclass, Fl7 included,
 * from replacing them.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public class DefaultSbtFl6CmdSpecFactory extends DefaultSbtFl5CmdSpecFactory
        implements ISbtFl6CmdSpecFactory
{
    @Override
    public final DefaultSbtCmdSpec createTlvAccountLoginCmdSpec()
    {
        // Account login sends a TLV array and expects no payload back, and it uses the NORMAL
        // timeout rather than the LONG level of the Fl4 TLV login.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_ACCOUNT_LOGIN,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvArrayCodec(),
                                 NO_PAYLOAD_CODEC);
    }

    // Deprecated methods

    @Deprecated
    @Override
    public final ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> createReadConfigurationBlockCmdSpec()
    {
        return super.createReadConfigurationBlockCmdSpec();
    }

    @Deprecated
    @Override
    public final ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> createWriteConfigurationCmdSpec()
    {
        return super.createWriteConfigurationCmdSpec();
    }
}

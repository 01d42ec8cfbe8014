package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgReadResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgWriteRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdNotificationRawDataCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOemLoginPwdCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadBlockRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadLogInfoResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdUsersTlvReadResponseCodec;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationIdCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

/**
 * Creates the command specs of the levels 2 and 3, the base of DefaultSbtFl4CmdSpecFactory and of
 * every later level. In each DefaultSbtCmdSpec the third argument is the request codec and the
 * fourth the response codec. NO_PAYLOAD_CODEC marks a side that carries no payload. Each call
 * builds new codec instances.
 *
 * @see DefaultSbtFl4CmdSpecFactory
 */
public class DefaultSbtFl3CmdSpecFactory
        implements ISbtFl3CmdSpecFactory
{
    /** Convenience constant for having no request or response payload. */
    protected static final ISimpleDataCodec<SbtEmpty> NO_PAYLOAD_CODEC = null;

    // Level 2: configuration

    /**
     * Not final, so later levels can redeclare it.
     */
    @Override
    public ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> createReadConfigurationBlockCmdSpec()
    {
        return new DefaultSbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse>(
                                     SbtCmdConstants.OPCODE_READ_CONFIGURATION_BLOCK,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdReadBlockRequestCodec(),
                                     new SbtCmdCfgReadResponseCodec());
    }

    /**
     * Not final, so later levels can redeclare it. A successful write returns no data.
     */
    @Override
    public ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> createWriteConfigurationCmdSpec()
    {
        return new DefaultSbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty>(
                                     SbtCmdConstants.OPCODE_WRITE_CONFIGURATION,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdCfgWriteRequestCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    // Level 2: basic commands

    @Override
    public final DefaultSbtCmdSpec createPingCmdSpec()
    {
        // Only the opcode goes out and nothing comes back, so the short timeout level is enough.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_PING,
                                     ESbtCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createClearUserListCmdSpec()
    {
        // Clearing every user list takes the lock longer than a plain command, hence LONG.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_CLEAR_USER_LIST,
                                     ESbtCmdTimeoutLevel.LONG, NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createReadLogInfoCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_READ_LOG_INFO,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdReadBlockRequestCodec(),
                                     new SbtCmdReadLogInfoResponseCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createReadNotificationDataCmdSpec()
    {
        // The request names the notification; its data comes back undecoded.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_READ_NOTIFICATION_DATA,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtNotificationIdCodec(),
                                     new SbtCmdNotificationRawDataCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createOemLoginCmdSpec()
    {
        // OEM login and setting the OEM login share one shape, so only the opcode tells them
        // apart.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_OEM_LOGIN,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdOemLoginPwdCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createSetOemLoginCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_SET_OEM_LOGIN,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdOemLoginPwdCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createOpenCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_OPEN,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdOpenRequestCodec(),
                                     new SbtCmdOpenResponseCodec());
    }

    // Level 2: TLV users

    @Override
    public final DefaultSbtCmdSpec createTlvReadBtUserCmdSpec()
    {
        // One TLV goes out and one TLV comes back.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_BT_USER,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvUpdateBtUserCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_UPDATE_BT_USER,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvGetUserCountCmdSpec()
    {
        // The request is empty and the list sizes come back as a TLV array.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_GET_USER_COUNT,
                                     ESbtCmdTimeoutLevel.NORMAL, NO_PAYLOAD_CODEC,
                                     new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadUserCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_USER,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadUserBlockCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdReadBlockRequestCodec(),
                                     new SbtCmdUsersTlvReadResponseCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvStoreUserBlockCmdSpec()
    {
        // Store and erase write the user lists, so both use the LONG timeout level. The request is
        // a TLV array and the reply is empty.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK,
                                     ESbtCmdTimeoutLevel.LONG, new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvEraseUserBlockCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK,
                                     ESbtCmdTimeoutLevel.LONG, new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    // Level 3

    @Override
    public final DefaultSbtCmdSpec createTlvLoginCmdSpec()
    {
        // Same opcode and timeout level as the level-4 extended login, but a single user TLV goes
        // out.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOGIN,
                                     ESbtCmdTimeoutLevel.LONG, new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvInvitationEnrollCmdSpec()
    {
        // The user id and the invitation id go out as a TLV array; the reply is empty.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_INVITATION_ENROLL,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvOpenCmdSpec()
    {
        // A TLV array goes out and the opened user comes back as one TLV.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_OPEN,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvArrayCodec(),
                                     new SbtTlvCodec());
    }
}

package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

/**
 * Adds the level-8 reader firmware and account user specs and the level-9 UWB anchor specs on top
 * of the level-7 ones. Every spec here uses the NORMAL timeout level.
 *
 * @see DefaultSbtFl7CmdSpecFactory
 */
public final class DefaultSbtFl9CmdSpecFactory extends DefaultSbtFl7CmdSpecFactory
        implements ISbtFl9CmdSpecFactory
{
    // Level 8

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderFwDownloadInfoCmdSpec()
    {
        // The reader user id goes out as one TLV and the firmware infos come back as a TLV array.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_FW_DOWNLOAD_INFO,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderFwDownloadNotifyCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_FW_DOWNLOAD_NOTIFY,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadAccountUserCmdSpec()
    {
        // One TLV goes out and one TLV comes back.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_ACCOUNT_USER,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    // Level 9

    @Override
    public final DefaultSbtCmdSpec createTlvBtUwbAnchorRegisterCmdSpec()
    {
        // Register and unregister each send one TLV and expect an empty reply.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_UWB_ANCHOR_REGISTER,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtUwbAnchorUnregisterCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_UWB_ANCHOR_UNREGISTER,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtUwbAnchorGetRegisteredListCmdSpec()
    {
        // The request is empty and the registered anchors come back as a TLV array.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_UWB_ANCHOR_GET_REGISTERED_LIST,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     NO_PAYLOAD_CODEC,
                                     new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtUwbAnchorClearRegisteredListCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_UWB_ANCHOR_CLEAR_REGISTERED_LIST,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     NO_PAYLOAD_CODEC,
                                     NO_PAYLOAD_CODEC);
    }
}

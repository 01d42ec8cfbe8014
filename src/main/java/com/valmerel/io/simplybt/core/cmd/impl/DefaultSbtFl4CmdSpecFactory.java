/*
 * Extends the Fl3 command-spec factory with builders for TLV login, configuration read and write,
 * firmware download mode and fingerprint enrollment commands. Each method pairs one opcode
 * constant with a timeout level, a request codec and a response codec, and returns a new
 * DefaultSbtCmdSpec. Fresh codec instances are created on every call, while the inherited
 * NO_PAYLOAD_CODEC is reused wherever a direction carries no data. The methods share no state and
 * need no call order, and all are final, so subclasses inherit them unchanged.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgTlvReadResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadBlockRequestCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceFwDwnldModeCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

public class DefaultSbtFl4CmdSpecFactory extends DefaultSbtFl3CmdSpecFactory
        implements ISbtFl4CmdSpecFactory
{
    @Override
    public final DefaultSbtCmdSpec createTlvLoginExtCmdSpec()
    {
        // This is the only spec in this class given the LONG timeout level; it sends a TLV array
        // and expects an empty reply.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOGIN,
                                     ESbtCmdTimeoutLevel.LONG, new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadConfigKeysCmdSpec()
    {
        // Uses the same request and response codecs as the config block read below, so only the
        // opcode tells the two commands apart; a change to one codec pair should be checked
        // against the other.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_CONFIG_KEYS,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdReadBlockRequestCodec(),
                                     new SbtCmdCfgTlvReadResponseCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadConfigBlockCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_CONFIG_BLOCK,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdReadBlockRequestCodec(),
                                     new SbtCmdCfgTlvReadResponseCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvReadConfigByKeyCmdSpec()
    {
        // A single TLV goes out and a single TLV comes back, unlike the block reads, whose replies
        // go through SbtCmdCfgTlvReadResponseCodec.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_READ_CONFIG_BY_KEY,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvWriteConfigByKeyCmdSpec()
    {
        // Writes take an array of TLVs in one request, and the device answers with no payload.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_WRITE_CONFIG_BY_KEY,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvArrayCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createEnterDownloadModeCmdSpec() {
        // The request is coded by SbtDeviceFwDwnldModeCodec and the reply is empty.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_ENTER_DOWNLOAD_MODE,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtDeviceFwDwnldModeCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createFingerprintEnrollStartCmdSpec()
    {
        // Start and abort both carry no data in either direction and differ only by opcode.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_FINGERPRINT_ENROLL_START,
                                     ESbtCmdTimeoutLevel.NORMAL, NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createFingerprintEnrollAbortCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_FINGERPRINT_ENROLL_ABORT,
                                     ESbtCmdTimeoutLevel.NORMAL, NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvFwDownloadInfoCmdSpec()
    {
        // Reverses the usual shape: the request is empty and the reply is decoded as a TLV array.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_FW_DOWNLOAD_INFO, ESbtCmdTimeoutLevel.NORMAL,
                                     NO_PAYLOAD_CODEC, new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvFingerprintGetTemplateDataCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_GET_TEMPLATE_DATA,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateStartCmdSpec()
    {
        // The start, data and end steps of template enrollment share one shape, a single TLV
        // request with an empty reply, and differ only by opcode.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_START,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateDataCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvFingerprintEnrollTemplateEndCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }
}

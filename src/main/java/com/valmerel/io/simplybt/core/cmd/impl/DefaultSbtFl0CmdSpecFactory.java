package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdFwUpdateDataBlockCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdFwUpdateEndRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdFwUpdateStartRequestCodec;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

/**
 * Creates the level-0 command specs, which every peer supports whatever its feature level: the
 * info exchange and the firmware download. Each call builds new codec instances.
 *
 * @see DefaultSbtCmdSpecFactoryProvider
 */
public final class DefaultSbtFl0CmdSpecFactory
{
    /** Convenience constant for having no request or response payload. */
    private static final ISimpleDataCodec<SbtEmpty> NO_PAYLOAD_CODEC = null;

    public final DefaultSbtCmdSpec createTlvInfoCmdSpec()
    {
        // The client info goes out as a TLV array and the server info comes back as one.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_INFO,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtTlvArrayCodec(),
                                     new SbtTlvArrayCodec());
    }

    public final DefaultSbtCmdSpec createStartEncryptedDownloadCmdSpec()
    {
        // The lock prepares its download area before it answers, hence LONG for start and end.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_START_ENCRYPTED_DOWNLOAD,
                                     ESbtCmdTimeoutLevel.LONG, new SbtCmdFwUpdateStartRequestCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    public final DefaultSbtCmdSpec createStartDownloadCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_START_DOWNLOAD,
                                     ESbtCmdTimeoutLevel.LONG, new SbtCmdFwUpdateStartRequestCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    public final DefaultSbtCmdSpec createDataDownloadCmdSpec()
    {
        // Each data block is answered with a 16-bit value, returned as Integer.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_DATA_DOWNLOAD,
                                     ESbtCmdTimeoutLevel.NORMAL, new SbtCmdFwUpdateDataBlockCodec(),
                                     new SbtUInt16Codec());
    }

    public final DefaultSbtCmdSpec createEndDownloadCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_END_DOWNLOAD,
                                     ESbtCmdTimeoutLevel.LONG, new SbtCmdFwUpdateEndRequestCodec(),
                                     NO_PAYLOAD_CODEC);
    }
}

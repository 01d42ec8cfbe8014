/*
 * Adds builders for BT reader registration, initialization and a connection check to the Fl6
 * factory. Each final method returns a new DefaultSbtCmdSpec made from an opcode constant, a
 * timeout level and a request and response codec pair. Two of the specs here use the LONG level.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtFl7CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

public class DefaultSbtFl7CmdSpecFactory extends DefaultSbtFl6CmdSpecFactory
        implements ISbtFl7CmdSpecFactory
{
    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderRegisterCmdSpec() {
        // Register and unregister each send one TLV and expect an empty reply; they differ only by
        // opcode.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_REGISTER,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderUnregisterCmdSpec() {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_UNREGISTER,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderGetRegisteredListCmdSpec() {
        // The list query sends nothing and decodes its reply as a TLV array, while clearing the
        // list carries no payload in either direction.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_GET_REGISTERED_LIST,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     NO_PAYLOAD_CODEC,
                                     new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderClearRegisteredListCmdSpec() {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_CLEAR_REGISTERED_LIST,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     NO_PAYLOAD_CODEC,
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderInitializeCmdSpec() {
        // Initialize is the only command in this class that expects a single TLV back, and it
        // sends a single TLV as well.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_INITIALIZE,
                                     ESbtCmdTimeoutLevel.NORMAL,
                                     new SbtTlvCodec(),
                                     new SbtTlvCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvBtReaderDeinitializeCmdSpec() {
        // Deinitialize carries no data but, like the connection check, uses the LONG timeout level
        // instead of NORMAL.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_BT_READER_DEINITIALIZE,
                                     ESbtCmdTimeoutLevel.LONG,
                                     NO_PAYLOAD_CODEC,
                                     NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvConnectionCheckCmdSpec()
    {
        // Sends one TLV and decodes the reply as a TLV array; no other spec in this class pairs a
        // single-TLV request with an array reply.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_CONNECTION_CHECK,
                                     ESbtCmdTimeoutLevel.LONG,
                                     new SbtTlvCodec(),
                                     new SbtTlvArrayCodec());
    }
}

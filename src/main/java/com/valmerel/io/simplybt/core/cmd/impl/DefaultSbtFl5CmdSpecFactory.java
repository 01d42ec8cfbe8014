/*
 * Adds builders for log-notification registration and queries, plus a second TLV open command, on
 * top of the Fl4 factory. As in the parent, each final method returns a new DefaultSbtCmdSpec
 * built from an opcode constant, the NORMAL timeout level and a request and response codec pair.
 * The only state involved is the inherited NO_PAYLOAD_CODEC.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadLogInfoResponseCodec;
import com.valmerel.io.simplybt.core.model.log.codec.SbtLogNotifSlotIdxCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

public class DefaultSbtFl5CmdSpecFactory extends DefaultSbtFl4CmdSpecFactory
        implements ISbtFl5CmdSpecFactory
{
    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationRegisterCmdSpec()
    {
        // Register and register-info both decode their reply with SbtLogNotifSlotIdxCodec, so the
        // two commands go through the same reply decoding.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_REGISTER,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvCodec(),
                                 new SbtLogNotifSlotIdxCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationUnregisterCmdSpec()
    {
        // Unregister and clear-unread send a single TLV and expect no reply payload.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_UNREGISTER,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvCodec(),
                                 NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationGetUnreadCmdSpec()
    {
        // The unread query's reply is parsed by SbtCmdReadLogInfoResponseCodec rather than read as
        // a raw TLV.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_GET_UNREAD,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvCodec(),
                                 new SbtCmdReadLogInfoResponseCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationClearUnreadCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_CLEAR_UNREAD,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvCodec(),
                                 NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationRegisterInfoCmdSpec()
    {
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_REGISTER_INFO,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvCodec(),
                                 new SbtLogNotifSlotIdxCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationGetRegisteredListCmdSpec()
    {
        // The list query sends nothing and reads its reply as a TLV array.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_GET_REGISTERED_LIST,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 NO_PAYLOAD_CODEC,
                                 new SbtTlvArrayCodec());
    }

    @Override
    public final DefaultSbtCmdSpec createTlvLogNotificationClearRegisteredListCmdSpec()
    {
        // Clearing the whole list needs no selector, so both directions use NO_PAYLOAD_CODEC.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_CLEAR_REGISTERED_LIST,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 NO_PAYLOAD_CODEC,
                                 NO_PAYLOAD_CODEC);
    }

    @Override
    public final DefaultSbtCmdSpec createTlvOpen2CmdSpec()
    {
        // Uses the OPCODE_TLV_OPEN constant, so it shares its command code with any other spec
        // built on that constant; this spec fixes the request to a TLV array and the reply to no
        // payload.
        return new DefaultSbtCmdSpec(SbtCmdConstants.OPCODE_TLV_OPEN,
                                 ESbtCmdTimeoutLevel.NORMAL,
                                 new SbtTlvArrayCodec(),
                                 NO_PAYLOAD_CODEC);
    }
}

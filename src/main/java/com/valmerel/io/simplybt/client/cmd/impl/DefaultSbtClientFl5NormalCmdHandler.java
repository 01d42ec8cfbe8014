/*
 * Feature-level-5 device commands, built on the Fl4 normal handler. They cover unread log
 * notifications, registration checks and gateway-triggered "advanced" opens. The log-notification
 * methods follow one pattern: check that the user is Bluetooth, encode the user ID TLV with the
 * command's opcode, reject a null TLV, then execute. Proxy opens build a four-TLV parameter array
 * (open type, validation mode, gateway user ID, encoded proxied user) and pass it through the
 * inherited openAdvRaw and doDecodeOpenAdvResponse. openAdvWithCustomDesc sends its own four-TLV
 * array through the open2 spec instead. Encoding failures become
 * SbtClientCmdInvalidRequestException before anything is sent.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * TLV-aware normal (device) command handler including support for feature level 5
 *
 * @see ISbtClientFl3NormalCmdHandler
 * @see ISbtClientFl4NormalCmdHandler
 * @see ISbtClientFl5NormalCmdHandler
 * @see DefaultSbtClientFl4NormalCmdHandler
 */
public class DefaultSbtClientFl5NormalCmdHandler extends DefaultSbtClientFl4NormalCmdHandler
    implements ISbtClientFl5NormalCmdHandler {

    /**
     * Each of these three log-notification specs is executed with a Bluetooth user ID TLV encoded
     * under its own opcode.
     */
    protected final DefaultSbtCmdSpec m_tlvLogNotificationGetUnreadCmdSpec;
    protected final DefaultSbtCmdSpec m_tlvLogNotificationClearUnreadCmdSpec;
    protected final DefaultSbtCmdSpec m_tlvLogNotificationRegisterInfoCmdSpec;

    /**
     * Used only by openAdvWithCustomDesc; proxy opens take the openAdvRaw path instead.
     */
    protected final DefaultSbtCmdSpec m_tlvOpen2CmdSpec;

    /**
     * Creates a new instance of this class with given parameters
     *
     * @param cmdExecutionStrategy
     *  Execution strategy for SBT protocol commands (mandatory/non-nullable)
     * @param cmdSpecFactory
     *  SBT protocol command specification factory  (mandatory/non-nullable)
     * @param modelCodecProvider
     *  SBT (domain/data-)model implementation codec provider (mandatory/non-nullable)
     *
     * @throws IllegalArgumentException
     * If and only if <i>any</i> of the specified parameters is <code>null</code>
     */
    public DefaultSbtClientFl5NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl9CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
            throws IllegalArgumentException {
        // The FL5 specs below come from the same factory the superclass receives.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // referenced *commands*
        // FL5 commands

        m_tlvLogNotificationGetUnreadCmdSpec = cmdSpecFactory.createTlvLogNotificationGetUnreadCmdSpec();
        m_tlvLogNotificationClearUnreadCmdSpec = cmdSpecFactory.createTlvLogNotificationClearUnreadCmdSpec();
        m_tlvLogNotificationRegisterInfoCmdSpec = cmdSpecFactory.createTlvLogNotificationRegisterInfoCmdSpec();

        m_tlvOpen2CmdSpec = cmdSpecFactory.createTlvOpen2CmdSpec();
    }

    /**
     * Only delegates to the superclass, and being final it keeps subclasses from changing this
     * behaviour.
     */
    @Deprecated
    @Override
    public final SbtOpenResponse open(final SbtOpenRequest sb2OpenReq) throws IllegalArgumentException,
        InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return super.open(sb2OpenReq);
    }

    @Override
    public final SbtLogEntriesReadResponse readLogNotification(final SbtUserId btUserId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Rejects non-Bluetooth user IDs with IllegalArgumentException before encoding.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        // The TLV is encoded with the get-unread spec's opcode, and a null result is rejected
        // below.
        final SbtTlv tlv = doEncodeUserIdRequestTlv(btUserId, m_tlvLogNotificationGetUnreadCmdSpec.getOpcode());
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The cast assumes the strategy returns an SbtLogEntriesReadResponse for this spec.
        return (SbtLogEntriesReadResponse) cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationGetUnreadCmdSpec, tlv);
    }

    @Override
    public final void clearLogNotification(final SbtUserId btUserId) throws IllegalArgumentException,
        InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Same check-encode-reject sequence as readLogNotification, with the clear-unread opcode.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        final SbtTlv tlv = doEncodeUserIdRequestTlv(btUserId, m_tlvLogNotificationClearUnreadCmdSpec.getOpcode());
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // No value is returned; a failure surfaces as an exception from the strategy.
        cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationClearUnreadCmdSpec, tlv);
    }

    @Override
    public final SbtLogNotifSlotIdx checkLogNotificationRegistration(final SbtUserId btUserId) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Same sequence, using the register-info spec, and the result is cast to the slot index
        // type.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);
        final SbtTlv tlv = doEncodeUserIdRequestTlv(btUserId, m_tlvLogNotificationRegisterInfoCmdSpec.getOpcode());
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return (SbtLogNotifSlotIdx) cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationRegisterInfoCmdSpec, tlv);
    }

    // FL5 SBT commands
    // ======================
    // ---- proxied BT-GW open commands ----
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType, final SbtUserId btGwUserId, final SbtUserId proxiedUserId, final SbtRfidUid proxiedRfidUid)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Checked here because the next line reads the user's type.
        if (proxiedUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        SbtTlv proxiedAdvUserIdTlv;
        // Type 0 is the only path that uses proxiedRfidUid; for every other type it is ignored.
        if (proxiedUserId.getType().getValue() == 0) {
            // user type 0 is proxied together with its RFID UID
            proxiedAdvUserIdTlv = doEncodeOpenAdvProxiedRfidUser(proxiedUserId, proxiedRfidUid);
        } else {
            if (proxiedUserId == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Allowed proxied types are 0, 1, 2 and 4. For example, type 3 is rejected, while type
            // 1 with sub-type 16 or with no sub-type passes.
            final int proxiedType = proxiedUserId.getType().getValue();
            if (proxiedType == 1) {
                // only sub-type 16 (if any) is accepted for user type 1
                if (proxiedUserId.hasSubType() && 16 != proxiedUserId.getSubType().getValue()) {
                    // Request-validation errors carry the inherited tlvOpenCmdSpec's opcode, not
                    // the open2 opcode.
                    throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), new InvalidInputException(
                        "unsupported proxied BT userID sub-type: + " + proxiedUserId.getSubType()));
                }
            } else if (proxiedType != 2 && proxiedType != 4) {
                throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), new InvalidInputException(
                    "unsupported (or incomplete) proxied user - " + proxiedUserId.getType()));
            }
            // Accepted non-zero types are encoded as a bare user ID TLV, not as a full user.
            proxiedAdvUserIdTlv = doEncodeOpenAdvUserId(proxiedUserId);
        }

        // The gateway user and open type are validated inside doProxyOpenBtGw, after the proxied
        // user is already encoded.
        return doProxyOpenBtGw(openType, btGwUserId, proxiedAdvUserIdTlv);
    }

    // ---- common triggered (proxy-) open commands ----

    protected final SbtTlv doEncodeOpenAdvProxiedRfidUser(final SbtUserId proxiedUserId,
        final SbtRfidUid proxiedRfidUid) throws IllegalArgumentException, SbtClientCmdInvalidRequestException {
        if (proxiedUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Wraps the ID and RFID UID in an SbtUser so that the full-user codec encodes both
        // together.
        final SbtUser proxiedUser = new SbtUser.Builder().setId(proxiedUserId).setRfidUid(proxiedRfidUid).build();
        return doEncodeOpenAdvUser(proxiedUser);
    }

    protected final SbtUser doProxyOpenBtGw(final SbtOpenType openType, final SbtUserId btGwUserId, final SbtTlv encodedProxiedUser) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // openType is checked before the gateway user assertion, so a null openType is reported
        // first.
        if (openType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The gateway ID must be type BLUETOOTH with sub-type BT_GATEWAY.
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_GATEWAY, btGwUserId);

        // Proxy opens always use this validation mode; callers cannot choose another.
        final SbtOpenValidationMode openValMode = SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_GW;

        SbtTlv[] openAdvTlvParams = null;
        try {
            // open type, validation mode, BT-GW user ID and the already encoded proxied user
            final SbtTlv encOpenType = this.modelCodecProvider.getOpenTypeTlvEncoder().encode(openType);
            final SbtTlv encOpenValMode = this.modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValMode);
            final SbtTlv encProxyGwUser = this.modelCodecProvider.getUserIdTlvCodec().encode(btGwUserId);
            final SbtTlv encProxiedAdvUser = encodedProxiedUser;

            // The encoded proxied user is placed last, after open type, validation mode and
            // gateway ID.
            openAdvTlvParams = new SbtTlv[] { encOpenType, encOpenValMode, encProxyGwUser, encProxiedAdvUser };

        } catch (final CodecException ce) {
            // Any encoding failure aborts before openAdvRaw runs, so nothing is sent.
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), ce);
        }
        // The raw open response is decoded into the SbtUser returned to the caller.
        return doDecodeOpenAdvResponse(openAdvRaw(openAdvTlvParams));
    }

    // OPENADV encoding helpers

    protected final SbtTlv doEncodeOpenAdvUserId(final SbtUserId btGwProxiedUserId) throws SbtClientCmdInvalidRequestException {
        // Codec failures are rewrapped with the inherited open spec's opcode.
        try {
            return this.modelCodecProvider.getUserIdTlvCodec().encode(btGwProxiedUserId);
        } catch (final CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), ce);
        }
    }

    /**
     * Encodes a whole SbtUser, as for the type-0 ID plus RFID UID built above.
     */
    protected final SbtTlv doEncodeOpenAdvUser(final SbtUser proxiedUser) throws IllegalArgumentException, SbtClientCmdInvalidRequestException {
        try {
            return this.modelCodecProvider.getUserTlvCodec().encode(proxiedUser);
        } catch (final CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), ce);
        }
    }

    /**
     * Unlike proxy opens, this sends through the open2 spec and discards the response.
     */
    @Override
    public final void openAdvWithCustomDesc(final SbtOpenType openType, final SbtUserId btGwUserId,
        final SbtUserDescription openDesc) throws IllegalArgumentException, InterruptedException,
            SbtClientNotConnectedException, SbtClientCmdException {
        // Checks run in order: openType null, then the gateway user type and sub-type, then
        // openDesc null.
        if (openType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        DefaultSbtClientFl5NormalCmdHandler.doAssertUserType( // only BT gateway users may trigger this open
            SbtUserType.BLUETOOTH, SbtUserSubType.BT_GATEWAY, btGwUserId);
        if (openDesc == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The credential-less mode is fixed here; no proxied user is sent, and the description
        // takes the fourth slot.
        final SbtOpenValidationMode openValMode = SbtOpenValidationMode.CREDENTIAL_LESS;
        SbtTlv[] openAdvTlvParams = null;
        try {
            final SbtTlv encOpenType = this.modelCodecProvider.getOpenTypeTlvEncoder().encode(openType);
            final SbtTlv encOpenValMode = this.modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValMode);
            final SbtTlv encProxyGwUser = this.modelCodecProvider.getUserIdTlvCodec().encode(btGwUserId);
            final SbtTlv encOpenDesc = this.modelCodecProvider.getOpenDescriptionTlvEncoder().encode(openDesc);

            openAdvTlvParams = new SbtTlv[] { encOpenType, encOpenValMode, encProxyGwUser, encOpenDesc };

        } catch (final CodecException ce) {
            // Encoding errors here carry the open2 opcode.
            throw new SbtClientCmdInvalidRequestException(m_tlvOpen2CmdSpec.getOpcode(), ce);
        }

        // Guards the array before execution; it is only non-null once all four encodings have
        // succeeded.
        ArgUtils.assertArrayNotNull(openAdvTlvParams);
        cmdExecutionStrategy.execAndProcessCmd(m_tlvOpen2CmdSpec, openAdvTlvParams);
    }

    /**
     * The two-argument overload checks the main type first; a sub-type is compared only when
     * expectedSubType is non-null.
     */
    protected static void doAssertUserType(final SbtUserType expectedType, final SbtUserSubType expectedSubType,
        final SbtUserId actual) throws IllegalArgumentException {
        doAssertUserType(expectedType, actual);

        if (null != expectedSubType) {
            // A matching type with the wrong sub-type still fails; the message names both the
            // expected and the actual sub-type.
            if (!expectedSubType.equals(actual.getSubType())) {
                throw new IllegalArgumentException("user sub-type mismatch - exp: " + expectedSubType + ", got: "
                    + actual.getSubType());
            }
        }
    }
}

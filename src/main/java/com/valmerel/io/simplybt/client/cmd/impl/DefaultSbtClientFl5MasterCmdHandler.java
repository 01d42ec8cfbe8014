/*
 * Feature-level-5 master commands for log-notification registrations, all built on the inherited
 * Fl4 handler. The constructor asks the shared command spec factory for four command specs. Each
 * public method turns its input into a request: a Bluetooth user ID TLV, or SbtEmpty.INSTANCE when
 * there is no payload. It hands that request to cmdExecutionStrategy and either casts or decodes
 * the result. Reading the registration list goes through a private raw helper that turns failure
 * status 7 into an empty array before any decoding happens.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * TLV-aware master command handler including support for feature level 5
 *
 * @see ISbtClientFl3MasterCmdHandler
 * @see ISbtClientFl4MasterCmdHandler
 * @see ISbtClientFl5MasterCmdHandler
 * @see DefaultSbtClientFl4MasterCmdHandler
 */
public class DefaultSbtClientFl5MasterCmdHandler extends DefaultSbtClientFl4MasterCmdHandler
    implements ISbtClientFl5MasterCmdHandler {

    /**
     * The register and unregister specs are sent with an encoded user ID TLV, while the get-list
     * and clear specs are sent with SbtEmpty.INSTANCE.
     */
    protected final DefaultSbtCmdSpec m_tlvLogNotificationRegisterCmdSpec;
    protected final DefaultSbtCmdSpec m_tlvLogNotificationUnregisterCmdSpec;
    protected final DefaultSbtCmdSpec m_tlvLogNotificationGetRegisteredListCmdSpec;
    protected final DefaultSbtCmdSpec m_tlvLogNotificationClearRegisteredListCmdSpec;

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
    public DefaultSbtClientFl5MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl9CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
            throws IllegalArgumentException {
        // Runs first so the inherited execution strategy and codec provider used by every command
        // below are in place, and the same factory then supplies the FL5 specs.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // referenced *commands*
        // FL5
        m_tlvLogNotificationRegisterCmdSpec = cmdSpecFactory.createTlvLogNotificationRegisterCmdSpec();
        m_tlvLogNotificationUnregisterCmdSpec = cmdSpecFactory.createTlvLogNotificationUnregisterCmdSpec();
        m_tlvLogNotificationGetRegisteredListCmdSpec = cmdSpecFactory.createTlvLogNotificationGetRegisteredListCmdSpec();
        m_tlvLogNotificationClearRegisteredListCmdSpec = cmdSpecFactory.createTlvLogNotificationClearRegisteredListCmdSpec();
    }

    // regular SBT commands
    // ====================

    @Override
    public final SbtLogNotifSlotIdx registerLogNotification(final SbtUserId btUserId) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Rejects any user ID not of type BLUETOOTH with IllegalArgumentException before anything
        // is encoded or sent.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        // The register spec's opcode goes into the encoding step so the request TLV is built for
        // this command.
        final SbtTlv tlv = doEncodeUserIdRequestTlv(btUserId, m_tlvLogNotificationRegisterCmdSpec.getOpcode());
        // A null TLV from encoding ends the call with IllegalArgumentException and no command is
        // sent.
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The cast assumes the strategy yields an SbtLogNotifSlotIdx for this spec; any other
        // result type would throw ClassCastException.
        return (SbtLogNotifSlotIdx) cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationRegisterCmdSpec, tlv);
    }

    @Override
    public final void unregisterLogNotification(final SbtUserId btUserId) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Same validation and encoding as registerLogNotification, but with the unregister spec's
        // opcode.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        final SbtTlv tlv = doEncodeUserIdRequestTlv(btUserId, m_tlvLogNotificationUnregisterCmdSpec.getOpcode());
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The response value is discarded; a device failure reaches the caller only as an
        // exception thrown by the strategy.
        cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationUnregisterCmdSpec, tlv);
    }

    @Override
    public final SbtUserLogNotifRegistration[] readLogNotificationRegistrations() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // When status 7 is mapped to an empty array, the result is a zero-length registration
        // array rather than an error.
        final SbtTlv[] responseTlvs = readLogNotificationRegistrationsRaw();

        final int noRegisteredUsers = responseTlvs.length;
        final SbtUserLogNotifRegistration[] users = new SbtUserLogNotifRegistration[noRegisteredUsers];

        // One decoder instance is fetched and reused for every entry.
        final ISbtModelTlvDecoder<SbtUserLogNotifRegistration> logNotifRegisteredUserDecoder =
            modelCodecProvider.getUserLogNotifRegistrationDecoder();
        try {
            for (int i = 0; i < noRegisteredUsers; i++) {
                // Output order follows response order, so users[i] is decoded from
                // responseTlvs[i].
                users[i] = logNotifRegisteredUserDecoder.decode(responseTlvs[i]);
            }
        } catch (final CodecException ce) {
            // A single bad entry discards everything decoded so far, and the error carries the
            // get-list opcode.
            throw new SbtClientCmdInvalidResponseException(
                m_tlvLogNotificationGetRegisteredListCmdSpec.getOpcode(), ce);
        }
        return users;
    }

    @Override
    public final void clearLogNotificationRegistrations() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Sent without a payload, and any response value is ignored.
        cmdExecutionStrategy.execAndProcessCmd(
            m_tlvLogNotificationClearRegisteredListCmdSpec, SbtEmpty.INSTANCE);
    }

    /**
     * Kept apart from decoding so the status-7 mapping is applied to the raw TLV array only.
     */
    private SbtTlv[] readLogNotificationRegistrationsRaw() throws InterruptedException,
        SbtClientNotConnectedException, SbtClientCmdException {
        try {
            return (SbtTlv[]) cmdExecutionStrategy.execAndProcessCmd(
                m_tlvLogNotificationGetRegisteredListCmdSpec, SbtEmpty.INSTANCE);

        } catch (final SbtClientCmdFailureException ccfe) {
            // failure status 7 is answered with an empty list
            if (7 == ccfe.getCmdStatus().getValue()) {
                // A zero-length array makes the caller's decode loop run zero times.
                return new SbtTlv[0];
            } else {
                // Any other status is rethrown as the same exception object.
                throw ccfe;
            }
        }
    }
}

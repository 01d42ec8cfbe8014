/*
 * Extends the Fl6 master handler with Bluetooth reader management and a connection check. The
 * constructor builds the superclass first, then asks the factory for one command spec per
 * operation. Each public method then follows the same steps: validate arguments, encode them to a
 * TLV through the codec provider, run the spec through the shared execution strategy, and decode
 * any reply. Encoder failures surface as invalid-request errors and decoder failures as
 * invalid-response errors, both tagged with the command's opcode, and RuntimeException is wrapped
 * alongside CodecException. Reading the registered list turns one device status into an empty
 * result rather than an error.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public class DefaultSbtClientFl7MasterCmdHandler
        extends DefaultSbtClientFl6MasterCmdHandler
        implements ISbtClientFl7MasterCmdHandler {

    /**
     * Each spec is created once in the constructor and reused on every call; its opcode also tags
     * the errors raised by its operation.
     */
    protected final DefaultSbtCmdSpec tlvBtReaderClearRegisteredListCmdSpec;

    protected final DefaultSbtCmdSpec tlvBtReaderDeinitializeCmdSpec;
    protected final DefaultSbtCmdSpec tlvBtReaderGetRegisteredListCmdSpec;
    protected final DefaultSbtCmdSpec tlvBtReaderInitializeCmdSpec;
    protected final DefaultSbtCmdSpec tlvBtReaderRegisterCmdSpec;
    protected final DefaultSbtCmdSpec tlvBtReaderUnregisterCmdSpec;

    protected final DefaultSbtCmdSpec tlvConnectionCheckCmdSpec;

    /*###############################################################*/
    /* ----- constructors section ---------------------------------- */
    /*###############################################################*/
    public DefaultSbtClientFl7MasterCmdHandler(
            final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            final DefaultSbtFl9CmdSpecFactory cmdSpecFactory,
            final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // btReader mgmt
        tlvBtReaderClearRegisteredListCmdSpec   = cmdSpecFactory.createTlvBtReaderClearRegisteredListCmdSpec();
        tlvBtReaderDeinitializeCmdSpec          = cmdSpecFactory.createTlvBtReaderDeinitializeCmdSpec();
        tlvBtReaderGetRegisteredListCmdSpec     = cmdSpecFactory.createTlvBtReaderGetRegisteredListCmdSpec();
        tlvBtReaderInitializeCmdSpec            = cmdSpecFactory.createTlvBtReaderInitializeCmdSpec();
        tlvBtReaderRegisterCmdSpec              = cmdSpecFactory.createTlvBtReaderRegisterCmdSpec();
        tlvBtReaderUnregisterCmdSpec            = cmdSpecFactory.createTlvBtReaderUnregisterCmdSpec();

        // connection check
        tlvConnectionCheckCmdSpec               = cmdSpecFactory.createTlvConnectionCheckCmdSpec();
    }

    /*###############################################################*/
    /* ----- public methods section ------------------------------- */
    /*###############################################################*/
    // --- btReader mgmt ---------------------------------------------
    @Override
    //---------------------------------------------------------------
    public final void registerBtReader(
            final SbtUser user
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Only users of subtype BT_READER may be registered, and the whole user, not just its id,
        // is encoded as the argument.
        if (user == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_READER, user.getId());

        // encode
        final SbtTlv tlvArg;
        try {
            tlvArg = modelCodecProvider.getUserTlvCodec().encode(user);
        }
        catch (RuntimeException | CodecException ce) {
            // Catching RuntimeException together with CodecException means any encoder failure is
            // reported as an invalid request with the register opcode.
            throw new SbtClientCmdInvalidRequestException(tlvBtReaderRegisterCmdSpec.getOpcode(), ce);
        }

        // A null encoding result is rejected as an argument error instead of being sent.
        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderRegisterCmdSpec, tlvArg);
    }


    @Override
    //---------------------------------------------------------------
    public final void unregisterBtReader(
            final SbtUserId userId
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Unregistration encodes and sends only the reader's id, which must also be of subtype
        // BT_READER.
        if (userId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_READER, userId);

        // encode
        final SbtTlv tlvArg;
        try {
            tlvArg = modelCodecProvider.getUserIdTlvCodec().encode(userId);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvBtReaderUnregisterCmdSpec.getOpcode(), ce);
        }

        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderUnregisterCmdSpec, tlvArg);
    }


    @Override
    //---------------------------------------------------------------
    public final SbtUser initializeBtReader(
            final SbtUser btLockUser
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Takes the lock-side user (subtype BT_LOCK), not a reader; the device answers with the
        // reader user it was bound to.
        if (btLockUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_LOCK, btLockUser.getId());

        // encode
        final SbtTlv tlvArg;
        try {
            tlvArg = modelCodecProvider.getUserTlvCodec().encode(btLockUser);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvBtReaderInitializeCmdSpec.getOpcode(), ce);
        }

        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        final SbtTlv boundUserTlv = (SbtTlv) cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderInitializeCmdSpec, tlvArg);

        // decode
        final SbtUser boundBtReaderUser;
        try {
            // The reply is cast to a single TLV and decoded as a full user; any decoder failure is
            // reported as an invalid response for the initialize opcode.
            boundBtReaderUser = modelCodecProvider.getUserTlvCodec().decode(boundUserTlv);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(tlvBtReaderInitializeCmdSpec.getOpcode(), ce);
        }

        return boundBtReaderUser;
    }


    /**
     * Takes no argument, sends the shared empty payload, and discards the strategy's return value.
     */
    @Override
    //---------------------------------------------------------------
    public final void deinitializeBtReader(
    )
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // execute
        cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderDeinitializeCmdSpec, SbtEmpty.INSTANCE);
    }


    //---------------------------------------------------------------
    private SbtTlv[] readRegisteredBtReadersRaw(
    )
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // execute
        SbtTlv[] regBtReadersRaw;
        try {
            // The list command answers with an array of TLVs, one per registered reader, and the
            // cast expects exactly that shape.
            regBtReadersRaw = (SbtTlv[]) cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderGetRegisteredListCmdSpec, SbtEmpty.INSTANCE);
        }
        catch (SbtClientCmdFailureException ccfe)
        {
            // a failure with command status 0x07 is reported as an empty list
            if (0x07 == ccfe.getCmdStatus().getValue())
            {
                // Example: a failure whose status value is 0x07 yields a zero-length array, so
                // readRegisteredBtReaders returns an empty array; any other status is rethrown
                // unchanged.
                regBtReadersRaw = new SbtTlv[0];
            }
            else
            {
                throw ccfe;
            }
        }

        return regBtReadersRaw;
    }


    @Override
    //---------------------------------------------------------------
    public final SbtUserId[] readRegisteredBtReaders(
    )
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // execute
        final SbtTlv[] regBtReadersRaw = readRegisteredBtReadersRaw();

        // decode
        final ISbtModelTlvDecoder<SbtUserId> userIdCodec = modelCodecProvider.getUserIdTlvCodec();

        // The output keeps the response's order and length; the first entry that fails to decode
        // aborts the whole call, so no partial list is returned.
        final SbtUserId[] regBtReaders = new SbtUserId[regBtReadersRaw.length];
        for (int i = 0; i < regBtReaders.length; i++)
        {
            try {
                regBtReaders[i] = userIdCodec.decode(regBtReadersRaw[i]);
            }
            catch (RuntimeException | CodecException ce) {
                throw new SbtClientCmdInvalidResponseException(tlvBtReaderGetRegisteredListCmdSpec.getOpcode(), ce);
            }
        }

        return regBtReaders;
    }


    /**
     * Sends the empty payload in one command and decodes no result.
     */
    @Override
    //---------------------------------------------------------------
    public final void clearRegisteredBtReaders(
    )
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // execute
        cmdExecutionStrategy.execAndProcessCmd(tlvBtReaderClearRegisteredListCmdSpec, SbtEmpty.INSTANCE);
    }




    // --- connection check ---------------------------------------------
    @Override
    //---------------------------------------------------------------
    public final SbtBtConnCheckResult performConnectionCheck(
            final SbtDeviceMacAddress remoteMacAddress
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // The MAC address is encoded by a dedicated connection-check encoder, and a null address
        // is rejected before encoding.
        if (remoteMacAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // encode
        final SbtTlv tlvArg;
        try {
            tlvArg = modelCodecProvider.getBtConnCheckAddressEncoder().encode(remoteMacAddress);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvConnectionCheckCmdSpec.getOpcode(), ce);
        }

        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        final SbtTlv[] connCheckResultTlv = (SbtTlv[]) cmdExecutionStrategy.execAndProcessCmd(tlvConnectionCheckCmdSpec, tlvArg);

        // decode
        final SbtBtConnCheckResult connCheckResult;
        try {
            // The whole TLV array is decoded together into one result, and malformed content
            // becomes an invalid response under the connection-check opcode.
            connCheckResult = modelCodecProvider.getBtConnCheckResultDecoder().decode(connCheckResultTlv);
        }
        catch (RuntimeException | CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(tlvConnectionCheckCmdSpec.getOpcode(), ce);
        }

        return connCheckResult;
    }
}

/*
 * Sends the open command and the read and update commands for one Bluetooth user's data through an
 * injected execution strategy. The constructor gets three command specs from the factory once and
 * stores them with the strategy and the codec provider. Each public method checks its arguments,
 * turns the request model into a TLV through the codec provider, and passes the spec and payload
 * to the strategy. The read command also decodes the TLV that comes back. Encoding failures become
 * invalid-request exceptions and decoding failures become invalid-response exceptions, each tagged
 * with the opcode of the command involved.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl7CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * All fields are final and set once in the constructor. Subclasses reuse the strategy, the codec
 * provider and the protected helpers, and add their own command specs.
 */
public class DefaultSbtClientFl2NormalCmdHandler implements ISbtClientFl2NormalCmdHandler
{

    /**
     * Every command sent by this class and its subclasses goes through this strategy.
     */
    protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
    protected final ISbtClientModelCodecProvider modelCodecProvider;

    /**
     * Used only by open, which passes its request model straight to the strategy without any TLV
     * encoding here.
     */
    protected final DefaultSbtCmdSpec openCmdSpec;

    /**
     * These opcodes also label the request and response exceptions thrown for these commands.
     */
    protected final DefaultSbtCmdSpec tlvUpdateBtUserCmdSpec;
    protected final DefaultSbtCmdSpec tlvReadBtUserCmdSpec;



    public DefaultSbtClientFl2NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy
        , final ISbtFl7CmdSpecFactory cmdFactory
        , final ISbtClientModelCodecProvider modelCodecProvider)
    throws IllegalArgumentException
    {
        // All three arguments are checked before anything is stored. The factory is used only
        // inside this constructor and is not kept.
        if (cmdExecutionStrategy == null)
            throw new IllegalArgumentException("'null' argument");

        if (cmdFactory == null)
            throw new IllegalArgumentException("'null' argument");

        if (modelCodecProvider == null)
            throw new IllegalArgumentException("'null' argument");

        this.cmdExecutionStrategy = cmdExecutionStrategy;
        this.modelCodecProvider = modelCodecProvider;

        // The specs are created once here and reused by every later call.
        this.openCmdSpec = cmdFactory.createOpenCmdSpec();

        this.tlvUpdateBtUserCmdSpec = cmdFactory.createTlvUpdateBtUserCmdSpec();
        this.tlvReadBtUserCmdSpec = cmdFactory.createTlvReadBtUserCmdSpec();
    }

    @Override
    public final ISbtClientCmdExecutionStrategy getCmdExecutionStrategy()
    {
        return cmdExecutionStrategy;
    }



    @Override
    public SbtOpenResponse open(final SbtOpenRequest openRequest)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        if (openRequest == null)
            throw new IllegalArgumentException("'null' argument");

        // The result is cast to SbtOpenResponse, so a strategy that returns another type causes a
        // ClassCastException here.
        return (SbtOpenResponse)cmdExecutionStrategy.execAndProcessCmd
        (
            openCmdSpec
            , openRequest
        );

    }



    @Override
    public final SbtUserLimitedBtData readBtUser(final SbtUserId btUserId)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        // Rejects a null ID or a non-Bluetooth ID with IllegalArgumentException before anything is
        // encoded or sent.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        // The read spec's opcode is passed in only so that an encoding failure is reported against
        // this command.
        final SbtTlv tlv_requestParams = doEncodeUserIdRequestTlv
        (
            btUserId
            , tlvReadBtUserCmdSpec.getOpcode()
        );

        // A null encoding is reported as an argument error, and nothing is sent.
        if (tlv_requestParams == null)
            throw new IllegalArgumentException("'null' argument");

        // The method has no catch around this call, so interruption, not-connected and command
        // exceptions reach the caller unchanged.
        final SbtTlv tlv_involvedData = (SbtTlv)cmdExecutionStrategy.execAndProcessCmd
        (
            tlvReadBtUserCmdSpec
            , tlv_requestParams
        );

        try
        {
            // Only CodecException is translated into an invalid-response error. The decoder comes
            // from the provider on each call rather than being cached.
            return (SbtUserLimitedBtData)modelCodecProvider.getUserLimitedBtDataTlvDecoder().decode(tlv_involvedData);
        }
        catch (final CodecException cEx)
        {
            // unexpected protocol data or command-response mismatch
            throw new SbtClientCmdInvalidResponseException
            (
                tlvReadBtUserCmdSpec.getOpcode()
                , cEx
            );
        }
    }



    /**
     * The null check runs first so that getType is never called on null. For example, an
     * INVITATION ID checked against BLUETOOTH throws "user type mismatch - exp: BLUETOOTH, got:
     * INVITATION".
     */
    protected static void doAssertUserType(final SbtUserType expectedType, final SbtUserId userId)
    throws IllegalArgumentException
    {
        if (userId == null)
            throw new IllegalArgumentException("'null' argument");

        if (!userId.getType().equals(expectedType))
            throw new IllegalArgumentException("user type mismatch - exp: " + expectedType + ", got: " + userId.getType());
    }

    /**
     * Encodes one user ID into a single TLV. The opcode is used only to label failures.
     * RuntimeException is caught as well as CodecException, so an unchecked codec error also
     * becomes SbtClientCmdInvalidRequestException.
     */
    protected final SbtTlv doEncodeUserIdRequestTlv(final SbtUserId userId, final SbtOpcode opcode)
    throws IllegalArgumentException
        , SbtClientCmdInvalidRequestException {

        if (userId == null)
            throw new IllegalArgumentException("'null' argument");

        if (opcode == null)
            throw new IllegalArgumentException("'null' argument");

        try
        {
            return (SbtTlv)modelCodecProvider.getUserIdTlvCodec().encode(userId);
        }
        catch (final RuntimeException | CodecException requestDataEx)
        {
            // encoding errors might arise from unforeseen request data inconsistencies
            throw new SbtClientCmdInvalidRequestException
            (
                opcode
                , requestDataEx
            );
        }
    }



    /**
     * The method makes no argument checks of its own before the builder runs. The command's result
     * is discarded, so success means only that execAndProcessCmd returned without throwing.
     */
    @Override
    public final void updateBtUser(final SbtUserId btUserId, final SbtUserExtraPin oldPin, final SbtUserExtraPin newPin)
    throws IllegalArgumentException
		, InterruptedException
		, SbtClientNotConnectedException
		, SbtClientCmdException
	{

        final SbtUserChangePinRequest changePinRequest = new SbtUserChangePinRequest.Builder()
            .setId(btUserId)
            .setExtraPinOld(oldPin)
            .setExtraPinNew(newPin)
            .build();

        final SbtTlv tlv_requestParams;

        try
        {
            // Only CodecException is translated here. An unchecked error from the encoder reaches
            // the caller as it is.
            tlv_requestParams = modelCodecProvider.getUserChangePinRequestTlvEncoder().encode(changePinRequest);
        }
        catch (final CodecException cEx)
        {
            throw new SbtClientCmdInvalidRequestException
            (
                tlvUpdateBtUserCmdSpec.getOpcode()
                , cEx
            );
        }

        // As in readBtUser, a null encoding is treated as an argument error, and nothing is sent.
        if (tlv_requestParams == null)
            throw new IllegalArgumentException("'null' argument");

        // The return value is ignored because this command carries nothing back to the caller.
        cmdExecutionStrategy.execAndProcessCmd
        (
            tlvUpdateBtUserCmdSpec
            , tlv_requestParams
		);
	}

}

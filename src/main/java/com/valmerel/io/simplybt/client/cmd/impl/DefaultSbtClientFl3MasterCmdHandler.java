/*
 * Adds a Bluetooth-user login command to the Fl2 master handler. The constructor hands the
 * strategy, factory and codec provider to the parent, then takes one more spec from the factory.
 * performBtUserLogin checks the ID and the PIN and builds an SbtUser from them. It encodes that
 * user into one TLV with the user codec and sends it through the inherited strategy, discarding
 * the reply.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public class DefaultSbtClientFl3MasterCmdHandler
extends DefaultSbtClientFl2MasterCmdHandler
implements ISbtClientFl3MasterCmdHandler
{

    /**
     * The login spec. Its opcode also labels encoding failures for the login command.
     */
    protected final DefaultSbtCmdSpec tlvLoginCmdSpec;



    public DefaultSbtClientFl3MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy
        , final ISbtFl9CmdSpecFactory cmdFactory, final ISbtClientModelCodecProvider modelCodecProvider)
    throws IllegalArgumentException
    {
        super(cmdExecutionStrategy, cmdFactory, modelCodecProvider);

        // The factory is asked for the login spec only after the parent constructor has finished.
        this.tlvLoginCmdSpec = cmdFactory.createTlvLoginCmdSpec();
    }



    @Override
    public final void performBtUserLogin(final SbtUserId btUserId, final SbtUserExtraPin userPin)
    throws IllegalArgumentException
		, InterruptedException
		, SbtClientNotConnectedException
		, SbtClientCmdException
	{
        if (btUserId == null)
            throw new IllegalArgumentException("'null' argument");

        // The constant comes first in this comparison, so an ID with a null type gives "invalid ID
        // type: null" instead of a NullPointerException.
        if (!SbtUserType.BLUETOOTH.equals(btUserId.getType()))
            throw new IllegalArgumentException("invalid ID type: " + btUserId.getType());

        if (userPin == null)
            throw new IllegalArgumentException("'null' argument");

        final SbtTlv tlv_userId;

        // Building the user sits inside the try block as well, so a RuntimeException from the
        // builder also becomes SbtClientCmdInvalidRequestException.
        try
        {
            final SbtUser.Builder user = new SbtUser.Builder()
                .setId(btUserId);

            // An empty PIN is left out of the user entirely. In that case the TLV carries only the
            // ID.
            if (!userPin.isEmpty())
                user.setExtraPin(userPin);

            tlv_userId = modelCodecProvider.getUserTlvCodec().encode(user.build());
        }
        catch (final RuntimeException | CodecException requestEx)
        {
            throw new SbtClientCmdInvalidRequestException
            (
                tlvLoginCmdSpec.getOpcode()
                , requestEx
            );
        }

        // A null encoding is reported as an argument error, and nothing is sent.
        if (tlv_userId == null)
            throw new IllegalArgumentException("'null' argument");

        // The result is discarded, so login succeeds exactly when the strategy returns without
        // throwing.
        cmdExecutionStrategy.execAndProcessCmd
        (
            tlvLoginCmdSpec
            , tlv_userId
        );
	}

}

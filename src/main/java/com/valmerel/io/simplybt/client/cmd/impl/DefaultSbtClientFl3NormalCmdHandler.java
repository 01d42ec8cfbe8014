/*
 * Extends the Fl2 normal handler with TLV-based open commands and user enrollment by invitation.
 * Each method builds an ordered array of TLVs and sends it through the inherited strategy with one
 * of two new specs. The open variants decode the single TLV that comes back as an SbtUser through
 * a shared helper. openAdvRaw sends a caller-built array unchanged and returns the reply without
 * decoding it.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl8CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultSbtClientFl3NormalCmdHandler
extends DefaultSbtClientFl2NormalCmdHandler
implements ISbtClientFl3NormalCmdHandler
{

    /**
     * tlvOpenCmdSpec is shared by all three open methods. Its opcode also labels the
     * response-decoding error.
     */
    protected final DefaultSbtCmdSpec tlvOpenCmdSpec;
    protected final DefaultSbtCmdSpec tlvInvitationEnrollCmdSpec;



    public DefaultSbtClientFl3NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy
        , final ISbtFl8CmdSpecFactory cmdFactory, final ISbtClientModelCodecProvider modelCodecProvider)
    throws IllegalArgumentException
    {
        super(cmdExecutionStrategy, cmdFactory, modelCodecProvider);

        this.tlvOpenCmdSpec = cmdFactory.createTlvOpenCmdSpec();
        this.tlvInvitationEnrollCmdSpec = cmdFactory.createTlvInvitationEnrollCmdSpec();
    }



    @Override
    public final void enrollBtUserViaInvitation(final SbtUserId btUserId
        , final SbtUserInvitationCode invitationCode)
    throws IllegalArgumentException
		, InterruptedException
		, SbtClientNotConnectedException
		, SbtClientCmdException
	{
        if (btUserId == null)
            throw new IllegalArgumentException("'null' argument");

        if (invitationCode == null)
            throw new IllegalArgumentException("'null' argument");

        // The invitation code is turned into a user ID of type INVITATION, so that it can be
        // encoded with the same user-ID codec as the Bluetooth ID.
        final SbtUserId invitationId = new SbtUserId.Builder()
            .setType(SbtUserType.INVITATION)
            .setUuid(SbtUserUuid.fromInvitationCode(invitationCode))
            .build();

        // The caller's ID must be of Bluetooth type. Null was already rejected above.
        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);
        doAssertUserType(SbtUserType.INVITATION, invitationId);

        final SbtTlv[] tlv_involvedData;

        try
        {
            // One encoder handles both IDs. The array order is the Bluetooth user first, then the
            // invitation. Only CodecException is translated here, unlike doEncodeUserIdRequestTlv,
            // which also maps RuntimeException.
            final ISbtModelTlvEncoder userIdEncoder = modelCodecProvider.getUserIdTlvCodec();

            tlv_involvedData = new SbtTlv[]
            {
                (SbtTlv)userIdEncoder.encode(btUserId)
                , (SbtTlv)userIdEncoder.encode(invitationId)
            };
        }
        catch (final CodecException cEx)
        {
            throw new SbtClientCmdInvalidRequestException
            (
                tlvInvitationEnrollCmdSpec.getOpcode()
                , cEx
            );
        }

        // The result is discarded. Enrollment succeeds when the strategy returns without throwing.
        cmdExecutionStrategy.execAndProcessCmd
        (
            tlvInvitationEnrollCmdSpec
            , tlv_involvedData
		);
	}



    /**
     * openType is not checked here; the helper checks it after the user has been built. As with
     * login, an empty PIN is left out of the user.
     */
    @Override
    public final SbtUser openAdvWithWhitelistCred(final SbtOpenType openType, final SbtUserId btUserId
        , final SbtUserExtraPin extraPin)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        if (btUserId == null)
            throw new IllegalArgumentException("'null' argument");

        if (extraPin == null)
            throw new IllegalArgumentException("'null' argument");

        final SbtUser.Builder request_user = new SbtUser.Builder()
            .setId(btUserId);

        if (!extraPin.isEmpty())
            request_user.setExtraPin(extraPin);

        return doOpenAdvWithWhitelistCred(openType, request_user.build());
    }

    /**
     * Fixes the validation mode to WHITELIST_CREDENTIAL and returns the user decoded from the
     * reply.
     */
    private SbtUser doOpenAdvWithWhitelistCred(final SbtOpenType openType, final SbtUser user)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        if (openType == null)
            throw new IllegalArgumentException("'null' argument");

        if (user == null)
            throw new IllegalArgumentException("'null' argument");

        final SbtOpenValidationMode openValidationMode = SbtOpenValidationMode.WHITELIST_CREDENTIAL;

        final SbtTlv[] tlv_involvedData;

        try
        {
            // The order is open type, validation mode, then user. Any CodecException among the
            // three aborts the call before anything is sent.
            tlv_involvedData = new SbtTlv[]
            {
                modelCodecProvider.getOpenTypeTlvEncoder().encode(openType)
                , modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValidationMode)
                , modelCodecProvider.getUserTlvCodec().encode(user)
            };
        }
        catch (final CodecException cEx)
        {
            throw new SbtClientCmdInvalidRequestException
            (
                tlvOpenCmdSpec.getOpcode()
                , cEx
            );
        }

        // The same ArgUtils check that guards openAdvRaw runs on the encoded array before it is
        // sent.
        ArgUtils.assertArrayNotNull(tlv_involvedData); // additional safety

        // The reply is cast to a single TLV, which is then decoded as a user.
        final SbtTlv tlv_responseData = (SbtTlv)cmdExecutionStrategy.execAndProcessCmd
        (
            tlvOpenCmdSpec
            , tlv_involvedData
        );

        return doDecodeOpenAdvResponse(tlv_responseData);
    }



    /**
     * The null checks run in order: openType, loginPwd, btUserId with its type, options, then
     * description. An empty password is rejected with "pwd must not be empty" only after all of
     * them pass.
     */
    @Override
    public final SbtUser openAdvWithVirtualCred(final SbtOpenType openType, final SbtOemLoginPwd loginPwd
        , final SbtUserId btUserId, final SbtUserOptions options, final SbtUserDescription description)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        if (openType == null)
            throw new IllegalArgumentException("'null' argument");

        if (loginPwd == null)
            throw new IllegalArgumentException("'null' argument");

        doAssertUserType(SbtUserType.BLUETOOTH, btUserId);

        if (options == null)
            throw new IllegalArgumentException("'null' argument");

        if (description == null)
            throw new IllegalArgumentException("'null' argument");

        if (loginPwd.isEmpty())
            throw new IllegalArgumentException("pwd must not be empty");

        final SbtOpenValidationMode openValidationMode = SbtOpenValidationMode.VIRTUAL_CREDENTIAL;

        // The user carries its ID, options and description but no extra PIN. The credential for
        // this mode is sent as a separate password TLV instead.
        final SbtUser sbtUser = new SbtUser.Builder()
            .setId(btUserId)
            .setOptions(options)
            .setDescription(description)
            .build();

        final SbtTlv[] tlv_involvedData;

        try
        {
            // The order is open type, validation mode, user, then the login password. This is the
            // whitelist layout with one TLV added at the end.
            tlv_involvedData = new SbtTlv[]
            {
                modelCodecProvider.getOpenTypeTlvEncoder().encode(openType)
                , modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValidationMode)
                , modelCodecProvider.getUserTlvCodec().encode(sbtUser)
                , modelCodecProvider.getOpenOemLoginPwdTlvEncoder().encode(loginPwd)
            };
        }
        catch (final CodecException cEx)
        {
            throw new SbtClientCmdInvalidRequestException
            (
                tlvOpenCmdSpec.getOpcode()
                , cEx
            );
        }

        ArgUtils.assertArrayNotNull(tlv_involvedData); // additional safety

        final SbtTlv tlv_responseData = (SbtTlv)cmdExecutionStrategy.execAndProcessCmd
        (
            tlvOpenCmdSpec
            , tlv_involvedData
        );

        return doDecodeOpenAdvResponse(tlv_responseData);
    }



    /**
     * Shared by both open variants. A decoding failure becomes an invalid-response error that
     * carries the open opcode and the message "invalid user data TLV".
     */
    protected final SbtUser doDecodeOpenAdvResponse(final SbtTlv responseData)
    throws SbtClientCmdInvalidResponseException
    {
        try
        {
            return modelCodecProvider.getUserTlvCodec().decode(responseData);
        }
        catch (final CodecException cEx)
        {
            // unexpected protocol data or command-response mismatch
            throw new SbtClientCmdInvalidResponseException
            (
                tlvOpenCmdSpec.getOpcode()
                , "invalid user data TLV"
                , cEx
            );
        }
    }



    /**
     * The caller supplies the whole TLV array. No open type, mode or user is added, and nothing is
     * encoded or decoded. The returned TLV is cast, and exceptions from the strategy reach the
     * caller unchanged.
     */
    public final SbtTlv openAdvRaw(final SbtTlv[] involvedData)
    throws IllegalArgumentException
        , InterruptedException
        , SbtClientNotConnectedException
        , SbtClientCmdException
    {
        ArgUtils.assertArrayNotNull(involvedData);

        return (SbtTlv)cmdExecutionStrategy.execAndProcessCmd
        (
            tlvOpenCmdSpec
            , involvedData
        );
    }

}

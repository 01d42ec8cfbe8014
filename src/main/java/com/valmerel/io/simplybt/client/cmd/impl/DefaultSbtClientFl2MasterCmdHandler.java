/*
 * Turns high-level client calls (ping, OEM login, log and configuration reads, configuration
 * writes, user list management, notification reads) into command executions on a shared execution
 * strategy. The constructor takes one command spec per operation from the factory and keeps it.
 * Each method checks its arguments and, where needed, encodes a model object through the codec
 * provider. It then passes the spec and payload to execAndProcessCmd and decodes the result.
 * Encoding failures become invalid-request exceptions and decoding failures become
 * invalid-response exceptions, each carrying the opcode of the spec involved; the raw variants
 * skip the codec step.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl7CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationPinUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationRfidUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Most public methods are final; only the configuration read and write methods can be overridden
 * by a subclass.
 */
public class DefaultSbtClientFl2MasterCmdHandler
	implements ISbtClientFl2MasterCmdHandler
{
	// fields ////////////////////////////////////////////////////////////////
	protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
	/**
	 * Encoders and decoders are fetched from this provider on every call, not cached, so whatever
	 * codec the provider returns at call time is the one used.
	 */
	protected final ISbtClientModelCodecProvider modelCodecProvider;

	/**
	 * These specs are untyped, so the results of execAndProcessCmd for them are cast at each call
	 * site; a spec that yields another type fails there with a ClassCastException.
	 */
	protected final DefaultSbtCmdSpec pingCmdSpec;
	protected final DefaultSbtCmdSpec oemLoginCmdSpec;
	protected final DefaultSbtCmdSpec setOemLoginCmdSpec;
	protected final DefaultSbtCmdSpec readLogInfoCmdSpec;

	protected final DefaultSbtCmdSpec clearUserListCmdSpec;
	protected final DefaultSbtCmdSpec tlvGetUserCountCmdSpec;
	protected final DefaultSbtCmdSpec tlvReadUserBlockCmdSpec;
	protected final DefaultSbtCmdSpec tlvReadUserCmdSpec;
	protected final DefaultSbtCmdSpec tlvStoreUserBlockCmdSpec;
	protected final DefaultSbtCmdSpec tlvEraseUserBlockCmdSpec;

	/**
	 * These two specs carry their request and response types, so readCfgParamsRaw returns the
	 * strategy's result without a cast.
	 */
	protected final ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> readConfigurationBlockCmdSpec;
	protected final ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> writeConfigurationCmdSpec;

	protected final DefaultSbtCmdSpec readNotificationDataCmdSpec;

	// init //////////////////////////////////////////////////////////////////
	public DefaultSbtClientFl2MasterCmdHandler(
		final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
		final ISbtFl7CmdSpecFactory cmdSpecFactory,
		final ISbtClientModelCodecProvider modCodecProvider)
		throws IllegalArgumentException
	{
		// All arguments are checked before any field is assigned, so a failed construction leaves
		// no partly initialised handler.
		if (cmdExecutionStrategy == null)
			throw new IllegalArgumentException("'null' argument");
		if (cmdSpecFactory == null)
			throw new IllegalArgumentException("'null' argument");
		if (modCodecProvider == null)
			throw new IllegalArgumentException("'null' argument");

		this.cmdExecutionStrategy = cmdExecutionStrategy;
		this.modelCodecProvider = modCodecProvider;

		// The factory is used only here and is not kept; the specs it returns are fixed for the
		// lifetime of the handler.
		final ISbtFl7CmdSpecFactory f = cmdSpecFactory;
		pingCmdSpec = f.createPingCmdSpec();
		oemLoginCmdSpec = f.createOemLoginCmdSpec();
		setOemLoginCmdSpec = f.createSetOemLoginCmdSpec();
		readLogInfoCmdSpec = f.createReadLogInfoCmdSpec();

		clearUserListCmdSpec = f.createClearUserListCmdSpec();
		tlvGetUserCountCmdSpec = f.createTlvGetUserCountCmdSpec();
		tlvReadUserBlockCmdSpec = f.createTlvReadUserBlockCmdSpec();
		tlvReadUserCmdSpec = f.createTlvReadUserCmdSpec();
		tlvStoreUserBlockCmdSpec = f.createTlvStoreUserBlockCmdSpec();
		tlvEraseUserBlockCmdSpec = f.createTlvEraseUserBlockCmdSpec();

		readConfigurationBlockCmdSpec =
			f.createReadConfigurationBlockCmdSpec();
		writeConfigurationCmdSpec =
			f.createWriteConfigurationCmdSpec();

		readNotificationDataCmdSpec =
			f.createReadNotificationDataCmdSpec();
	}

	// methods ///////////////////////////////////////////////////////////////
	@Override
	public final ISbtClientCmdExecutionStrategy getCmdExecutionStrategy()
	{
		return cmdExecutionStrategy;
	}

	/**
	 * Sends an empty payload and ignores the result; a normal return means the strategy raised no
	 * exception.
	 */
	@Override
	public final void ping()
		throws InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		cmdExecutionStrategy.execAndProcessCmd(
			pingCmdSpec, SbtEmpty.INSTANCE);
	}

	@Override
	public final void performOemLogin(final SbtOemLoginPwd pwd)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (pwd == null)
			throw new IllegalArgumentException("'null' argument");
		// An empty password is rejected here, while setOemLogin only checks for null.
		if (pwd.isEmpty())
			throw new IllegalArgumentException(
				"password must no be empty");

		cmdExecutionStrategy.execAndProcessCmd(
			oemLoginCmdSpec, pwd);
	}

	@Override
	public final void setOemLogin(final SbtOemLoginPwd pwd)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (pwd == null)
			throw new IllegalArgumentException("'null' argument");

		cmdExecutionStrategy.execAndProcessCmd(
			setOemLoginCmdSpec, pwd);
	}

	@Override
	public final SbtLogEntriesReadResponse readLog(final SbtReadBlockRequest req)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		// req is passed to the strategy without a local null check, and the result is cast to the
		// log response type.
		return (SbtLogEntriesReadResponse)cmdExecutionStrategy.execAndProcessCmd(
			readLogInfoCmdSpec, req);
	}

	public SbtCfgParamsRawReadResponse readCfgParamsRaw(final SbtReadBlockRequest req)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (req == null)
			throw new IllegalArgumentException("'null' argument");

		return cmdExecutionStrategy.execAndProcessCmd(
			readConfigurationBlockCmdSpec, req);
	}

	/**
	 * Two stages: the raw block is read first and then decoded, so a decoding failure comes after
	 * the device has already answered and is reported against the read-configuration opcode.
	 */
	public SbtCfgParamsReadResponse readCfgParams(final SbtReadBlockRequest req)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtCfgParamsRawReadResponse rResp = readCfgParamsRaw(req);

		try
		{
			return modelCodecProvider
				.getCfgParamsReadResponseDecoder()
				.decode(rResp);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidResponseException(
				readConfigurationBlockCmdSpec.getOpcode(), err);
		}
	}

	/**
	 * For example, readCfgParams(0, 10) builds SbtReadBlockRequest(0, 10), then goes through
	 * readCfgParams(req) and readCfgParamsRaw, which executes the read-configuration spec.
	 */
	@Override
	public SbtCfgParamsReadResponse readCfgParams(
		final int index, final int limit)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtReadBlockRequest req =
			new SbtReadBlockRequest(index, limit);
		return readCfgParams(req);
	}

	public void writeCfgParamRaw(final SbtCfgParamRawEntry param)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (param == null)
			throw new IllegalArgumentException("'null' argument");

		cmdExecutionStrategy.execAndProcessCmd(
			writeConfigurationCmdSpec, param);
	}

	@Override
	public void writeCfgParam(final SbtCfgParamEntry param)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (param == null)
			throw new IllegalArgumentException("'null' argument");

		// The parameter is encoded before anything is sent, so an encoding failure sends no
		// command and is raised as an invalid request tagged with the write opcode.
		SbtCfgParamRawEntry rParam = null;

		try
		{
			rParam = modelCodecProvider
				.getCfgParamEntryEncoder()
				.encode(param);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidRequestException(
				writeConfigurationCmdSpec.getOpcode(), err);
		}

		// writeCfgParamRaw checks again for null, so an encoder that returns null ends in
		// IllegalArgumentException instead of a send.
		writeCfgParamRaw(rParam);
	}

	@Override
	public final void clearUserLists()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		cmdExecutionStrategy.execAndProcessCmd(
			clearUserListCmdSpec, SbtEmpty.INSTANCE);
	}

	@Override
	public final SbtUserListsInfo getUserListsInfo()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		// The user-count command answers with an array of TLVs, which are decoded together into
		// one user lists info object.
		final SbtTlv[] tlvs = (SbtTlv[])cmdExecutionStrategy.execAndProcessCmd(
			tlvGetUserCountCmdSpec, SbtEmpty.INSTANCE);

		try
		{
			return modelCodecProvider
				.getUserListsInfoTlvDecoder()
				.decode(tlvs);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidResponseException(
				tlvGetUserCountCmdSpec.getOpcode(), err);
		}
	}

	@Override
	public final SbtUser readUser(final SbtUserId userId)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (userId == null)
			throw new IllegalArgumentException("'null' argument");

		// The ID is encoded with the read-user opcode so that an encoding failure names this
		// command.
		final SbtTlv reqTlv = doEncodeUserIdRequestTlv(
			userId, tlvReadUserCmdSpec.getOpcode());

		// Guards against the encoder returning null before the request is sent.
		if (reqTlv == null)
			throw new IllegalArgumentException("'null' argument");

		// The single TLV answer is decoded with the same user TLV codec that storeUser uses to
		// encode users.
		final SbtTlv respTlv = (SbtTlv)cmdExecutionStrategy.execAndProcessCmd(
			tlvReadUserCmdSpec, reqTlv);

		try
		{
			return modelCodecProvider
				.getUserTlvCodec()
				.decode(respTlv);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidResponseException(
				tlvReadUserCmdSpec.getOpcode(), err);
		}
	}

	@Override
	public final SbtUsersReadResponse readUsers(
		final int index, final int limit)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtReadBlockRequest req =
			new SbtReadBlockRequest(index, limit);
		return readUsers(req);
	}

	/**
	 * Reached only from the public readUsers(index, limit); it executes the read-user-block spec
	 * and decodes the TLV response, reporting decode failures against that spec's opcode.
	 */
	private SbtUsersReadResponse readUsers(final SbtReadBlockRequest req)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtUsersReadTlvResponse rResp =
			(SbtUsersReadTlvResponse)
				cmdExecutionStrategy.execAndProcessCmd(
					tlvReadUserBlockCmdSpec, req);

		try
		{
			return modelCodecProvider
				.getUsersReadResponseTlvDecoder()
				.decode(rResp);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidResponseException(
				tlvReadUserBlockCmdSpec.getOpcode(), err);
		}
	}

	@Override
	public final void storeUsersRaw(final SbtTlv[] tlvs)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		// The caller's TLVs go out unchanged as one payload; the Object cast passes the whole
		// array as a single payload value.
		ArgUtils.assertArrayNotNull(tlvs);

		cmdExecutionStrategy.execAndProcessCmd(
			tlvStoreUserBlockCmdSpec, (Object)tlvs);
	}

	@Override
	public final void storeUser(final SbtUser user)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		// Same as the two-argument form with no signaling, so only the user TLV is sent.
		storeUser(user, null);
	}

	@Override
	public final void storeUser(
		final SbtUser user, final SbtUserActionSignaling signaling)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (user == null)
			throw new IllegalArgumentException("'null' argument");

		SbtTlv userTlv;
		try
		{
			// The user is encoded before the payload is built; a codec failure sends nothing and
			// is tagged with the store opcode.
			userTlv = modelCodecProvider
				.getUserTlvCodec()
				.encode(user);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidRequestException(
				tlvStoreUserBlockCmdSpec.getOpcode(), err);
		}

		SbtTlv[] tlvs = null;
		// Without signaling the payload is [userTlv]; with signaling it is [userTlv,
		// signalingTlv], always with the user first.
		if (signaling == null)
		{
			tlvs = new SbtTlv [] { userTlv };
		}
		else
		{
			tlvs = new SbtTlv [] {
				userTlv,
				doEncodeUserActionSignalingRequestTlv(
					signaling, tlvStoreUserBlockCmdSpec.getOpcode())
			};
		}

		ArgUtils.assertArrayNotNull(tlvs);

		cmdExecutionStrategy.execAndProcessCmd(
			tlvStoreUserBlockCmdSpec, (Object)tlvs);
	}

	@Override
	public final void eraseUsersRaw(final SbtTlv[] tlvs)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		ArgUtils.assertArrayNotNull(tlvs);

		cmdExecutionStrategy.execAndProcessCmd(
			tlvEraseUserBlockCmdSpec, (Object)tlvs);
	}

	@Override
	public final void eraseUser(final SbtUserId userId)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (userId == null)
			throw new IllegalArgumentException("'null' argument");

		// Sends a one-element array holding the encoded ID, which matches the two-argument
		// overload called with null signaling.
		final SbtTlv[] tlvs = new SbtTlv [] {
			doEncodeUserIdRequestTlv(
				userId, tlvEraseUserBlockCmdSpec.getOpcode())
		};
		ArgUtils.assertArrayNotNull(tlvs);

		cmdExecutionStrategy.execAndProcessCmd(
			tlvEraseUserBlockCmdSpec, (Object)tlvs);
	}

	@Override
	public final void eraseUser(
		final SbtUserId userId, final SbtUserActionSignaling signaling)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (userId == null)
			throw new IllegalArgumentException("'null' argument");

		SbtTlv[] tlvs;

		// The opcode is read once and used for both encodings, so any failure is reported against
		// the erase command.
		final SbtOpcode opcode = tlvEraseUserBlockCmdSpec.getOpcode();
		final SbtTlv userTlv = doEncodeUserIdRequestTlv(userId, opcode);

		if (signaling == null)
		{
			tlvs = new SbtTlv [] { userTlv };
		}
		else
		{
			tlvs = new SbtTlv [] {
				userTlv,
				doEncodeUserActionSignalingRequestTlv(
					signaling, opcode)
			};
		}

		ArgUtils.assertArrayNotNull(tlvs);
		cmdExecutionStrategy.execAndProcessCmd(
			tlvEraseUserBlockCmdSpec, (Object)tlvs);
	}

	/**
	 * The ID encoding is shared by readUser and both eraseUser overloads, and the caller supplies
	 * the opcode for the error. RuntimeExceptions from the encoder are caught as well as
	 * CodecException, so they also come out as an invalid request for that opcode.
	 */
	protected final SbtTlv doEncodeUserIdRequestTlv(
		final SbtUserId userId, final SbtOpcode opcode)
		throws
		IllegalArgumentException,
		SbtClientCmdInvalidRequestException
	{
		if (userId == null)
			throw new IllegalArgumentException("'null' argument");
		if (opcode == null)
			throw new IllegalArgumentException("'null' argument");

		SbtTlv tlv;
		try
		{
			tlv = modelCodecProvider.getUserIdTlvCodec().encode(userId);
		}
		catch (RuntimeException | CodecException err)
		{
			throw new SbtClientCmdInvalidRequestException(opcode, err);
		}

		return tlv;
	}

	/**
	 * Unlike the user ID encoding, only CodecException is wrapped here; a RuntimeException from
	 * the signaling encoder propagates unchanged.
	 */
	private SbtTlv doEncodeUserActionSignalingRequestTlv(
		final SbtUserActionSignaling signaling,
		final SbtOpcode opcode)
		throws IllegalArgumentException,
		SbtClientCmdInvalidRequestException
	{
		if (signaling == null)
			throw new IllegalArgumentException("'null' argument");
		if (opcode == null)
			throw new IllegalArgumentException("'null' argument");

		SbtTlv tlv;
		try
		{
			tlv = modelCodecProvider
				.getUserActionSignalingTlvEncoder()
				.encode(signaling);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidRequestException(opcode, err);
		}

		return tlv;
	}

	/**
	 * The four notification readers differ only in the notification ID and the decoder: the two
	 * PIN readers use the PIN decoder and the two RFID readers use the RFID decoder.
	 */
	@Override
	public final SbtNotificationUserIdData readNotificationWlAddPin()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtNotificationPinUserIdDataCodec codec =
			modelCodecProvider.getNotificationPinUserIdDataDecoder();
		return doReadNotificationUserIdData(
			SbtNotificationId.WL_ADD_PIN, codec);
	}

	@Override
	public final SbtNotificationUserIdData readNotificationWlDupPin()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtNotificationPinUserIdDataCodec codec =
			modelCodecProvider.getNotificationPinUserIdDataDecoder();
		return doReadNotificationUserIdData(
			SbtNotificationId.WL_DUP_PIN, codec);
	}

	@Override
	public final SbtNotificationUserIdData readNotificationWlAddRfid()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtNotificationRfidUserIdDataCodec codec =
			modelCodecProvider.getNotificationRfidUserIdDataDecoder();
		return doReadNotificationUserIdData(
			SbtNotificationId.WL_ADD_RFID, codec);
	}

	@Override
	public final SbtNotificationUserIdData readNotificationWlDupRfid()
		throws
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		final SbtNotificationRfidUserIdDataCodec codec =
			modelCodecProvider.getNotificationRfidUserIdDataDecoder();
		return doReadNotificationUserIdData(
			SbtNotificationId.WL_DUP_RFID, codec);
	}

	/**
	 * Sends the notification ID as the request payload and casts the answer to raw notification
	 * data. It then decodes that with the given decoder, and any decoding failure is reported
	 * against the read-notification opcode.
	 */
	protected final SbtNotificationUserIdData doReadNotificationUserIdData(
		final SbtNotificationId notId,
		final ISbtNotificationUserDataIdDecoder codec)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (notId == null)
			throw new IllegalArgumentException("'null' argument");
		if (codec == null)
			throw new IllegalArgumentException("'null' argument");

		final SbtNotificationRawData rawData =
			(SbtNotificationRawData)cmdExecutionStrategy.execAndProcessCmd(
				readNotificationDataCmdSpec, notId);

		try
		{
			return codec.decode(rawData);
		}
		catch (final CodecException err)
		{
			throw new SbtClientCmdInvalidResponseException(
				readNotificationDataCmdSpec.getOpcode(), err);
		}
	}

	/**
	 * Uses the same spec as the decoded readers but returns the raw data without decoding, so no
	 * codec exception can arise here.
	 */
	public final SbtNotificationRawData readNotificationDataRaw(
		final SbtNotificationId id)
		throws
		IllegalArgumentException,
		InterruptedException,
		SbtClientNotConnectedException, SbtClientCmdException
	{
		if (id == null)
			throw new IllegalArgumentException("'null' argument");

		return (SbtNotificationRawData)cmdExecutionStrategy.execAndProcessCmd(
			readNotificationDataCmdSpec, id);
	}
}

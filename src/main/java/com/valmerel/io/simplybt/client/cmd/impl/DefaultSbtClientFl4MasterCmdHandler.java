/*
 * Sends the device's extended command set: TLV-based configuration reads and writes, an extended
 * Bluetooth user login, entry into firmware download mode, fingerprint enrollment and template
 * transfer, and reads of fingerprint-related notifications. Almost every handler follows one path:
 * check arguments, encode the model object with a codec from modelCodecProvider, pass it with a
 * prebuilt command spec to cmdExecutionStrategy.execAndProcessCmd, then decode the returned object
 * when a result is expected. Encoding failures become SbtClientCmdInvalidRequestException and
 * decoding failures become SbtClientCmdInvalidResponseException, each carrying the opcode of the
 * spec involved. The class keeps no state between calls beyond the final spec fields, so the
 * fingerprint start, data and end calls are not ordered or tracked here.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Relies on members it inherits rather than declares: cmdExecutionStrategy, modelCodecProvider,
 * readNotificationDataCmdSpec, readNotificationDataRaw and doReadNotificationUserIdData. Every
 * spec field below is final and assigned once in the constructor, so handlers can use them without
 * synchronisation concerns about reassignment.
 */
public class DefaultSbtClientFl4MasterCmdHandler extends DefaultSbtClientFl3MasterCmdHandler implements
		ISbtClientFl4MasterCmdHandler {

	// commands
	protected final DefaultSbtCmdSpec tlvLoginExtCmdSpec;

	/**
	 * Config specs: one reads the list of keys, one reads a single parameter by key, one writes
	 * parameters, and one reads a block of parameters.
	 */
	protected final DefaultSbtCmdSpec tlvReadConfigKeysCmdSpec;
	protected final DefaultSbtCmdSpec tlvReadConfigByKeyCmdSpec;
	protected final DefaultSbtCmdSpec tlvWriteConfigByKeyCmdSpec;
	protected final DefaultSbtCmdSpec tlvReadConfigBlockCmdSpec;

	protected final DefaultSbtCmdSpec enterDownloadModeCmdSpec;

	/**
	 * The enroll start and abort specs are sent with SbtEmpty.INSTANCE as payload; the four TLV
	 * specs carry an encoded TLV request.
	 */
	protected final DefaultSbtCmdSpec fpEnrollStartCmdSpec;
	protected final DefaultSbtCmdSpec fpEnrollAbortCmdSpec;
	protected final DefaultSbtCmdSpec tlvFpGetTemplateDataCmdSpec;
	protected final DefaultSbtCmdSpec tlvFpEnrollTemplateStartCmdSpec;
	protected final DefaultSbtCmdSpec tlvFpEnrollTemplateDataCmdSpec;
	protected final DefaultSbtCmdSpec tlvFpEnrollTemplateEndCmdSpec;

	// constructor(s)

	public DefaultSbtClientFl4MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
			final ISbtFl9CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
			throws IllegalArgumentException {

		// The same strategy, factory and codec provider go to the superclass first, as Java
		// requires, and the specs below come from the same factory.
		super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

		// commands
		this.tlvLoginExtCmdSpec = cmdSpecFactory.createTlvLoginExtCmdSpec();

		this.tlvReadConfigKeysCmdSpec = cmdSpecFactory.createTlvReadConfigKeysCmdSpec();
		this.tlvReadConfigByKeyCmdSpec = cmdSpecFactory.createTlvReadConfigByKeyCmdSpec();
		this.tlvWriteConfigByKeyCmdSpec = cmdSpecFactory.createTlvWriteConfigByKeyCmdSpec();
		this.tlvReadConfigBlockCmdSpec = cmdSpecFactory.createTlvReadConfigBlockCmdSpec();

		this.enterDownloadModeCmdSpec = cmdSpecFactory.createEnterDownloadModeCmdSpec();
		// spec is created but not kept
		cmdSpecFactory.createTlvFwDownloadInfoCmdSpec();

		// The spec for each fingerprint command is built once here and reused on every call of the
		// matching handler.
		this.fpEnrollStartCmdSpec = cmdSpecFactory.createFingerprintEnrollStartCmdSpec();
		this.fpEnrollAbortCmdSpec = cmdSpecFactory.createFingerprintEnrollAbortCmdSpec();
		this.tlvFpGetTemplateDataCmdSpec = cmdSpecFactory.createTlvFingerprintGetTemplateDataCmdSpec();
		this.tlvFpEnrollTemplateStartCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateStartCmdSpec();
		this.tlvFpEnrollTemplateDataCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateDataCmdSpec();
		this.tlvFpEnrollTemplateEndCmdSpec = cmdSpecFactory.createTlvFingerprintEnrollTemplateEndCmdSpec();
	}

	// 'Config & Admin' command handler(s)

	@Deprecated
	@Override
	public final SbtCfgParamsRawReadResponse readCfgParamsRaw(final SbtReadBlockRequest req)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException {

		// Delegates unchanged; declaring the override final stops subclasses from replacing this
		// inherited block-based path. The other deprecated overrides below work the same way.
		return super.readCfgParamsRaw(req);
	}

	@Deprecated
	@Override
	public final SbtCfgParamsReadResponse readCfgParams(final SbtReadBlockRequest req)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		return super.readCfgParams(req);
	}

	@Deprecated
	@Override
	public final SbtCfgParamsReadResponse readCfgParams(final int startIndex, final int count)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		return super.readCfgParams(startIndex, count);
	}

	@Deprecated
	@Override
	public final void writeCfgParamRaw(final SbtCfgParamRawEntry param) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		super.writeCfgParamRaw(param);
	}

	@Deprecated
	@Override
	public final void writeCfgParam(final SbtCfgParamEntry param) throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		super.writeCfgParam(param);
	}

	/**
	 * Sends the block request as given with the keys spec and casts the result to
	 * SbtCfgReadTlvResponse, so the strategy must return that type for this spec; the cast sits
	 * outside the try block, so a ClassCastException would not be converted.
	 */
	private SbtCfgParamKeysReadResponse readCfgKeysTlv(final SbtReadBlockRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// issue 'raw' command & obtain 'raw' response

		final SbtCfgReadTlvResponse cmdResp = (SbtCfgReadTlvResponse) cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigKeysCmdSpec, request);

		// decode & return response

		try {
			return modelCodecProvider.getCfgParamKeysReadResponseTlvDecoder().decode(cmdResp);
		} catch (CodecException e) {
			// The original CodecException is kept as the cause, and the opcode identifies which
			// command's answer failed to decode.
			throw new SbtClientCmdInvalidResponseException(tlvReadConfigKeysCmdSpec.getOpcode(), e);
		}
	}

	@Override
	public final SbtCfgParamKeysReadResponse readCfgKeysTlv(final int startIndex, final int count)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// No range check is made here; startIndex and count go straight into the request, so any
		// validation depends on SbtReadBlockRequest and the device.
		final SbtReadBlockRequest reqTlv = new SbtReadBlockRequest(startIndex, count);
		return readCfgKeysTlv(reqTlv);
	}

	/**
	 * Round trip of a single parameter: the typed key is encoded to a TLV, sent with the by-key
	 * read spec, and the answer is decoded into SbtCfgParamInfo.
	 */
	@Override
	public final SbtCfgParamInfo readCfgParamByKeyTlv(final SbtCfgParamTypedKey key) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		if (key == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// create/encode request

		final SbtTlv reqTlv;
		try {
			reqTlv = modelCodecProvider.getCfgParamTypedKeyTlvCodec().encode(key);
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvReadConfigByKeyCmdSpec.getOpcode(), e);
		}
		// A codec that returns null instead of throwing is reported with the same message as a
		// null key, so callers cannot tell the two cases apart from the exception alone.
		if (reqTlv == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// issue 'raw' command & obtain 'raw' response

		final SbtTlv cmdResp = (SbtTlv) cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigByKeyCmdSpec, reqTlv);

		// decode & return response

		try {
			// The result of the strategy is cast to SbtTlv before decoding; unlike the block
			// reads, this path expects a plain TLV rather than a read-response object.
			return modelCodecProvider.getCfgParamInfoTlvDecoder().decode(cmdResp);
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidResponseException(tlvReadConfigByKeyCmdSpec.getOpcode(), e);
		}
	}

	@Override
	public final SbtCfgParamsReadResponse readCfgParamsTlv(final int startIndex, final int count)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		final SbtReadBlockRequest reqTlv = new SbtReadBlockRequest(startIndex, count);
		return readCfgParamsTlv(reqTlv);
	}

	/**
	 * Same shape as the private readCfgKeysTlv, but it uses the block-read spec and the parameters
	 * decoder, so the response carries full entries rather than keys only.
	 */
	private SbtCfgParamsReadResponse readCfgParamsTlv(final SbtReadBlockRequest request) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// request created by caller

		// issue 'raw' command & obtain 'raw' response

		final SbtCfgReadTlvResponse cmdResp = (SbtCfgReadTlvResponse) cmdExecutionStrategy.execAndProcessCmd(tlvReadConfigBlockCmdSpec,
				request);

		// decode & return response

		try {
			return modelCodecProvider.getCfgParamsReadResponseTlvDecoder().decode(cmdResp);
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidResponseException(tlvReadConfigBlockCmdSpec.getOpcode(), e);
		}
	}

	/**
	 * Wraps the single entry in a one-element array so that ArgUtils.assertArrayNotNull can check
	 * it, and sends the encoded form as a one-element SbtTlv array.
	 */
	@Override
	public final void writeCfgParamTlv(final SbtCfgParamEntry param) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		final SbtCfgParamEntry[] paramsTyped = { param };
		ArgUtils.assertArrayNotNull(paramsTyped);

		final SbtTlv[] paramsRaw = new SbtTlv[1];
		try {
			final ISbtModelTlvEncoder<SbtCfgParamEntry> paramCodec = modelCodecProvider
					.getCfgParamEntryTlvEncoder();
			// Runs exactly once, because both arrays have length 1; the bound is written as length
			// - 1 with <=, which equals i < length.
			for (int i = 0; i <= (paramsTyped.length - 1); i++) {
				paramsRaw[i] = paramCodec.encode(paramsTyped[i]);
			}
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvWriteConfigByKeyCmdSpec.getOpcode(), e);
		}
		// Applies the same check to the encoded array before sending, covering an encoder that
		// returns null for a non-null entry.
		ArgUtils.assertArrayNotNull(paramsRaw);

		// issue 'raw' command

		cmdExecutionStrategy.execAndProcessCmd(tlvWriteConfigByKeyCmdSpec, paramsRaw);
	}

	/**
	 * Checks run in a fixed order: the user id (null or a non-Bluetooth type) first, then the PIN,
	 * then the options. The request is two TLVs in order: the encoded user, then the encoded login
	 * options.
	 */
	@Override
	public final void performBtUserLogin(final SbtUserId userId, final SbtUserExtraPin pin,
			final SbtLoginOptions options) throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		doAssertUserType(SbtUserType.BLUETOOTH, userId);

		if (pin == null) {
			throw new IllegalArgumentException("'null' argument");
		} else if (options == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// create request(s)

		final SbtTlv req1Raw;
		final SbtTlv req2Raw;
		// RuntimeException is caught alongside CodecException, so a failure inside SbtUser.Builder
		// is also reported as an invalid request for the login opcode.
		try {
			// user id & PIN to full user object
			final SbtUser.Builder userBuilder = new SbtUser.Builder() //
					.setId(userId);
			// An empty PIN is left off the user object, so the encoded user carries no extra PIN
			// at all rather than an empty one.
			if (!pin.isEmpty()) {
				userBuilder.setExtraPin(pin);
			}
			final SbtUser user = userBuilder.build();

			// user object to raw
			req1Raw = modelCodecProvider.getUserTlvCodec().encode(user);

			// login options to raw
			req2Raw = modelCodecProvider.getLoginOptionsTlvEncoder().encode(options);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvLoginExtCmdSpec.getOpcode(), e);
		}

		// issue 'raw' command

		final SbtTlv[] reqsRaw = new SbtTlv[] { req1Raw, req2Raw };
		// No response is decoded; the call only reports failure through its exceptions.
		cmdExecutionStrategy.execAndProcessCmd(tlvLoginExtCmdSpec, reqsRaw);
	}

	/**
	 * Shared check for handlers that need a given user kind: a null id and a mismatched type both
	 * throw IllegalArgumentException. For a Bluetooth id passed where FINGERPRINT is expected, the
	 * message reads "user type mismatch - exp: " plus FINGERPRINT's toString, then ", got: " plus
	 * BLUETOOTH's toString.
	 */
	protected static void doAssertUserType(final SbtUserType expType, final SbtUserId userId)
			throws IllegalArgumentException {

		if (userId == null) {
			throw new IllegalArgumentException("'null' argument");
		} else if (!userId.getType().equals(expType)) {
			final String errMsg = new StringBuilder().append("user type mismatch - exp: ").append(expType)
					.append(", got: ").append(userId.getType()).toString();
			throw new IllegalArgumentException(errMsg);
		}
	}

	// 'Firmware Update' command handler(s)

	@Override
	public final void enterDownloadMode(final SbtDeviceFwDwnldMode mode) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		if (mode == null) {
			// The mode is passed to the strategy as is, with no codec step in this method.
			throw new IllegalArgumentException("'null' argument");
		}

		// issue 'raw' command

		cmdExecutionStrategy.execAndProcessCmd(enterDownloadModeCmdSpec, mode);
	}

	// 'Fingerprint' command handler(s)

	@Override
	public final void startFingerprintEnrollment() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException {

		// Start and abort carry no data, so the shared SbtEmpty.INSTANCE is sent instead of a
		// request object.
		cmdExecutionStrategy.execAndProcessCmd(fpEnrollStartCmdSpec, SbtEmpty.INSTANCE);
	}

	@Override
	public final void abortFingerprintEnrollment() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException {

		cmdExecutionStrategy.execAndProcessCmd(fpEnrollAbortCmdSpec, SbtEmpty.INSTANCE);
	}

	/**
	 * The same template-data-block codec encodes the request and decodes the answer, so the
	 * device's reply is read back as an SbtUserFpTemplateDataBlock. No null check is made here; a
	 * RuntimeException from the codec becomes an invalid-request or invalid-response exception.
	 */
	private SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(final SbtUserFpTemplateDataBlock userDataBlock)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// create/encode request data

		final SbtTlv userDataBlockReqRaw;
		try {
			userDataBlockReqRaw = modelCodecProvider.getUserFpTemplateDataBlockCodec().encode(userDataBlock);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvFpGetTemplateDataCmdSpec.getOpcode(), e);
		}

		// issue 'raw' command

		final SbtTlv userDataBlockResRaw = (SbtTlv) cmdExecutionStrategy.execAndProcessCmd(tlvFpGetTemplateDataCmdSpec,
				userDataBlockReqRaw);

		// decode response data

		try {
			return modelCodecProvider.getUserFpTemplateDataBlockCodec().decode(userDataBlockResRaw);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidResponseException(tlvFpGetTemplateDataCmdSpec.getOpcode(), e);
		}
	}

	/**
	 * Builds the nested request from id, template id and offset without checking them here; the
	 * two constructors run outside any try block, so exceptions they throw reach the caller
	 * unwrapped.
	 */
	@Override
	public final SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(final SbtUserId id,
			final SbtFpTemplateId templateId, final int offset) throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		// create argument(s)

		final SbtFpTemplateDataBlock templateDataBlock = new SbtFpTemplateDataBlock(templateId, offset);
		final SbtUserFpTemplateDataBlock userDataBlock = new SbtUserFpTemplateDataBlock(id, templateDataBlock);

		// delegate to actual implementation

		return readFingerprintTemplateDataBlock(userDataBlock);
	}

	/**
	 * First step of uploading a user with a template: only the user object is sent here, and the
	 * template data goes through the data and end calls.
	 */
	@Override
	public final void addFingerprintUserWithTemplateStart(final SbtUser userArg) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		if (userArg == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// The null check above must come first, because getId would otherwise throw
		// NullPointerException before doAssertUserType could report the problem.
		final SbtUserId userIdArg = userArg.getId();
		doAssertUserType(SbtUserType.FINGERPRINT, userIdArg);

		// encode request data

		final SbtTlv userReqRaw;
		try {
			userReqRaw = modelCodecProvider.getUserTlvCodec().encode(userArg);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateStartCmdSpec.getOpcode(), e);
		}

		// issue 'raw' command

		cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateStartCmdSpec, userReqRaw);
	}

	/**
	 * Unlike the start and end steps, this method makes no user-type or null check; id and block
	 * go straight into the wrapper, whose constructor runs outside the try block.
	 */
	@Override
	public final void addFingerprintUserWithTemplateData(final SbtUserId id,
			final SbtFpTemplateDataBlock templateDataBlock) throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		// create request data

		final SbtUserFpTemplateDataBlock userTemplateDataBlockReq = new SbtUserFpTemplateDataBlock(id,
				templateDataBlock);

		// encode request data

		final SbtTlv userTemplateDataBlockReqRaw;
		try {
			userTemplateDataBlockReqRaw = modelCodecProvider.getUserFpTemplateDataBlockCodec()
					.encode(userTemplateDataBlockReq);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateDataCmdSpec.getOpcode(), e);
		}

		// issue 'raw' command

		cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateDataCmdSpec, userTemplateDataBlockReqRaw);
	}

	/**
	 * The closing step sends only the user id, encoded with the user-id codec, after confirming it
	 * is a fingerprint user.
	 */
	@Override
	public final void addFingerprintUserWithTemplateEnd(final SbtUserId id) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// argument check(s)

		doAssertUserType(SbtUserType.FINGERPRINT, id);

		// encode request data

		final SbtTlv idReqRaw;
		try {
			idReqRaw = modelCodecProvider.getUserIdTlvCodec().encode(id);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidRequestException(tlvFpEnrollTemplateEndCmdSpec.getOpcode(), e);
		}

		// issue 'raw' command

		cmdExecutionStrategy.execAndProcessCmd(tlvFpEnrollTemplateEndCmdSpec, idReqRaw);
	}

	// 'Notification' command handler(s)

	@Override
	public final SbtNotificationUserIdData readNotificationWlAddFingerprint() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		// Both whitelist notifications use the same fingerprint user-id decoder and differ only in
		// the notification id passed to the inherited helper.
		final SbtNotificationFingerprintUserIdDataCodec decoder = modelCodecProvider
				.getNotificationFingerprintUserIdDataDecoder();
		return doReadNotificationUserIdData(SbtNotificationId.WL_ADD_FINGERPRINT, decoder);
	}

	@Override
	public final SbtNotificationUserIdData readNotificationWlDupFingerprint() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {

		final SbtNotificationFingerprintUserIdDataCodec decoder = modelCodecProvider
				.getNotificationFingerprintUserIdDataDecoder();
		return doReadNotificationUserIdData(SbtNotificationId.WL_DUP_FINGERPRINT, decoder);
	}

	/**
	 * First decoding stage for TLV notifications: the inherited readNotificationDataRaw fetches
	 * the bytes, and this method turns them into SbtNotificationTlvData.
	 */
	private SbtNotificationTlvData readNotificationTlvDataRaw(final SbtNotificationId id)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// read 'raw' data (generic)

		final SbtNotificationRawData notificationDataRaw = readNotificationDataRaw(id);

		// decode raw data

		try {
			return modelCodecProvider.getNotificationTlvDataDecoder().decode(notificationDataRaw);
		} catch (RuntimeException | CodecException e) {
			// Errors are reported with the opcode of the generic notification-read spec, because
			// that command fetched the data.
			throw new SbtClientCmdInvalidResponseException(readNotificationDataCmdSpec.getOpcode(), e);
		}
	}

	/**
	 * The three enrollment notifications share one path and differ only in the notification id.
	 */
	@Override
	public final SbtNotificationFingerprintData readNotificationFpEnrollStart() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {
		return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_START);
	}

	@Override
	public final SbtNotificationFingerprintData readNotificationFpEnrollStep() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {
		return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_STEP);
	}

	@Override
	public final SbtNotificationFingerprintData readNotificationFpEnrollEnd() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException {
		return doReadNotificationFpData(SbtNotificationId.FINGERPRINT_ENROLL_END);
	}

	/**
	 * Second decoding stage: TLV notification data from readNotificationTlvDataRaw is decoded into
	 * fingerprint data, and failures at either stage carry the same notification-read opcode.
	 */
	private SbtNotificationFingerprintData doReadNotificationFpData(final SbtNotificationId id)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// read 'raw' data (TLV)

		final SbtNotificationTlvData notificationTlvData = readNotificationTlvDataRaw(id);

		// decode raw data

		try {
			return modelCodecProvider.getNotificationFpDataDecoder().decode(notificationTlvData);
		} catch (RuntimeException | CodecException e) {
			throw new SbtClientCmdInvalidResponseException(readNotificationDataCmdSpec.getOpcode(), e);
		}
	}
}

/*
 * Builds one instance of each protocol model codec, covering info, login, open, user,
 * configuration, notification, firmware and connection-check data, and hands out the same
 * instances through getters. A few composite decoders are built around other codecs from this same
 * provider, so a getter for the inner codec and the composite one work through one shared object.
 * Firmware CRC builders are not held directly but fetched on each call from an owned CRC provider.
 * Everything is created at construction, so a provider is ready to use as soon as it exists.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.frame.codec.SbtFrameCrcBuilder;
import com.valmerel.io.simplybt.core.model.bt.codec.SbtBtConnCheckAddressTlvCodec;
import com.valmerel.io.simplybt.core.model.bt.codec.SbtBtConnCheckResultTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamEntryEncoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamsReadResponseCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamEntryTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamKeysReadResponseTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamTypedKeyTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamsReadResponseTlvCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwCrcBuilderProvider;
import com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFwDwnldInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoClientTlvCodec;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoServerTlvCodec;
import com.valmerel.io.simplybt.core.model.login.codec.SbtLoginOptionsTlvCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationPinUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationRfidUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationTlvDataCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenBtReaderStatusTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenDescriptionTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenOemLoginPwdTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenTypeTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenValidationModeTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserActionSignalingTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserChangePinRequestTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserDataTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserFpTemplateDataBlockTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserIdTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserLimitedBtDataTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserListsInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserLogNotifRegistrationTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUsersReadResponseTlvCodec;

public final class DefaultSbtClientModelCodecProvider
implements
		ISbtClientModelCodecProvider {

	///////////////////////////// Variables /////////////////////////////

	private final SbtInfoClientTlvCodec infoClientTlvEncoder = new SbtInfoClientTlvCodec();
	/**
	 * The first seven codecs are built by field initializers, which Java runs before the
	 * constructor body, so they already exist when the constructor starts; none of them is passed
	 * into another codec.
	 */
	private final SbtInfoServerTlvCodec infoServerTlvDecoder = new SbtInfoServerTlvCodec();
	private final SbtLoginOptionsTlvCodec loginOptionsTlvEncoder = new SbtLoginOptionsTlvCodec();
	private final SbtOpenTypeTlvCodec openTypeTlvEncoder = new SbtOpenTypeTlvCodec();
	private final SbtOpenValidationModeTlvCodec openValidationModeTlvEncoder = new SbtOpenValidationModeTlvCodec();
	private final SbtOpenOemLoginPwdTlvCodec openOemLoginPwdTlvEncoder = new SbtOpenOemLoginPwdTlvCodec();
	private final SbtOpenDescriptionTlvCodec openDescriptionEncoder = new SbtOpenDescriptionTlvCodec();

	/**
	 * The remaining fields are blank finals assigned in the constructor; each must be assigned
	 * exactly once there or the class will not compile.
	 */
	private final SbtUserListsInfoTlvCodec userListsInfoTlvDecoder;

	/**
	 * This instance is also handed to usersReadResponseTlvDecoder, so code using getUserTlvCodec
	 * and the users-read decoder work through one object.
	 */
	private final SbtUserDataTlvCodec userTlvCodec;
	private final SbtUserIdTlvCodec userIdTlvCodec;
	private final SbtUserLimitedBtDataTlvCodec userLimitedBtDataTlvDecoder;
	private final SbtUserChangePinRequestTlvCodec userChangePinRequestTlvEncoder;
	private final SbtUserActionSignalingTlvCodec userActionSignalingTlvEncoder;
	private final SbtUsersReadResponseTlvCodec usersReadResponseTlvDecoder;
	private final SbtUserFpTemplateDataBlockTlvCodec userFpTemplateDataBlockTlvCodec;
	private final SbtUserLogNotifRegistrationTlvCodec userLogNotifRegistrationTlvCodec;

	private final SbtCfgParamsReadResponseCodec cfgParamsReadResponseDecoder;
	private final SbtCfgParamEntryEncoder cfgParamEntryEncoder;

	/**
	 * cfgParamTypedKeyTlvCodec and cfgParamInfoTlvCodec are shared in the same way, with the
	 * keys-read and params-read response TLV decoders respectively.
	 */
	private final SbtCfgParamTypedKeyTlvCodec cfgParamTypedKeyTlvCodec;
	private final SbtCfgParamEntryTlvCodec cfgParamEntryTlvEncoder;
	private final SbtCfgParamInfoTlvCodec cfgParamInfoTlvCodec;
	private final SbtCfgParamKeysReadResponseTlvCodec cfgParamKeysReadResponseTlvDecoder;
	private final SbtCfgParamsReadResponseTlvCodec cfgParamsReadResponseTlvDecoder;

	private final SbtDeviceFwDwnldInfoTlvCodec deviceFwDwnldInfoTlvCodec;

	/**
	 * The field names say UserDataId while the getters say UserIdData; each getter returns the
	 * field of its matching type.
	 */
	private final SbtNotificationFingerprintUserIdDataCodec notificationFingerprintUserDataIdDecoder;
	private final SbtNotificationPinUserIdDataCodec
			notificationPinUserDataIdDecoder;
	private final SbtNotificationRfidUserIdDataCodec
			notificationRfidUserDataIdDecoder;
	private final SbtNotificationTlvDataCodec notificationTlvDataDecoder;
	private final SbtNotificationFingerprintDataCodec notificationFpDataDecoder;

	/**
	 * Kept only to supply the firmware CRC builders; the two CRC getters return whatever it gives
	 * and never store the result here.
	 */
	private final SbtDeviceFwCrcBuilderProvider fwCrcBuilderProvider;

	private final SbtBtConnCheckAddressTlvCodec btConnCheckAddressEncoder;
	private final SbtBtConnCheckResultTlvCodec btConnCheckResultDecoder;

	///////////////////////////// Constructors /////////////////////////////

	public
			DefaultSbtClientModelCodecProvider() {
		// Instantiated but not kept
		new SbtOpenBtReaderStatusTlvCodec();

		this.userListsInfoTlvDecoder = new SbtUserListsInfoTlvCodec();

		this.userTlvCodec = new SbtUserDataTlvCodec();
		this.userIdTlvCodec = new SbtUserIdTlvCodec();
		this.userLimitedBtDataTlvDecoder = new SbtUserLimitedBtDataTlvCodec();
		this.userChangePinRequestTlvEncoder = new SbtUserChangePinRequestTlvCodec();
		this.userActionSignalingTlvEncoder = new SbtUserActionSignalingTlvCodec();
		// userTlvCodec must already be assigned above; reading a blank final field by simple name
		// before its assignment is a compile error, so moving this line earlier breaks the build
		// rather than passing null.
		this.usersReadResponseTlvDecoder = new SbtUsersReadResponseTlvCodec(
				userTlvCodec );
		this.userFpTemplateDataBlockTlvCodec = new SbtUserFpTemplateDataBlockTlvCodec();
		this.userLogNotifRegistrationTlvCodec = new SbtUserLogNotifRegistrationTlvCodec();

		// The non-TLV read-response decoder and entry encoder take no arguments and share nothing
		// with the TLV codecs built after them.
		this.cfgParamsReadResponseDecoder = new SbtCfgParamsReadResponseCodec();
		this.cfgParamEntryEncoder = new SbtCfgParamEntryEncoder();

		this.cfgParamTypedKeyTlvCodec = new SbtCfgParamTypedKeyTlvCodec();
		this.cfgParamEntryTlvEncoder = new SbtCfgParamEntryTlvCodec();
		this.cfgParamInfoTlvCodec = new SbtCfgParamInfoTlvCodec();
		// Same ordering rule: cfgParamTypedKeyTlvCodec is assigned just above and handed in here.
		this.cfgParamKeysReadResponseTlvDecoder = new SbtCfgParamKeysReadResponseTlvCodec(
				cfgParamTypedKeyTlvCodec );
		// Takes cfgParamInfoTlvCodec, assigned above the keys decoder; getCfgParamInfoTlvDecoder
		// later returns this same inner instance.
		this.cfgParamsReadResponseTlvDecoder = new SbtCfgParamsReadResponseTlvCodec(
				cfgParamInfoTlvCodec );

		this.deviceFwDwnldInfoTlvCodec = new SbtDeviceFwDwnldInfoTlvCodec();

		this.notificationFingerprintUserDataIdDecoder = new SbtNotificationFingerprintUserIdDataCodec();
		this.notificationPinUserDataIdDecoder = new SbtNotificationPinUserIdDataCodec();
		this.notificationRfidUserDataIdDecoder = new SbtNotificationRfidUserIdDataCodec();
		this.notificationTlvDataDecoder = new SbtNotificationTlvDataCodec();
		this.notificationFpDataDecoder = new SbtNotificationFingerprintDataCodec();

		// One CRC provider per model-codec provider; both firmware CRC getters go through it.
		this.fwCrcBuilderProvider = new SbtDeviceFwCrcBuilderProvider();

		this.btConnCheckAddressEncoder = new SbtBtConnCheckAddressTlvCodec();
		this.btConnCheckResultDecoder = new SbtBtConnCheckResultTlvCodec();
	}

	///////////////////////////// PUBLIC /////////////////////////////

	@Override
	public final SbtInfoClientTlvCodec
			getInfoClientTlvEncoder() {

		// Each getter returns the instance created at construction, so repeated calls, and every
		// caller of one provider, get the same codec object rather than a new one.
		return this.infoClientTlvEncoder;
	}

	@Override
	public final SbtInfoServerTlvCodec
			getInfoServerTlvDecoder() {

		return this.infoServerTlvDecoder;
	}

	@Override
	public final SbtLoginOptionsTlvCodec
			getLoginOptionsTlvEncoder() {

		return this.loginOptionsTlvEncoder;
	}

	@Override
	public final SbtOpenTypeTlvCodec
			getOpenTypeTlvEncoder() {

		return this.openTypeTlvEncoder;
	}

	@Override
	public final SbtOpenValidationModeTlvCodec
			getOpenValidationModeTlvEncoder() {

		return this.openValidationModeTlvEncoder;
	}

	@Override
	public final SbtOpenOemLoginPwdTlvCodec
			getOpenOemLoginPwdTlvEncoder() {

		return this.openOemLoginPwdTlvEncoder;
	}

	@Override
	public final SbtOpenDescriptionTlvCodec
			getOpenDescriptionTlvEncoder() {

		return this.openDescriptionEncoder;
	}

	@Override
	public final SbtUserListsInfoTlvCodec
			getUserListsInfoTlvDecoder() {

		return this.userListsInfoTlvDecoder;
	}

	@Override
	public final SbtUserDataTlvCodec
			getUserTlvCodec() {

		// The same object that usersReadResponseTlvDecoder was built with and uses internally.
		return this.userTlvCodec;
	}

	@Override
	public final SbtUserIdTlvCodec
			getUserIdTlvCodec() {

		return this.userIdTlvCodec;
	}

	@Override
	public final SbtUserLimitedBtDataTlvCodec
			getUserLimitedBtDataTlvDecoder() {

		return this.userLimitedBtDataTlvDecoder;
	}

	@Override
	public final SbtUserChangePinRequestTlvCodec
			getUserChangePinRequestTlvEncoder() {

		return this.userChangePinRequestTlvEncoder;
	}

	@Override
	public final SbtUserActionSignalingTlvCodec
			getUserActionSignalingTlvEncoder() {

		return this.userActionSignalingTlvEncoder;
	}

	@Override
	public final SbtUsersReadResponseTlvCodec
			getUsersReadResponseTlvDecoder() {

		return this.usersReadResponseTlvDecoder;
	}

	@Override
	public final SbtCfgParamsReadResponseCodec
			getCfgParamsReadResponseDecoder() {

		return this.cfgParamsReadResponseDecoder;
	}

	@Override
	public final SbtCfgParamEntryEncoder
			getCfgParamEntryEncoder() {

		return this.cfgParamEntryEncoder;
	}

	@Override
	public final SbtCfgParamKeysReadResponseTlvCodec
			getCfgParamKeysReadResponseTlvDecoder() {

		return this.cfgParamKeysReadResponseTlvDecoder;
	}

	@Override
	public final SbtCfgParamsReadResponseTlvCodec
			getCfgParamsReadResponseTlvDecoder() {

		return this.cfgParamsReadResponseTlvDecoder;
	}

	@Override
	public final SbtCfgParamEntryTlvCodec
			getCfgParamEntryTlvEncoder() {

		return this.cfgParamEntryTlvEncoder;
	}

	@Override
	public final SbtCfgParamInfoTlvCodec
			getCfgParamInfoTlvDecoder() {

		// Exposed under a Decoder name though the field holds the general codec; it is the
		// instance inside cfgParamsReadResponseTlvDecoder.
		return this.cfgParamInfoTlvCodec;
	}

	@Override
	public final SbtCfgParamTypedKeyTlvCodec
			getCfgParamTypedKeyTlvCodec() {

		// The instance inside cfgParamKeysReadResponseTlvDecoder, handed out directly as well.
		return this.cfgParamTypedKeyTlvCodec;
	}

	@Override
	public final SbtFrameCrcBuilder getFwUpdateDataCrc8Builder() {

		// Delegates to the CRC provider on every call; whether a new or a shared builder comes
		// back depends on that provider, not on this class.
		return this.fwCrcBuilderProvider.getCrc8Builder();
	}

	@Override
	public final CachedCrc32HashBuilder getFwUpdateDataCrc32Builder() {

		// Same delegation for the 32-bit builder, typed as the cached CRC32 hash builder the
		// provider supplies.
		return this.fwCrcBuilderProvider.getCrc32Builder();
	}

	@Override
	public final SbtNotificationFingerprintUserIdDataCodec
			getNotificationFingerprintUserIdDataDecoder() {

		// Returns the field named notificationFingerprintUserDataIdDecoder, which holds the
		// fingerprint user-id codec.
		return this.notificationFingerprintUserDataIdDecoder;
	}

	@Override
	public final SbtNotificationPinUserIdDataCodec
			getNotificationPinUserIdDataDecoder() {

		return this.notificationPinUserDataIdDecoder;
	}

	@Override
	public final SbtNotificationRfidUserIdDataCodec
			getNotificationRfidUserIdDataDecoder() {

		return this.notificationRfidUserDataIdDecoder;
	}

	@Override
	public final SbtNotificationTlvDataCodec
			getNotificationTlvDataDecoder() {

		return this.notificationTlvDataDecoder;
	}

	@Override
	public final SbtNotificationFingerprintDataCodec
			getNotificationFpDataDecoder() {

		return this.notificationFpDataDecoder;
	}

	@Override
	public final SbtDeviceFwDwnldInfoTlvCodec
			getDeviceFwDwnldInfoTlvDecoder() {

		// The field is named as a codec but exposed here under a download-info Decoder name.
		return this.deviceFwDwnldInfoTlvCodec;
	}

	@Override
	public final SbtUserFpTemplateDataBlockTlvCodec
			getUserFpTemplateDataBlockCodec() {

		return this.userFpTemplateDataBlockTlvCodec;
	}

	@Override
	public final SbtUserLogNotifRegistrationTlvCodec
			getUserLogNotifRegistrationDecoder() {

		// Returns the registration codec field under a Decoder name; the field keeps the general
		// codec type.
		return this.userLogNotifRegistrationTlvCodec;
	}

	@Override
	public final SbtBtConnCheckResultTlvCodec
			getBtConnCheckResultDecoder() {

		// The connection-check pair is split by getter name: the result codec is exposed as a
		// decoder and the address codec as an encoder.
		return this.btConnCheckResultDecoder;
	}

	@Override
	public final SbtBtConnCheckAddressTlvCodec
			getBtConnCheckAddressEncoder() {

		return this.btConnCheckAddressEncoder;
	}

}

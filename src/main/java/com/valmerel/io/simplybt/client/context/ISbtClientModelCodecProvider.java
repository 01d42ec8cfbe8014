/*
 * Gathers the TLV and model codecs an SBT client uses to turn its domain objects into payload
 * bytes and back, so a connection can take all of them from one place. The getters fall into
 * groups by model area: server and client info exchange, login options, device firmware download
 * info, configuration parameters, and users with their fingerprint templates. Further groups cover
 * notifications, open requests, firmware update checksums and Bluetooth connection checks. Most
 * getter names state the direction the client uses the codec in, encoder or decoder, even where
 * the declared type is a codec class.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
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
import com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFwDwnldInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoClientTlvCodec;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoServerTlvCodec;
import com.valmerel.io.simplybt.core.model.login.codec.SbtLoginOptionsTlvCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationPinUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationRfidUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationTlvDataCodec;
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

/**
 * Configuration parameters have both a plain and a TLV codec for read responses, and both a plain
 * encoder and a TLV encoder for entries. The plain entry encoder pairs with the plain
 * read-response decoder as the write and read sides of parameter access. Firmware update data has
 * two separate checksum builders, an 8-bit one typed as the frame CRC builder and a cached 32-bit
 * one. Four getters name a codec with no direction: the typed key, user, user id and fingerprint
 * template block codecs.
 */
public interface ISbtClientModelCodecProvider
{
	/**
	 * @return the infoServerTlvDecoder
	 */
	public SbtInfoServerTlvCodec getInfoServerTlvDecoder();

	/**
	 * @return the infoClientTlvEncoder
	 */
	public SbtInfoClientTlvCodec getInfoClientTlvEncoder();

	/**
	 * @return the loginOptionsTlvEncoder
	 */
	public SbtLoginOptionsTlvCodec getLoginOptionsTlvEncoder();

	/**
	 * @return the deviceFwDwnldInfoTlvDecoder
	 */
	public SbtDeviceFwDwnldInfoTlvCodec getDeviceFwDwnldInfoTlvDecoder();

	/**
	 * @return the cfgParamKeysReadResponseTlvDecoder
	 */
	public SbtCfgParamKeysReadResponseTlvCodec getCfgParamKeysReadResponseTlvDecoder();

	/**
	 * @return the cfgParamInfoTlvDecoder
	 */
	public SbtCfgParamInfoTlvCodec getCfgParamInfoTlvDecoder();

	/**
	 * @return the cfgParamTypedKeyTlvCodec
	 */
	public SbtCfgParamTypedKeyTlvCodec getCfgParamTypedKeyTlvCodec();

	/**
	 * @return the cfgParamsReadResponseTlvDecoder
	 */
	public SbtCfgParamsReadResponseTlvCodec getCfgParamsReadResponseTlvDecoder();

	/**
	 * @return the cfgParamsReadResponseDecoder
	 */
	public SbtCfgParamsReadResponseCodec getCfgParamsReadResponseDecoder();

	/**
	 * @return the cfgParamEntryEncoder
	 */
	public SbtCfgParamEntryEncoder getCfgParamEntryEncoder();

	/**
	 * @return the cfgParamEntryTlvEncoder
	 */
	public SbtCfgParamEntryTlvCodec getCfgParamEntryTlvEncoder();

	/**
	 * @return the userTlvCodec
	 */
	public SbtUserDataTlvCodec getUserTlvCodec();

	/**
	 * @return the userIdTlvCodec
	 */
	public SbtUserIdTlvCodec getUserIdTlvCodec();

	/**
	 * @return the userLogNotifRegistrationDecoder
	 */
	public SbtUserLogNotifRegistrationTlvCodec getUserLogNotifRegistrationDecoder();

	/**
	 * @return the notificationFpDataDecoder
	 */
	public SbtNotificationFingerprintDataCodec getNotificationFpDataDecoder();

	/**
	 * @return the notificationRfidUserIdDataDecoder
	 */
	public SbtNotificationRfidUserIdDataCodec getNotificationRfidUserIdDataDecoder();

	/**
	 * @return the notificationPinUserIdDataDecoder
	 */
	public SbtNotificationPinUserIdDataCodec getNotificationPinUserIdDataDecoder();

	/**
	 * @return the notificationTlvDataDecoder
	 */
	public SbtNotificationTlvDataCodec getNotificationTlvDataDecoder();

	/**
	 * @return the notificationFingerprintUserIdDataDecoder
	 */
	public SbtNotificationFingerprintUserIdDataCodec getNotificationFingerprintUserIdDataDecoder();

	/**
	 * @return the usersReadResponseTlvDecoder
	 */
	public SbtUsersReadResponseTlvCodec getUsersReadResponseTlvDecoder();

	/**
	 * @return the userListsInfoTlvDecoder
	 */
	public SbtUserListsInfoTlvCodec getUserListsInfoTlvDecoder();

	/**
	 * @return the userLimitedBtDataTlvDecoder
	 */
	public SbtUserLimitedBtDataTlvCodec getUserLimitedBtDataTlvDecoder();

	/**
	 * @return the userActionSignalingTlvEncoder
	 */
	public SbtUserActionSignalingTlvCodec getUserActionSignalingTlvEncoder();

	/**
	 * @return the userChangePinRequestTlvEncoder
	 */
	public SbtUserChangePinRequestTlvCodec getUserChangePinRequestTlvEncoder();

	/**
	 * @return the userFpTemplateDataBlockCodec
	 */
	public SbtUserFpTemplateDataBlockTlvCodec getUserFpTemplateDataBlockCodec();

	/**
	 * @return the openDescriptionTlvEncoder
	 */
	public SbtOpenDescriptionTlvCodec getOpenDescriptionTlvEncoder();

	/**
	 * @return the openTypeTlvEncoder
	 */
	public SbtOpenTypeTlvCodec getOpenTypeTlvEncoder();

	/**
	 * @return the openValidationModeTlvEncoder
	 */
	public SbtOpenValidationModeTlvCodec getOpenValidationModeTlvEncoder();

	/**
	 * @return the openOemLoginPwdTlvEncoder
	 */
	public SbtOpenOemLoginPwdTlvCodec getOpenOemLoginPwdTlvEncoder();

	/**
	 * @return the fwUpdateDataCrc8Builder
	 */
	public SbtFrameCrcBuilder getFwUpdateDataCrc8Builder();

	/**
	 * @return the fwUpdateDataCrc32Builder
	 */
	public CachedCrc32HashBuilder getFwUpdateDataCrc32Builder();

	/**
	 * @return the btConnCheckAddressEncoder
	 */
	public SbtBtConnCheckAddressTlvCodec getBtConnCheckAddressEncoder();

	/**
	 * @return the btConnCheckResultDecoder
	 */
	public SbtBtConnCheckResultTlvCodec getBtConnCheckResultDecoder();
}

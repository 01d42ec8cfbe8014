/*
 * Translates between the Bluetooth protocol layer's device model (the Sbt types) and the SDK's
 * Argo device model, in both directions. Enum-like values go through mapper objects created in the
 * constructor, one per kind of value. Composite objects are wrapped in Sbt-backed SDK classes or,
 * for system state, assembled into a DefaultArgoDeviceSystemState. Unwrapping to foreign types
 * goes through ArgoModelWrapUtils or the open-type mapper. Most wrap methods return null for null
 * input, while the builder method taking options rejects null.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

public final class DefaultArgoSbtDeviceModelAdapter implements
		IArgoSbtDeviceModelAdapter {

	/**
	 * Each mapper is created once per adapter and never replaced; their tables are read-only, so
	 * every call only performs lookups.
	 */
	private final DefaultArgoDeviceBatteryLevelEnumMapper deviceBatteryLevelEnumMapper;
	private final DefaultArgoDeviceOperationalModeEnumMapper defaultArgoDeviceOperationalModeEnumMapper;
	private final DefaultArgoDeviceTypeEnumMapper deviceTypeEnumMapper;
	private final DefaultArgoDeviceFeatureLevelEnumMapper featureLevelEnumMapper;
	private final DefaultArgoDeviceNotificationTypeEnumMapper notificationTypeEnumMapper;

	private final DefaultArgoDeviceIoFailureCmdEcEnumMapper cmdEcEnumMapper;

	private final DefaultArgoDeviceOpenTypeEnumMapper openTypeEnumMapper;

	private final DefaultArgoDeviceGenerationEnumMapper deviceGenerationEnumMapper;

	@Override
	public final SbtArgoDeviceAddress wrapDeviceAddress(
			final BtDeviceAddress pAddress) {
		if (null == pAddress) {
			return null;
		}
		// Builds the foreign MAC address from the address's data and then wraps it; the second
		// overload skips this step when the caller already holds an SbtDeviceMacAddress.
		final SbtDeviceMacAddress foreign = new SbtDeviceMacAddress(
				pAddress.getData());
		return new SbtArgoDeviceAddress(foreign);
	}

	@Override
	public final SbtArgoDeviceAddress wrapDeviceAddress(
			final SbtDeviceMacAddress pAddress) {
		if (null == pAddress) {
			return null;
		}
		return new SbtArgoDeviceAddress(pAddress);
	}

	@Override
	public final SbtDeviceMacAddress unwrapDeviceAddress(
			final ArgoDeviceAddress pAcdpDeviceAddress)
			throws IllegalArgumentException {
		// The cast assumes the address wraps an SbtDeviceMacAddress, as those produced by
		// wrapDeviceAddress do; any other wrapped type throws ClassCastException.
		return (SbtDeviceMacAddress) ArgoModelWrapUtils
				.unwrapForeignEntity(pAcdpDeviceAddress);
	}

	@Override
	public final ArgoDeviceType wrapDeviceType(final ESbtDeviceType pDeviceType) {
		// No cast is needed because that mapper declares ArgoDeviceType as its return type; a null
		// or unmapped device type yields null.
		return this.deviceTypeEnumMapper.getArgoValue(pDeviceType);
	}

	@Override
	public final ArgoDeviceFeatureLevel wrapFeatureLevel(
			final SbtFeatureLevel pFeatureLevel) {
		// The other mappers return a broader type, so the result is cast here; a null result
		// passes the cast unchanged.
		return (ArgoDeviceFeatureLevel) this.featureLevelEnumMapper
				.getArgoValue(pFeatureLevel);
	}

	@Override
	public final ArgoDeviceNotificationType wrapNotification(
			final SbtNotificationId pNotification) {
		return this.notificationTypeEnumMapper.getArgoValue(pNotification);
	}

	@Override
	public final ArgoDeviceIoFailureCode wrapCmdFailureStatus(
			final SbtStatus pCmdStatus) {
		return (ArgoDeviceIoFailureCode) this.cmdEcEnumMapper
				.getArgoValue(pCmdStatus);
	}

	@Override
	public final DefaultArgoDeviceSystemState wrapDeviceSystemState(
			final SbtDeviceSystemState pDeviceSystemState,
			final SbtDeviceProtocolInfo pProtocolInfo) {
		if (null == pDeviceSystemState) {
			return null;
		}
		// Without protocol info every capability flag becomes false and the generation defaults to
		// SbtDeviceGeneration.GEN_1 before mapping.
		final boolean invitSupported = null != pProtocolInfo ? pProtocolInfo
				.isInvitationSupported() : false;
		final boolean doorSupported = null != pProtocolInfo ? pProtocolInfo
				.isDoorStatusSupported() : false;
		final boolean loginSupported = null != pProtocolInfo ? pProtocolInfo
				.isTlvLoginSupported() : false;
		final SbtDeviceGeneration foreignGeneration = null != pProtocolInfo ? pProtocolInfo
				.getDeviceGeneration() : SbtDeviceGeneration.GEN_1;
		// If the generation mapper yields null, the DefaultArgoDeviceSystemState constructor
		// throws IllegalArgumentException instead of this method returning null.
		final ArgoDeviceGeneration argoGeneration = (ArgoDeviceGeneration) this.deviceGenerationEnumMapper
				.getArgoValue(foreignGeneration);
		final boolean theftProtectionEnabled = null != pProtocolInfo ? pProtocolInfo
				.isTheftProtectionEnabled() : false;
		// Operational mode, battery level and the door and invitation state come from the system
		// state, the capability flags from the protocol info. A mode outside NORMAL, MASTER and
		// OFFLINE maps to null and makes the constructor throw IllegalArgumentException, as does a
		// null battery-level mapping.
		return new DefaultArgoDeviceSystemState(
				argoGeneration,
				this.defaultArgoDeviceOperationalModeEnumMapper
						.getArgoValue(pDeviceSystemState.getOperationalMode()),
				new SbtArgoDeviceOpenModesState(
						pDeviceSystemState.getOpenModesState()),
				(ArgoDeviceBatteryLevel) this.deviceBatteryLevelEnumMapper
						.getArgoValue(pDeviceSystemState.getBatteryLevel()),
				pDeviceSystemState.isAuxBatteryLow(), loginSupported,
				invitSupported, pDeviceSystemState.isInvitationPending(),
				doorSupported, pDeviceSystemState.isDoorStatusClosed(),
				theftProtectionEnabled);
	}

	/**
	 * Variant for callers holding capability data and an already mapped generation; the generation
	 * passes through unchanged, so a null pArgoGeneration makes the constructor throw
	 * IllegalArgumentException.
	 */
	@Override
	public final DefaultArgoDeviceSystemState wrapDeviceSystemState(
			final SbtDeviceSystemState pDeviceSystemState,
			final SbtDeviceCapabilities pCapabilities,
			final ArgoDeviceGeneration pArgoGeneration) {
		if (null == pDeviceSystemState) {
			return null;
		}
		// Each capability flag defaults to false when no capabilities are given.
		final boolean invitCap = null != pCapabilities ? pCapabilities
				.isInvitationCapability() : false;
		final boolean doorCap = null != pCapabilities ? pCapabilities
				.isDoorStatusCapability() : false;
		final boolean loginCap = null != pCapabilities ? pCapabilities
				.isTlvLoginCapability() : false;
		// This path has no source for theft protection, so its result always reports it disabled.
		final boolean theftProtectionEnabled = false;
		return new DefaultArgoDeviceSystemState(
				pArgoGeneration,
				this.defaultArgoDeviceOperationalModeEnumMapper
						.getArgoValue(pDeviceSystemState.getOperationalMode()),
				new SbtArgoDeviceOpenModesState(
						pDeviceSystemState.getOpenModesState()),
				(ArgoDeviceBatteryLevel) this.deviceBatteryLevelEnumMapper
						.getArgoValue(pDeviceSystemState.getBatteryLevel()),
				pDeviceSystemState.isAuxBatteryLow(), loginCap, invitCap,
				pDeviceSystemState.isInvitationPending(), doorCap,
				pDeviceSystemState.isDoorStatusClosed(),
				theftProtectionEnabled);
	}

	@Override
	public final SbtArgoDeviceSystemStateExt wrapDeviceSystemStateExt(
			final SbtDeviceSystemStateExt pDeviceSystemStateExt) {
		if (null == pDeviceSystemStateExt) {
			return null;
		}
		return new SbtArgoDeviceSystemStateExt(pDeviceSystemStateExt);
	}

	@Override
	public final SbtOpenType unwrapOpenType(final ArgoDeviceOpenType pOpenType) {
		// A null or unlisted open type gives null.
		return (SbtOpenType) this.openTypeEnumMapper
				.getForeignEntity(pOpenType);
	}

	@Override
	public final SbtLoginOptions unwrapLoginOptions(
			final ArgoDeviceLoginOptions pLoginOptions)
			throws IllegalArgumentException {
		// Unlike the builder method below, there is no local null check; null goes straight to
		// ArgoModelWrapUtils.
		return (SbtLoginOptions) ArgoModelWrapUtils
				.unwrapForeignEntity(pLoginOptions);
	}

	@Override
	public final SbtArgoDeviceLoginOptions.Builder createLoginOptionsBuilder() {
		return new SbtArgoDeviceLoginOptions.Builder();
	}

	@Override
	public final SbtArgoDeviceLoginOptions.Builder createLoginOptionsBuilder(
			final ArgoDeviceLoginOptions pLoginOptions)
			throws IllegalArgumentException {
		// Checked before unwrapping so that null never reaches ArgoModelWrapUtils; the builder
		// then starts from the existing foreign options.
		if (null == pLoginOptions) {
			throw new IllegalArgumentException("'null' argument");
		}
		final SbtLoginOptions foreign = (SbtLoginOptions) ArgoModelWrapUtils
				.unwrapForeignEntity(pLoginOptions);
		return new SbtArgoDeviceLoginOptions.Builder(foreign);
	}

	@Override
	public final DefaultArgoDeviceFirmwareInfo wrapFirmwareInfo(
			final SbtDeviceFirmwareInfo pFirmwareInfo) {
		if (null == pFirmwareInfo) {
			return null;
		}
		return DefaultArgoDeviceFirmwareInfo.fromSbtValue(pFirmwareInfo);
	}

	@Override
	public final SbtArgoDeviceBtConnCheckResult wrapBtConnCheckResult(
			final SbtBtConnCheckResult pConnCheckResult) {
		if (null == pConnCheckResult) {
			return null;
		}
		// Stays null when the check result carries no feature level, and the wrapper receives that
		// null.
		ArgoDeviceFeatureLevel argoFeatureLevel = null;
		if (pConnCheckResult.hasConnFeatureLevel()) {
			final SbtFeatureLevel featureLevel = pConnCheckResult
					.getConnFeatureLevel();
			argoFeatureLevel = (ArgoDeviceFeatureLevel) this.featureLevelEnumMapper
					.getArgoValue(featureLevel);
		}
		return new SbtArgoDeviceBtConnCheckResult(pConnCheckResult,
				argoFeatureLevel);
	}

	/**
	 * All eight mappers are built here, so every lookup table exists before any wrap or unwrap
	 * method runs.
	 */
	public DefaultArgoSbtDeviceModelAdapter() {
		this.deviceBatteryLevelEnumMapper = new DefaultArgoDeviceBatteryLevelEnumMapper();
		this.defaultArgoDeviceOperationalModeEnumMapper = new DefaultArgoDeviceOperationalModeEnumMapper();
		this.deviceTypeEnumMapper = new DefaultArgoDeviceTypeEnumMapper();
		this.featureLevelEnumMapper = new DefaultArgoDeviceFeatureLevelEnumMapper();
		this.notificationTypeEnumMapper = new DefaultArgoDeviceNotificationTypeEnumMapper();

		this.cmdEcEnumMapper = new DefaultArgoDeviceIoFailureCmdEcEnumMapper();

		this.openTypeEnumMapper = new DefaultArgoDeviceOpenTypeEnumMapper();

		this.deviceGenerationEnumMapper = new DefaultArgoDeviceGenerationEnumMapper();

	}

}

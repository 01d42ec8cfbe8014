/*
 * Immutable snapshot of a device's system state as the SDK exposes it: generation, operational
 * mode, open-modes state, battery level and a set of flags. The package-private constructor fixes
 * every value, DefaultArgoSbtDeviceModelAdapter calls it after translating the Bluetooth layer's
 * values, and the getters only return what was stored. isBt5Device is the one derived value and is
 * computed from the generation.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenModesState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class DefaultArgoDeviceSystemState extends AbstractSimplePojo
		implements ArgoDeviceSystemState {

	private final boolean auxBatteryLow;
	private final ArgoDeviceBatteryLevel batteryLevel;
	private final boolean doorStatusClosed;
	private final boolean doorStatusSupported;
	private final ArgoDeviceGeneration deviceGeneration;
	private final boolean invitationPending;
	private final boolean invitationSupported;
	/**
	 * Not null-checked in the constructor, so it may be null; the adapter always passes a fresh
	 * wrapper.
	 */
	private final SbtArgoDeviceOpenModesState openModesState;
	private final ArgoDeviceOperationalMode operationalMode;
	private final boolean theftProtectionEnabled;
	private final boolean userLoginSupported;

	@Override
	public final boolean isAuxBatteryLow() {
		return this.auxBatteryLow;
	}

	@Override
	public final boolean isBt5Device() {
		// The generation is never null after construction, so only this comparison decides the
		// result: GEN_1 gives false, any other generation gives true.
		return !ArgoDeviceGeneration.GEN_1.equals(this.deviceGeneration);
	}

	@Override
	public final ArgoDeviceGeneration getDeviceGeneration() {
		return this.deviceGeneration;
	}

	@Override
	public final boolean isDoorStatusSupported() {
		return this.doorStatusSupported;
	}

	@Override
	public final boolean isDoorStatusClosed() {
		return this.doorStatusClosed;
	}

	@Override
	public final boolean isInvitationSupported() {
		return this.invitationSupported;
	}

	@Override
	public final boolean isInvitationPending() {
		return this.invitationPending;
	}

	@Override
	public final boolean isUserLoginSupported() {
		return this.userLoginSupported;
	}

	@Override
	public final boolean isTheftProtectionEnabled() {
		return this.theftProtectionEnabled;
	}

	@Override
	public final ArgoDeviceOperationalMode getOperationalMode() {
		return this.operationalMode;
	}

	/**
	 * Stored as the Sbt-backed wrapper but returned through the public interface type.
	 */
	@Override
	public final ArgoDeviceOpenModesState getOpenModesState() {
		return this.openModesState;
	}

	@Override
	public final ArgoDeviceBatteryLevel getBatteryLevel() {
		return this.batteryLevel;
	}

	/**
	 * Generation, operational mode and battery level must be non-null, and each is rejected with
	 * the same IllegalArgumentException message; the open-modes state and all flags are taken as
	 * given. The booleans follow a different order from the fields, so callers must match
	 * positions: aux battery low, login supported, invitation supported, invitation pending, door
	 * supported, door closed, theft protection.
	 */
	DefaultArgoDeviceSystemState(
			final ArgoDeviceGeneration pDeviceGeneration,
			final ArgoDeviceOperationalMode pOperationalMode,
			final SbtArgoDeviceOpenModesState pOpenModesState,
			final ArgoDeviceBatteryLevel pBatteryLevel,
			final boolean pAuxBatteryLow, final boolean pUserLoginSupported,
			final boolean pInvitationSupported,
			final boolean pInvitationPending,
			final boolean pDoorStatusSupported,
			final boolean pDoorStatusClosed,
			final boolean pTheftProtectionEnable) throws IllegalArgumentException {
		if (null == pDeviceGeneration) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (null == pOperationalMode) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (null == pBatteryLevel) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.deviceGeneration = pDeviceGeneration;
		this.operationalMode = pOperationalMode;
		this.openModesState = pOpenModesState;
		this.batteryLevel = pBatteryLevel;
		this.auxBatteryLow = pAuxBatteryLow;
		this.userLoginSupported = pUserLoginSupported;
		this.invitationSupported = pInvitationSupported;
		this.invitationPending = pInvitationPending;
		this.doorStatusSupported = pDoorStatusSupported;
		this.doorStatusClosed = pDoorStatusClosed;
		this.theftProtectionEnabled = pTheftProtectionEnable;
	}

}

/*
 * Presents the device's open-modes state to the SDK by delegating each mode query to a held state
 * object. Unlike the sibling wrappers, it checks for null itself rather than using the shared
 * superclass. Equality and hash code come purely from the held state, so two wrappers around equal
 * states compare equal.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;

final class SbtArgoDeviceOpenModesState implements ArgoDeviceOpenModesState {

  private final SbtDeviceOpenModesState sbtDeviceOpenModesState;
  
  SbtArgoDeviceOpenModesState(final SbtDeviceOpenModesState sbtDeviceOpenModesState) throws IllegalArgumentException {
    if (sbtDeviceOpenModesState == null) throw new IllegalArgumentException("'null' argument");
    this.sbtDeviceOpenModesState = sbtDeviceOpenModesState;
  }

  @Override
  public final boolean isAny() {
    return sbtDeviceOpenModesState.isAny();
  }

  @Override
  public final boolean isVipMode() {
    return sbtDeviceOpenModesState.isVipMode();
  }

  @Override
  public final boolean isPassageModeNormal() {
    return sbtDeviceOpenModesState.isPassageModeNormal();
  }

  @Override
  public final boolean isPassageModeLight() {
    return sbtDeviceOpenModesState.isPassageModeLight();
  }

  @Override
  public final boolean isPrivacyMode() {
    return sbtDeviceOpenModesState.isPrivacyMode();
  }
  
	/**
	 * Uses the held state's hash so that it stays consistent with equals below.
	 */
	@Override
	public final int hashCode() {
		return sbtDeviceOpenModesState.hashCode();
	}

	@Override
	public final boolean equals(final Object obj) {
		
		// Null or any other type fails the instanceof test and yields false.
		if (obj instanceof SbtArgoDeviceOpenModesState) {
			SbtArgoDeviceOpenModesState thatObj = (SbtArgoDeviceOpenModesState)obj;
			return this.sbtDeviceOpenModesState.equals(thatObj.sbtDeviceOpenModesState);
		}
		
		return false;
		
	}

}

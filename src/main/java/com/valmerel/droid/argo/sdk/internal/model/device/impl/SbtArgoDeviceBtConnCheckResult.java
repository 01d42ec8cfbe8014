/*
 * Exposes a Bluetooth connection check result to the SDK. RSSI, connection time and round-trip
 * time are delegated to the wrapped result, and a feature level supplied at construction is
 * carried alongside it. Each value has a has-method, and callers should check it before reading
 * the matching getter.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtConnCheckResult;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;

public final class SbtArgoDeviceBtConnCheckResult
  extends AbstractArgoModelForeignEntityWrapper<SbtBtConnCheckResult>
  implements ArgoDeviceBtConnCheckResult {

  /**
   * May be null, unlike the wrapped result, which goes through the superclass; hasConnFeatureLevel
   * reports whether one was given.
   */
  private final ArgoDeviceFeatureLevel connFeatureLevel;
  
  SbtArgoDeviceBtConnCheckResult(SbtBtConnCheckResult wrappedEntity, ArgoDeviceFeatureLevel connFeatureLevel)
      throws IllegalArgumentException {
    super(wrappedEntity);
    this.connFeatureLevel = connFeatureLevel;
  }

  @Override
  public final boolean hasRssi() {
    return wrappedEntity.hasRssi();
  }

  @Override
  public final Integer getRssi() {
    return wrappedEntity.getRssi();
  }

  @Override
  public final boolean hasConnTimeMs() {
    return wrappedEntity.hasConnTimeMs();
  }

  @Override
  public final Integer getConnTimeMs() {
    return wrappedEntity.getConnTimeMs();
  }

  @Override
  public final boolean hasRttMs() {
    return wrappedEntity.hasRttMs();
  }

  @Override
  public final Integer getRttMs() {
    return wrappedEntity.getRttMs();
  }

  @Override
  public final boolean hasConnFeatureLevel() {
    return connFeatureLevel != null;
  }

  @Override
  public final ArgoDeviceFeatureLevel getConnFeatureLevel() {
    return connFeatureLevel;
  }


}

/*
 * Wraps Bluetooth-layer login options for the SDK and supplies a builder that forwards each flag
 * setter to the wrapped layer's own builder. build() wraps whatever that builder produces, so each
 * call yields a new options object reflecting the flags set so far. The getters read the flags
 * back by index from the wrapped options.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;

public final class SbtArgoDeviceLoginOptions extends AbstractArgoModelForeignEntityWrapper<SbtLoginOptions> implements ArgoDeviceLoginOptions {

  /**
   * Setters return this for chaining; the second constructor starts the wrapped builder from
   * existing options instead of an empty one.
   */
  public static final class Builder implements ArgoDeviceLoginOptions.Builder {

    private final SbtLoginOptions.Builder sbtBuilder;

    Builder() {
      this.sbtBuilder = new SbtLoginOptions.Builder();
    }

    Builder(final SbtLoginOptions loginOptions) {
      this.sbtBuilder = new SbtLoginOptions.Builder(loginOptions);
    }

    @Override
    public final ArgoDeviceLoginOptions build() {
      return new SbtArgoDeviceLoginOptions(sbtBuilder.build());
    }

    @Override
    public final ArgoDeviceLoginOptions.Builder setSuppressLogEnabled(
        final boolean enabled) {
      this.sbtBuilder.setSuppressLogEnabled(enabled);
      return this;
    }

    @Override
    public final ArgoDeviceLoginOptions.Builder setSilentModeEnabled(
        final boolean enabled) {
      this.sbtBuilder.setSilentModeEnabled(enabled);
      return this;
    }

    @Override
    public final ArgoDeviceLoginOptions.Builder setInhibitCardReadingEnabled(
        final boolean enabled) {
      this.sbtBuilder.setInhibitCardReadingEnabled(enabled);
      return this;
    }


  }

  SbtArgoDeviceLoginOptions(SbtLoginOptions wrappedEntity)
      throws IllegalArgumentException {
    super(wrappedEntity);
  }

  /**
   * Getters map to wrapped flag indices as follows: inhibit card reading is index 1, silent mode
   * index 0 and suppress log index 2. Any change to the wrapped index layout must be mirrored in
   * all three.
   */
  @Override
  public final boolean isInhibitCardReadingEnabled() {
    return wrappedEntity.isEnabled(1);
  }

  @Override
  public final boolean isSilentModeEnabled() {
    return wrappedEntity.isEnabled(0);
  }

  @Override
  public final boolean isSuppressLogEnabled() {
    return wrappedEntity.isEnabled(2);
  }

}

/*
 * Adapts a Bluetooth-layer MAC address object to the SDK's device address interface, exposing it
 * as a hex string through the wrapped object's toString and as a byte array taken from its data.
 * The constructor is package-private, so instances come from code in this package, such as the
 * address factory.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

public final class SbtArgoDeviceAddress
  extends AbstractArgoModelForeignEntityWrapper<SbtDeviceMacAddress>
  implements ArgoDeviceAddress {

  SbtArgoDeviceAddress(final SbtDeviceMacAddress wrappedEntity) throws IllegalArgumentException {
    super(wrappedEntity);
  }

  @Override
  public final String getAsHexString() {
    return wrappedEntity.toString();
  }

  @Override
  public final byte[] getAsByteArr() {
    return wrappedEntity.getData().toArray();
  }
  
}

/*
 * Builds device addresses from hex strings or raw byte arrays and checks whether such input would
 * be accepted. Both create paths end in a new SbtArgoDeviceAddress wrapping an
 * SbtDeviceMacAddress. The string path parses through HexStringUtils with an expected length of
 * six bytes. The isValid methods mirror the create methods, so callers can test input without
 * handling exceptions.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddressFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

public final class SbtArgoDeviceAddressFactory implements ArgoDeviceAddressFactory {
  
  @Override
  public final ArgoDeviceAddress create(final String hexString) throws IllegalArgumentException {
    
    if (hexString == null) throw new IllegalArgumentException("'null' argument");
    if (hexString == null) throw new IllegalArgumentException("'null' argument");
    if (hexString.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
    
    // The six passed here is the byte count the parse expects; an empty string has already been
    // rejected above.
    final byte[] byteArr = HexStringUtils.hexStringToByteArr(hexString, 6);
    
    return new SbtArgoDeviceAddress(
        new SbtDeviceMacAddress(UBytes.createUnsafe(byteArr))
      );

  }

  @Override
  public final ArgoDeviceAddress create(byte[] byteArr) throws IllegalArgumentException {
    
    // Requires exactly six bytes before the array is wrapped.
    ArgUtils.assertArraySize(byteArr, 6);
    
    return new SbtArgoDeviceAddress(
        new SbtDeviceMacAddress(UBytes.create(byteArr))
      );
    
  }

  @Override
  public final boolean isValid(final String hexString) {
    // Runs the same checks and construction as create(String) and turns any
    // IllegalArgumentException into false; the address built here is discarded.
    try {
      if (hexString == null) throw new IllegalArgumentException("'null' argument");
      if (hexString.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
      final byte[] byteArr = HexStringUtils.hexStringToByteArr(hexString, 6);
      new SbtDeviceMacAddress(UBytes.createUnsafe(byteArr));
      return true;
    }
    catch (IllegalArgumentException ex) {
      return false;
    }
 
  }

  @Override
  public final boolean isValid(byte[] byteArr) {
    // Only null and a length of six are checked; the byte contents are never inspected.
    return byteArr != null && byteArr.length == 6;
  }
  
  
}

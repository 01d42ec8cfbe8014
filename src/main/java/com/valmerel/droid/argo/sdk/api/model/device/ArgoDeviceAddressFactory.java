package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Creates lock addresses from hex text or raw bytes; an address is 6 bytes long. Use the isValid
 * methods to test an input without catching.
 *
 * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#getDeviceAddressFactory()
 */
public interface ArgoDeviceAddressFactory {

    ArgoDeviceAddress create(String hexString) throws IllegalArgumentException;

    ArgoDeviceAddress create(byte[] byteArr) throws IllegalArgumentException;

    boolean isValid(String hexString);

    boolean isValid(byte[] byteArr);
}

package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Creates gateway Bluetooth addresses from hex text or raw bytes. Use the isValid... methods to
 * test an input without catching.
 */
public interface ArgoGwAddressFactory {

    ArgoGwBtAddress createBtAddress(String addr) throws IllegalArgumentException;

    ArgoGwBtAddress createBtAddress(byte[] addr) throws IllegalArgumentException;

    boolean isValidBtAddress(String addr);

    boolean isValidBtAddress(byte[] addr);
}

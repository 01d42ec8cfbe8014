package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Bluetooth address of a gateway.
 *
 * @see ArgoGwAddressFactory
 */
public interface ArgoGwBtAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}

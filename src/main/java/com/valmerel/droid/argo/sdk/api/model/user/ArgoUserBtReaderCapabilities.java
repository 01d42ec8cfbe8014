/*
 * Read-only flags for which credential kinds a Bluetooth reader supports: PIN, fingerprint and
 * RFID.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

public interface ArgoUserBtReaderCapabilities {

    boolean isPinSupported();

    boolean isFingerprintSupported();

    boolean isRfidSupported();

}

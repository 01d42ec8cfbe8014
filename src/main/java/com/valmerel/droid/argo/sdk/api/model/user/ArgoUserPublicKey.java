package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Public key of a user, as raw bytes or hex text.
 *
 * @see ArgoUser#getPublicKey()
 */
public interface ArgoUserPublicKey {

    byte[] getAsByteArr();

    String getAsHexString();
}

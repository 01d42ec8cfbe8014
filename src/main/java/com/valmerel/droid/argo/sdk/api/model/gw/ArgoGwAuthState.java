package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Authentication state of the session with a gateway.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getAuthState()
 */
public interface ArgoGwAuthState {

    boolean isAuthenticated();
}

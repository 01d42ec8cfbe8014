/*
 * Immutable result of an authentication state query, holding only whether the session is
 * authenticated.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgAuthState extends AbstractSimplePojo {

    private final boolean authenticated;

    public GwCfgAuthState(boolean authenticated) {
        super();

        this.authenticated = authenticated;
    }

    public final boolean isAuthenticated() {
        return this.authenticated;
    }
}

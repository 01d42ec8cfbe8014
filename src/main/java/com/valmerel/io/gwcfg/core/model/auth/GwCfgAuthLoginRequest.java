/*
 * Immutable login request that holds a password. The constructor rejects null with
 * IllegalArgumentException, so getPassword never returns null.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgAuthLoginRequest extends AbstractSimplePojo {

    private final String password;

    public GwCfgAuthLoginRequest(String password) {
        super();

        if (password == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.password = password;
    }

    public final String getPassword() {
        return this.password;
    }
}

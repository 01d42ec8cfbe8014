/*
 * Immutable value that pairs an elliptic-curve key pair with the user info built from it.
 * DefaultArgoIdentityStore creates instances through the package-private constructor, and callers
 * read them through the identity interface.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentity;

import java.security.KeyPair;

public final class DefaultArgoIdentity implements IArgoIdentity {

    private final KeyPair cslEcSecp224r2KeyPair;
    private final DefaultArgoIdentityInfo userInfo;

    /**
     * The key pair is required, but the user info is stored as given, even when it is null.
     */
    @SuppressWarnings("ConstructorCanBeVisible")
    DefaultArgoIdentity(final KeyPair cslEcSecp224r2KeyPair, final DefaultArgoIdentityInfo userInfo) throws IllegalArgumentException {
        super();
        if (cslEcSecp224r2KeyPair == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.cslEcSecp224r2KeyPair = cslEcSecp224r2KeyPair;
        this.userInfo = userInfo;
    }

    @Override
    public final KeyPair getCslEcSecp224r2KeyPair() {
        return this.cslEcSecp224r2KeyPair;
    }

    @Override
    public final DefaultArgoIdentityInfo getUserInfo() {
        return this.userInfo;
    }

}

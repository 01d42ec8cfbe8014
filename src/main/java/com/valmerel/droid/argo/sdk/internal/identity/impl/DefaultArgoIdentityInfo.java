/*
 * Immutable user info that combines an SbtUserId with an SbtPublicKey. The identity store builds
 * one for each identity it creates or loads and exposes it through the identity's getUserInfo.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

public final class DefaultArgoIdentityInfo implements IArgoIdentityUserInfo {

    private final SbtUserId sbtUserId;
    private final SbtPublicKey sbtPublicKey;

    /**
     * Only the user id is checked; a null public key is accepted and returned as-is by
     * getSbtPublicKey.
     */
    @SuppressWarnings("ConstructorCanBeVisible")
    DefaultArgoIdentityInfo(final SbtUserId sbtUserId, final SbtPublicKey sbtPublicKey) throws IllegalArgumentException {
        super();
        if (sbtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sbtPublicKey = sbtPublicKey;
        this.sbtUserId = sbtUserId;
    }

    @Override
    public final SbtUserId getSbtUserId() {
        return this.sbtUserId;
    }

    @Override
    public final SbtPublicKey getSbtPublicKey() {
        return this.sbtPublicKey;
    }

}

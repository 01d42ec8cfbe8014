/*
 * Wraps a core public key and gives its raw key bytes either as an array or as a hex string that
 * HexStringUtils builds from the same bytes.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

public final class SbtArgoUserPublicKey extends AbstractArgoModelForeignEntityWrapper<SbtPublicKey>
        implements ArgoUserPublicKey {

    SbtArgoUserPublicKey(final SbtPublicKey other) {

        super(other);
    }

    @Override
    public final byte[] getAsByteArr() {

        return this.wrappedEntity.getRawKeyData().toArray();
    }

    @Override
    public final String getAsHexString() {

        // Built from the same raw key data as getAsByteArr, so the two views describe one key.
        return HexStringUtils.ubyteArrToSimpleHexString(this.wrappedEntity.getRawKeyData().toArray());
    }
}

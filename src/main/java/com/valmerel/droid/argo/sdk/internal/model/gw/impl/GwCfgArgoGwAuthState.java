/*
 * Exposes a library auth state through the SDK's ArgoGwAuthState interface by delegating to the
 * wrapped object.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;

public final
class GwCfgArgoGwAuthState
extends AbstractArgoModelForeignEntityWrapper<GwCfgAuthState>
implements
        ArgoGwAuthState
{
    /* API model wrapper ********************************************/

    protected GwCfgArgoGwAuthState(GwCfgAuthState value)
            throws IllegalArgumentException
    {
        // The model adapter calls this only with a non-null state.
        super(value);
    }

    /* ArgoGwAuthState **********************************************/

    @Override
    public final boolean isAuthenticated() {
        // Read from the wrapped object on every call; nothing is cached in this wrapper.
        return this.wrappedEntity.isAuthenticated();
    }
}

/*
 * Exposes gateway-config backend information, its name and version, through ArgoGwSysBackendInfo.
 * Each value is read from the wrapped entity on every call, and nothing is converted or cached
 * here, so results follow the wrapped object.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

public final class GwCfgArgoGwSysBackendInfo
        extends AbstractArgoModelForeignEntityWrapper<GwCfgSysBackendInfo>
        implements ArgoGwSysBackendInfo {

    protected GwCfgArgoGwSysBackendInfo(final GwCfgSysBackendInfo wrappedEntity) throws IllegalArgumentException {
        super(wrappedEntity);
    }

    @Override
    public final String getName() {

        return this.wrappedEntity.getName();
    }

    @Override
    public final String getVersion() {

        return this.wrappedEntity.getVersion();
    }

}

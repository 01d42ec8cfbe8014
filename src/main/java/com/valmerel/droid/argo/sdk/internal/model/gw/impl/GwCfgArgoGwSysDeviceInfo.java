/*
 * Presents gateway-config device information through ArgoGwSysDeviceInfo. Hostname, image, kernel
 * version and hardware model are each read from the wrapped entity when requested. The class does
 * no conversion, checks or caching, so whatever the entity holds, including null or empty strings,
 * reaches callers unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

public final class GwCfgArgoGwSysDeviceInfo
        extends AbstractArgoModelForeignEntityWrapper<GwCfgSysDeviceInfo>
        implements ArgoGwSysDeviceInfo {

    protected GwCfgArgoGwSysDeviceInfo(final GwCfgSysDeviceInfo wrappedEntity) throws IllegalArgumentException {
        super(wrappedEntity);
    }

    @Override
    public final String getHostname() {

        return this.wrappedEntity.getHostname();
    }

    @Override
    public final String getImage() {

        return this.wrappedEntity.getImage();
    }

    @Override
    public final String getKernelVersion() {

        return this.wrappedEntity.getKernelVersion();
    }

    @Override
    public final String getHwModel() {

        return this.wrappedEntity.getHwModel();
    }

}

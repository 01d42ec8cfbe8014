/*
 * Exposes a gateway-config Wi-Fi connection status through ArgoGwNetWifiStatus. The caller
 * converts the WPA state and network info and hands them in. The RSNA 4-way handshake failure
 * count is read from the wrapped entity on each call. Network info is optional, so callers check
 * hasNetworkInfo before relying on getNetworkInfo.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiNetworkInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

public final class GwCfgArgoGwNetWifiStatus
        extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiStatus>
        implements ArgoGwNetWifiStatus {

    private final ArgoGwNetWifiWpaState wpaState;

    private final GwCfgArgoGwNetWifiNetworkInfo networkInfo;

    protected GwCfgArgoGwNetWifiStatus(final GwCfgNetWifiStatus wrappedEntity, final ArgoGwNetWifiWpaState wpaState, final GwCfgArgoGwNetWifiNetworkInfo networkInfo) throws IllegalArgumentException {
        super(wrappedEntity);

        // The WPA state is mandatory, so getWpaState never returns null on an instance that was
        // constructed successfully.
        if (wpaState == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.wpaState = wpaState;

        // Unlike wpaState, null is accepted here; it marks a status without network info, and
        // getNetworkInfo then returns null.
        this.networkInfo = networkInfo;
    }

    @Override
    public final ArgoGwNetWifiWpaState getWpaState() {

        return this.wpaState;
    }

    @Override
    public final int getRsna4WayHsFailures() {

        return this.wrappedEntity.getRsna4WayHsFailures();
    }

    @Override
    public final boolean hasNetworkInfo() {

        return this.networkInfo != null;
    }

    @Override
    public final ArgoGwNetWifiNetworkInfo getNetworkInfo() {

        return this.networkInfo;
    }

}

/*
 * Adapts a gateway-config Wi-Fi network record to the public ArgoGwNetWifiNetworkInfo interface.
 * SSID and Wi-Fi generation are read from the wrapped entity on each call. The BSSID is a
 * separately built wrapper handed in at construction.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiNetworkInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;

final class GwCfgArgoGwNetWifiNetworkInfo
        extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiNetworkInfo>
        implements ArgoGwNetWifiNetworkInfo {

    /**
     * Stored as given with no null check, so getBssid returns null if the creator passed null.
     */
    private final GwCfgArgoGwNetMacAddress bssid;

    protected GwCfgArgoGwNetWifiNetworkInfo(final GwCfgNetWifiNetworkInfo wrappedEntity, final GwCfgArgoGwNetMacAddress bssid) throws IllegalArgumentException {
        super(wrappedEntity);

        this.bssid = bssid;
    }

    @Override
    public final ArgoGwNetMacAddress getBssid() {

        return this.bssid;
    }

    @Override
    public final String getSsid() {
        return this.wrappedEntity.getSsid();
    }

    @Override
    public final int getWifiGen() {
        return this.wrappedEntity.getWifiGen();
    }

}

/*
 * Presents a gateway-config Wi-Fi scan result through the public ArgoGwNetWifiScanResult
 * interface. SSID, band, signal strength and capabilities are read from the wrapped entity on each
 * call, and the BSSID comes from a wrapper supplied by the creator. Both band checks derive their
 * answer from getBand, so they follow whatever band string the wrapped entity reports.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

public final class GwCfgArgoGwNetWifiScanResult
        extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiScanResult>
        implements ArgoGwNetWifiScanResult {

    private final GwCfgArgoGwNetMacAddress bssid;

    protected GwCfgArgoGwNetWifiScanResult(final GwCfgNetWifiScanResult wrappedEntity, final GwCfgArgoGwNetMacAddress bssid) throws IllegalArgumentException {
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
    public final String getBand() {
        return this.wrappedEntity.getBand();
    }

    @Override
    public final boolean isBand24Ghz() {
        // Exact, case-sensitive match with the literal on the left: "2.4G" gives true, while
        // "2.4GHz", "2.4g" or a null band give false without throwing.
        return "2.4G".equals(
                this.getBand()
        );
    }

    @Override
    public final boolean isBand5Ghz() {
        // Only the exact string "5G" matches; "5GHz" or a null band yields false.
        return "5G".equals(
                this.getBand()
        );
    }

    @Override
    public final int getSignalStrength() {
        return this.wrappedEntity.getSignalStrength();
    }

    @Override
    public final String getCapabilities() {
        return this.wrappedEntity.getCapabilities();
    }
}

/*
 * Immutable snapshot of the wireless network an interface is associated with: BSSID, SSID and a
 * wifi generation number. Only the SSID is null-checked. The codec stores -1 in wifiGen when the
 * generation is absent from input.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgNetWifiNetworkInfo extends AbstractSimplePojo {

    private final GwCfgNetMacAddress                bssid;
    private final String                            ssid;
    private final int                               wifiGen;

    public GwCfgNetWifiNetworkInfo(GwCfgNetMacAddress bssid, String ssid, int wifiGen)
                                                                            throws IllegalArgumentException {
        if(ssid == null)
            throw new IllegalArgumentException("'null' argument");
        this.bssid = bssid;
        this.ssid = ssid;
        this.wifiGen = wifiGen;
    }

    public final GwCfgNetMacAddress getBssid() {
        return (this.bssid);
    }

    public final String getSsid() {
        return (this.ssid);
    }

    public final int getWifiGen() {
        return (this.wifiGen);
    }
}

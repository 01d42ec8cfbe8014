/*
 * Immutable wireless connection status: WPA state text, a count of four-way handshake failures and
 * optional details of the associated network. A null networkInfo means there is none, which
 * hasNetworkInfo tests.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgNetWifiStatus extends AbstractSimplePojo {

    private final String                            wpaState;
    private final int                               rsna4WayHsFailures;
    private final GwCfgNetWifiNetworkInfo           networkInfo;

    public GwCfgNetWifiStatus(String wpaState, int rsna4WayHsFailures,
                                GwCfgNetWifiNetworkInfo networkInfo) throws IllegalArgumentException {
        if(wpaState == null)
            throw new IllegalArgumentException("'null' argument");
        // Unlike the other strings in this package, wpaState must also be non-empty. The failure
        // count has no range check, and the codec uses -1 when it is missing.
        if(wpaState.length() == 0)
            throw new IllegalArgumentException("argument has an invalid length");

        this.wpaState = wpaState;
        this.rsna4WayHsFailures = rsna4WayHsFailures;
        this.networkInfo = networkInfo;
    }

    public final String getWpaState() {
        return (this.wpaState);
    }

    public final int getRsna4WayHsFailures() {
        return (this.rsna4WayHsFailures);
    }

    public final boolean hasNetworkInfo() {
        return (this.networkInfo != null);
    }

    public final GwCfgNetWifiNetworkInfo getNetworkInfo() {
        return (this.networkInfo);
    }
}

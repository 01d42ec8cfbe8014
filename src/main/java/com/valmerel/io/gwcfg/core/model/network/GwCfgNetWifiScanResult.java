/*
 * Immutable record of one network found by a wireless scan: BSSID, SSID, band label, signal
 * strength and capability text. The three strings must be non-null. The BSSID is not checked, and
 * the signal value is stored as given with no range check.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public class GwCfgNetWifiScanResult extends AbstractSimplePojo {

    private final GwCfgNetMacAddress                bssid;
    private final String                            ssid;
    private final String                            band;
    private final int                               signalStrength;
    private final String                            capabilities;

    public GwCfgNetWifiScanResult(GwCfgNetMacAddress bssid, String ssid, String band,
                                    int signalStrength, String capabilities)
                                                                        throws IllegalArgumentException {
        // The strings are checked in order ssid, band, capabilities, and the first null one
        // throws. Empty strings pass.
        if(ssid == null)
            throw new IllegalArgumentException("'null' argument");
        if(band == null)
            throw new IllegalArgumentException("'null' argument");

        if(capabilities == null)
            throw new IllegalArgumentException("'null' argument");

        this.bssid = bssid;
        this.ssid = ssid;
        this.band = band;
        this.signalStrength = signalStrength;
        this.capabilities = capabilities;
    }

    public final GwCfgNetMacAddress getBssid() {
        return (this.bssid);
    }

    public final String getSsid() {
        return (this.ssid);
    }

    public final String getBand() {
        return (this.band);
    }

    public final int getSignalStrength() {
        return (this.signalStrength);
    }

    public final String getCapabilities() {
        return (this.capabilities);
    }
}

/*
 * Immutable configuration of one network interface: a name plus optional WPA settings. Instances
 * are created only through the nested Builder, which trims the name and turns null into an empty
 * string, so build never hands the private constructor a null name. Absence of WPA settings is a
 * null field, which hasWifiWpaSettings tests.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgNetInterfaceCfg extends AbstractSimplePojo {

    private final String                            intfName;
    private final GwCfgNetWifiWpaSettings           wifiWpaSettings;

    /**
     * Rejects a null name only. wifiWpaSettings may be null and then means no WPA settings.
     */
    private GwCfgNetInterfaceCfg(String intfName, GwCfgNetWifiWpaSettings wifiWpaSettings)
                                                                            throws IllegalArgumentException {
        if(intfName == null)
            throw new IllegalArgumentException("'null' argument");
        this.intfName = intfName;
        this.wifiWpaSettings = wifiWpaSettings;
    }

    public final String getIntfName() {
        return (this.intfName);
    }


    public final boolean hasWifiWpaSettings() {
        return (this.wifiWpaSettings != null);
    }

    public final GwCfgNetWifiWpaSettings getWifiWpaSettings() {
        return (this.wifiWpaSettings);
    }

    public static final class Builder {

        private String                          intfName    = "";
        private GwCfgNetWifiWpaSettings         wifiWpaSettings = null;

        public Builder() {
        }


        public final Builder setIntfName(String value) {
            // Trims surrounding whitespace, e.g. " eth1 " is stored as "eth1". Null maps to an
            // empty string.
            this.intfName = (value != null ? value.trim() : "");
            return (this);
        }

        public final Builder setWifiWpaSettings(GwCfgNetWifiWpaSettings value) {
            this.wifiWpaSettings = value;
            return (this);
        }

        public final GwCfgNetInterfaceCfg build() {
            return (new GwCfgNetInterfaceCfg(this.intfName, this.wifiWpaSettings));
        }
    }
}

/*
 * Immutable description of a detected network interface: its name, MAC address and whether it is
 * wireless. Only the name is null-checked, so the MAC address may be null.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public class GwCfgNetInterfaceInfo extends AbstractSimplePojo {

    private final String                name;
    private final GwCfgNetMacAddress    macAddress;
    private final boolean               wifi;

    public GwCfgNetInterfaceInfo(String name, GwCfgNetMacAddress macAddress, boolean wifi)
                                                                                throws IllegalArgumentException {
        if(name == null)
            throw new IllegalArgumentException("'null' argument");
        this.name = name;
        this.macAddress = macAddress;
        this.wifi = wifi;
    }

    public final String getName() {
        return (this.name);
    }

    public final GwCfgNetMacAddress getMacAddress() {
        return (this.macAddress);
    }

    public final boolean isWifi() {
        return (this.wifi);
    }
}

/*
 * Creates SDK gateway model values: it hands out one shared Bluetooth address factory and fresh
 * builders for Wi-Fi WPA settings and network interface configuration, all backed by the library
 * wrappers in this package.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSecurityType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;

public final class DefaultArgoGatewayModelMgr
implements ArgoGatewayModelMgr
{
    /**
     * One factory, created with the manager and returned by every getGwBtAddressFactory call.
     */
    private final DefaultArgoGwAddressFactory addressFactory = new DefaultArgoGwAddressFactory();

    public DefaultArgoGatewayModelMgr()
    {
        super();
    }

    @Override
    public final ArgoGwAddressFactory getGwBtAddressFactory()
    {
        return addressFactory;
    }

    @Override
    public final ArgoGwNetWifiWpaSettings.Builder createNetWifiWpaSettingsBuilder()
    {
        return new GwCfgArgoGwNetWifiWpaSettings.Builder();
    }

    @Override
    public final ArgoGwNetWifiWpaSettings getDefaultNetWifiWpaSettings()
    {
        // Built again on each call with an empty SSID and security type NONE, so callers get a
        // default without configuring a builder.
        return this
                .createNetWifiWpaSettingsBuilder()
                .setSsid("")
                .setSecurityType(ArgoGwNetWifiWpaSecurityType.NONE)
                .build()
                ;
    }

    @Override
    public final ArgoGwNetInterfaceCfg.Builder createNetInterfaceCfgBuilder()
    {
        // Each call returns a new builder, so two callers never share builder state.
        return new GwCfgArgoGwNetInterfaceCfg.Builder();
    }
}

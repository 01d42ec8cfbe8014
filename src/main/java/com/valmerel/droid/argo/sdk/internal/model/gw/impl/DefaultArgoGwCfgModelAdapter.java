/*
 * Implements the gateway model adapter by wrapping each library object in its SDK wrapper class
 * from this package, returning null for null input. Wi-Fi scan results and Wi-Fi status need more
 * than a plain wrap: their nested BSSID, and for status the nested network info, are wrapped too,
 * and the WPA state string is translated by an enum mapper. Command errors go through a second
 * mapper, and the reverse path unwraps an SDK interface configuration back to the library object.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

public final
class DefaultArgoGwCfgModelAdapter
implements IArgoGwCfgModelAdapter
{
    /**
     * Turns a command error's numeric code into an SDK failure code, falling back to a generic
     * code.
     */
    protected final DefaultArgoGwIoFailureCmdErrorEnumMapper cmdErrorMapper = new DefaultArgoGwIoFailureCmdErrorEnumMapper();
    /**
     * Maps the gateway's WPA state text to the SDK enum; null stays null and unlisted text becomes
     * UNKNOWN.
     */
    protected final DefaultArgoGwNetWifiWpaStateEnumMapper netWifiWpaStateEnumMapper = new DefaultArgoGwNetWifiWpaStateEnumMapper();

    public DefaultArgoGwCfgModelAdapter()
    {
        super();
    }

    /* IArgoGwCfgModelAdapter impl *******************************************/

    @Override
    public final GwCfgArgoGwBtAddress wrapBtAddress(BtDeviceAddress value)
        throws IllegalArgumentException
    {
        // Null in, null out, as in the other wrap methods, so callers can pass optional library
        // fields straight through.
        if (value == null) {
            return null;
        }
        return new GwCfgArgoGwBtAddress(value);
    }

    @Override
    public final GwCfgArgoGwAuthState wrapAuthState(GwCfgAuthState authState)
    {
        if (authState == null) {
            return null;
        }

        return new GwCfgArgoGwAuthState(authState);
    }

    @Override
    public final GwCfgArgoGwSysBackendInfo wrapSysBackendInfo(GwCfgSysBackendInfo value)
    {
        if (value == null) {
            return null;
        }
        return new GwCfgArgoGwSysBackendInfo(value);
    }

    @Override
    public final GwCfgArgoGwSysDeviceInfo wrapSysDeviceInfo(GwCfgSysDeviceInfo value)
    {
        if (value == null) {
            return null;
        }

        return new GwCfgArgoGwSysDeviceInfo(value);
    }

    @Override
    public final GwCfgArgoGwNetInterfaceInfo wrapNetInterfaceInfo(GwCfgNetInterfaceInfo value)
    {
        if (value == null) {
            return null;
        }
        return new GwCfgArgoGwNetInterfaceInfo(value);
    }

    @Override
    public final GwCfgArgoGwNetWifiScanResult wrapNetWifiScanResult(GwCfgNetWifiScanResult value)
    {
        if (value == null) {
            return null;
        }

        // The BSSID is optional: when the scan result has none, the wrapper receives null rather
        // than an empty address.
        GwCfgArgoGwNetMacAddress bssid = null;
        {
            GwCfgNetMacAddress mac = value.getBssid();
            if (mac != null) {
                bssid = new GwCfgArgoGwNetMacAddress(mac);
            }
        }

        return new GwCfgArgoGwNetWifiScanResult(value, bssid);
    }

    @Override
    public final GwCfgArgoGwNetWifiStatus wrapNetWifiStatus(GwCfgNetWifiStatus value)
    {
        if (value == null) {
            return null;
        }

        ArgoGwNetWifiWpaState wifiWpaState;
        {
            String gwVal = value.getWpaState();
            // Example: "COMPLETED" maps to COMPLETED, an unlisted string to UNKNOWN, and a missing
            // state to null.
            wifiWpaState = this.netWifiWpaStateEnumMapper.getArgoValue(gwVal);
        }

        GwCfgArgoGwNetWifiNetworkInfo networkInfo = null;
        {
            // Network info is wrapped only when present, and its own BSSID follows the same null
            // rule as in scan results.
            GwCfgNetWifiNetworkInfo gwNni = value.getNetworkInfo();
            if (gwNni != null) {
                GwCfgArgoGwNetMacAddress bssid = null;
                {
                    GwCfgNetMacAddress mac = gwNni.getBssid();
                    if (mac != null) {
                        bssid = new GwCfgArgoGwNetMacAddress(mac);
                    }
                }
                networkInfo = new GwCfgArgoGwNetWifiNetworkInfo(gwNni, bssid);
            }
        }

        // The original status is passed together with the already converted WPA state and network
        // info.
        return new GwCfgArgoGwNetWifiStatus(value, wifiWpaState, networkInfo);
    }

    @Override
    public final GwCfgNetInterfaceCfg unwrapNetInterfaceCfg(ArgoGwNetInterfaceCfg value)
    {
        if (value == null) {
            return null;
        }
        // The cast holds for configs built by GwCfgArgoGwNetInterfaceCfg.Builder, whose instances
        // wrap a GwCfgNetInterfaceCfg; any other SDK implementation fails here.
        return (GwCfgNetInterfaceCfg)ArgoModelWrapUtils.unwrapForeignEntity(value);
    }

    @Override
    public final ArgoGatewayIoFailureCode wrapCmdError(GwCfgCmdError value) {
        // No null check here because the mapper maps a null error to CMD_EC_GENERIC itself.
        return this.cmdErrorMapper.getArgoValue(value);
    }

}

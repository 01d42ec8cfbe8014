/*
 * Declares the conversion boundary between the gateway-configuration library model and the SDK's
 * public gateway model. One method turns an SDK network interface configuration back into the
 * library object it wraps, and the others wrap library objects into SDK-side types. The
 * implementation in this package returns null for null input on every wrap and unwrap method
 * except wrapCmdError, which yields a generic failure code instead.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwAuthState;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwSysDeviceInfo;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

/**
 * Adapter for mapping / wrapping gateway configuration model entities
 */
public interface IArgoGwCfgModelAdapter {

    /**
     * Reverse of the wrap methods: the implementation unwraps the SDK value and casts the result,
     * so the argument must be an SDK wrapper around a library interface config.
     */
    GwCfgNetInterfaceCfg unwrapNetInterfaceCfg(ArgoGwNetInterfaceCfg value);

    GwCfgArgoGwBtAddress      wrapBtAddress            (BtDeviceAddress                            value) throws IllegalArgumentException;
    GwCfgArgoGwAuthState      wrapAuthState            (GwCfgAuthState                             value);
    GwCfgArgoGwSysBackendInfo wrapSysBackendInfo       (GwCfgSysBackendInfo                        value);
    GwCfgArgoGwSysDeviceInfo  wrapSysDeviceInfo        (GwCfgSysDeviceInfo                         value);
    GwCfgArgoGwNetInterfaceInfo wrapNetInterfaceInfo   (GwCfgNetInterfaceInfo                      value);
    GwCfgArgoGwNetWifiScanResult wrapNetWifiScanResult (GwCfgNetWifiScanResult                     value);
    GwCfgArgoGwNetWifiStatus  wrapNetWifiStatus        (GwCfgNetWifiStatus                         value);
    /**
     * Returns an SDK enum rather than a wrapper object, so the result is a code looked up from the
     * error's numeric code and not a view of the error itself.
     */
    ArgoGatewayIoFailureCode     wrapCmdError           (GwCfgCmdError                              value);
}

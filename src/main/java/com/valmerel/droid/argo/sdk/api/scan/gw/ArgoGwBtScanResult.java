package com.valmerel.droid.argo.sdk.api.scan.gw;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;

/**
 * A gateway found by a scan.
 *
 * @see ArgoGwBtScanListener#onDeviceFound(ArgoGwBtScanResult)
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#connectGatewayAsync(ArgoGwBtScanResult)
 */
public interface ArgoGwBtScanResult {

    /**
     * @return The time the advertisement was received, in milliseconds.
     */
    long getTimestampMs();

    Integer getRssi();

    ArgoGwBtAddress getGwBtAddress();

    String getGwName();
}

package com.valmerel.droid.argo.sdk.api.scan.gw;

/**
 * Receives the events of a scan for gateways. The events are delivered on the main thread.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#startGatewayBtScan(ArgoGwBtScanListener)
 */
public interface ArgoGwBtScanListener {

    void onScanStarted();

    /**
     * Called for every advertisement of a gateway received during the scan.
     *
     * @param scanResult The gateway found.
     */
    void onDeviceFound(ArgoGwBtScanResult scanResult);

    void onScanStopped();
}

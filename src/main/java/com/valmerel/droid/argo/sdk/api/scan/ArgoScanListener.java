package com.valmerel.droid.argo.sdk.api.scan;

/**
 * Receives the events of a scan for locks. The events are delivered on the main thread.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#startScan(ArgoScanListener)
 */
public interface ArgoScanListener {

    void onScanStarted();

    /**
     * Called for every advertisement of a lock received during the scan.
     *
     * @param scanResult The lock found.
     */
    void onDeviceFound(ArgoScanResult scanResult);

    void onScanStopped();
}

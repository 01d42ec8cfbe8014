package com.valmerel.droid.argo.sdk.api.scan;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;

/**
 * A lock found by a scan, with the state it advertises.
 *
 * @see ArgoScanListener#onDeviceFound(ArgoScanResult)
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#connectAsync(ArgoScanResult)
 */
public interface ArgoScanResult {

    /**
     * @return The time the advertisement was received, in milliseconds.
     */
    long getTimestampMs();

    ArgoDeviceAddress getDeviceAddress();

    String getDeviceName();

    Integer getRssi();

    ArgoDeviceType getDeviceType();

    ArgoDeviceSystemState getDeviceSystemState();

    /** Tells if the {@link #getDeviceSystemStateExt()} is available. */
    boolean hasDeviceSystemStateExt();

    ArgoDeviceSystemStateExt getDeviceSystemStateExt();
}

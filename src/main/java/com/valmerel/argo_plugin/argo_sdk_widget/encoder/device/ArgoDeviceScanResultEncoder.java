/*
 * Converts an SDK ArgoScanResult into a WidgetArgoScanResult of plain values: the timestamp in
 * milliseconds, the device address as a hex string, the device name, the device type as its enum
 * name, and the RSSI.
 */
package com.valmerel.argo_plugin.argo_sdk_widget.encoder.device;

import com.valmerel.argo_plugin.argo_sdk_widget.encoder.IArgoModelWidgetEncoder;
import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;

public class ArgoDeviceScanResultEncoder implements IArgoModelWidgetEncoder<ArgoScanResult, WidgetArgoScanResult> {
    public ArgoDeviceScanResultEncoder() {
    }

    @Override
    public WidgetArgoScanResult encode(ArgoScanResult argoScanResult) {
        // The encoder keeps no state and builds a fresh object on every call.
        return new WidgetArgoScanResult(
                argoScanResult.getTimestampMs(),
                argoScanResult.getDeviceAddress().getAsHexString(),
                argoScanResult.getDeviceName(),
                argoScanResult.getDeviceType().name(),
                argoScanResult.getRssi()
        );
    }
}

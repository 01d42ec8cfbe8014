package com.valmerel.argo_plugin.argo_sdk_widget.listener;

import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;

/**
 * Callbacks can repeat for the same device. Implementations that need a unique device list must
 * de-duplicate by address.
 */
public interface WidgetArgoScanListener {

    /**
     * Called when a device has been found by the scanner.<br/>
     * If the same device is found again (and again), this callback method may be called more than once for the same device.<br/>
     * Duplicate devices will have the same address.
     * @param deviceResult - the {@link WidgetArgoScanResult} of the found device.
     */
    void onDeviceFound(WidgetArgoScanResult deviceResult);
}

/*
 * Wraps the process-wide ArgoSdk singleton for widget code. The constructor initialises the SDK
 * once from a Context, and every other method reaches it through getInstanceOrNull, so each of
 * them relies on that initialisation having happened. Each scan result passes through the
 * scan-result encoder before it reaches the WidgetArgoScanListener. open and getBatteryLevel parse
 * an address string, connect asynchronously and then block the calling thread on the Future.
 */
package com.valmerel.argo_plugin.argo_sdk_widget;

import android.content.Context;
import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk_widget.encoder.IArgoModelWidgetEncoder;
import com.valmerel.argo_plugin.argo_sdk_widget.encoder.device.ArgoDeviceScanResultEncoder;
import com.valmerel.argo_plugin.argo_sdk_widget.exception.WidgetException;
import com.valmerel.argo_plugin.argo_sdk_widget.listener.WidgetArgoScanListener;
import com.valmerel.argo_plugin.argo_sdk_widget.model.device.WidgetArgoScanResult;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanException;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WidgetArgoSdkService {
    private static final String LOG_TAG = "PluginArgoSdkService";

    // encoder
    private final IArgoModelWidgetEncoder<ArgoScanResult, WidgetArgoScanResult> argoDeviceScanResultEncoder = new ArgoDeviceScanResultEncoder();

    public WidgetArgoSdkService(final Context context) {
        // If the SDK is already initialised, the given context is ignored and the existing
        // instance is kept.
        if (ArgoSdk.isInstanceInitialized()) return;

        // init sdk
        final ArgoSdkConfig sdkConfig = new ArgoSdkConfig.Builder(context)
                .build();

        // An init failure is printed and rethrown as an unchecked exception.
        try {
            ArgoSdk.getInstance(sdkConfig);
        } catch (ArgoSdkInitException sdkInitException) {
            sdkInitException.printStackTrace();
            throw new IllegalStateException(sdkInitException);
        }
    }

    // method: canStartScan
    public boolean canStartScan() {
        return ArgoSdk.getInstanceOrNull().canStartScan();
    }

    // method: startScan
    public boolean startScan(final WidgetArgoScanListener listener) {
        try {
            // start scan
            ArgoSdk.getInstanceOrNull().startScan(new ArgoScanListener() {
                // Scan start and stop events are not passed on to the widget listener.
                @Override
                public void onScanStarted() {
                }

                @Override
                public void onDeviceFound(final ArgoScanResult scanResult) {
                    // With a null listener, found devices are dropped and the encoder never runs.
                    if (listener != null) {
                        listener.onDeviceFound(argoDeviceScanResultEncoder.encode(scanResult));
                    }
                }

                @Override
                public void onScanStopped() {
                }
            });

            // true means only that the scan started; devices arrive later through onDeviceFound.
            return true;
        } catch (ArgoScanException argoScanException) {
            // A start failure is logged as a warning instead of being thrown, so callers see only
            // false.
            Log.w(LOG_TAG, argoScanException.getMessage(), argoScanException);
            return false;
        }
    }

    public void open(String deviceAddress) throws WidgetException, InterruptedException, ExecutionException {
        final ArgoDeviceAddress argoAddress = ArgoSdk.getInstanceOrNull().getModelMgr().getDeviceAddressFactory().create(deviceAddress);
        // get() below blocks until the connection resolves. It throws ExecutionException if the
        // connection failed, or InterruptedException if the thread is interrupted while waiting.
        final Future<ArgoDevice> futureArgoDevice = ArgoSdk.getInstanceOrNull().connectAsync(argoAddress);
        final ArgoDeviceOpenType openType = ArgoDeviceOpenType.NORMAL;

        try {
            // Only an ArgoDeviceIoException from this block becomes a WidgetException carrying its
            // failure code; connection failures leave as ExecutionException.
            futureArgoDevice.get().open(openType);
        } catch (ArgoDeviceIoException deviceIoException) {
            throw new WidgetException(deviceIoException.getFailureCode());
        }
    }

    /**
     * Blocks until the device connects, then reads its system state and returns the battery level
     * as its enum constant name.
     */
    public String getBatteryLevel(String deviceAddress) throws InterruptedException, ExecutionException {
        // create deviceAddress
        final ArgoDeviceAddress argoAddress = ArgoSdk.getInstanceOrNull().getModelMgr().getDeviceAddressFactory().create(deviceAddress);

        // get battery level
        return ArgoSdk.getInstanceOrNull().connectAsync(argoAddress).get().getSystemState().getBatteryLevel().name();
    }
}

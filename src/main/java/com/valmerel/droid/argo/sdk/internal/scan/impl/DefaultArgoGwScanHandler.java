package com.valmerel.droid.argo.sdk.internal.scan.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwBtAddress;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvData;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleIseoAdvServiceDataUtils;

/**
 * Default implementation of the {@link IBtleScanListener} interface used internally by the SDK
 * to refine the raw scan results into scans that are useful for the SDK.
 */
public final class DefaultArgoGwScanHandler implements IBtleScanListener {

    /** The main thread handler. */
    private final Handler handler;
    /** The delegate scan listener to be notified of Argo scan results. */
    private final ArgoGwBtScanListener argoGwBtScanListener;
    /** The model adapter for Argo gateways configuration to be used by the instance. */
    private final DefaultArgoGwCfgModelAdapter argoGwCfgModelAdapter;

    /**
     * Typed by the interface, while the constructor only accepts the default implementation.
     */
    private final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;

    /**
     * Constructor. Used internally by the SDK.
     *
     * @throws IllegalArgumentException if argoGwBtScanListener, argoGwCfgModelAdapter or iseoAdvServiceDataUtils is invalid.
     */
    DefaultArgoGwScanHandler(final ArgoGwBtScanListener argoGwBtScanListener,
                                     final DefaultArgoGwCfgModelAdapter argoGwCfgModelAdapter,
                                     final DefaultBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils)
            throws IllegalArgumentException {
        super();
        if (argoGwBtScanListener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (argoGwCfgModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (iseoAdvServiceDataUtils == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Every listener callback is posted to the main looper. The delegate therefore runs on the
        // main thread whatever thread delivers scan events, and start, found and stopped reach it
        // in the order they were posted.
        this.handler = new Handler(Looper.getMainLooper());
        this.argoGwBtScanListener = argoGwBtScanListener;
        this.argoGwCfgModelAdapter = argoGwCfgModelAdapter;
        this.iseoAdvServiceDataUtils = iseoAdvServiceDataUtils;
    }

    @Override
    public final void onBtScanStarted() {
        // The method reference binds the listener now; the call itself runs later on the main
        // thread.
        handler.post(this.argoGwBtScanListener::onScanStarted);
    }

    @Override
    public final void onBtDeviceFound(final BtleDeviceScanResult btleDeviceScanResult) {
        // ---------------------------------------------------------------------------------------------------------------------------------
        // Parse the scan result to extract the Argo gateway address, or skip the results if none.
        final GwCfgArgoGwBtAddress argoGwCfgBtAddress = doParseGwAddress(btleDeviceScanResult.getDeviceAddress());
        // An address the gateway adapter rejects ends the handling here, before any advertising
        // data is read.
        if (argoGwCfgBtAddress == null) {
            return;
        }
        // ---------------------------------------------------------------------------------------------------------------------------------
        // Parse the scan result to extract the advertising data, or skip the results if none.
        final DefaultBtleAdvData btAdvData = btleDeviceScanResult.getAdvData();
        // Invalid advertising data is dropped without being parsed further.
        if (!btAdvData.isValid()) {
            return;
        }
        final BtleIseoAdvServiceData iseoAdvServiceData = this.iseoAdvServiceDataUtils.safeParseAdvEntry(btAdvData);
        // A null result means no usable ISEO service data was found, so the device is not
        // reported.
        if(iseoAdvServiceData == null) {
            return;
        }
        // ---------------------------------------------------------------------------------------------------------------------------------
        // Skip results for service data that don't match an Argo gateway.
        if (iseoAdvServiceData.getDeviceId() != 0x1000) {
            return;
        }
        // The device ID and the system ID must both match; a result that fails either check is
        // dropped.
        if (iseoAdvServiceData.getSystemId() != 1) {
            return;
        }
        final String deviceName = btAdvData.getDeviceName();
        // DefaultArgoGwBtScanResult rejects a null name, so a gateway that advertises no name is
        // reported with an empty string.
        final String deviceNameNonNull = deviceName != null ? deviceName : ""; // Normalize null to empty string
        // ---------------------------------------------------------------------------------------------------------------------------------
        final ArgoGwBtScanResult argoGwBtScanResult = new DefaultArgoGwBtScanResult(
                btleDeviceScanResult.getTimestampMs(),
                btleDeviceScanResult.getRssi(),
                argoGwCfgBtAddress,
                deviceNameNonNull
        );
        // The result is built on the scan thread and only its final, immutable fields reach the
        // main thread.
        handler.post(() -> this.argoGwBtScanListener.onDeviceFound(argoGwBtScanResult));
    }

    /**
     * Parse the given BT address to extract the Argo gateway address from it.
     * @param deviceAddress the BT address to be parsed. Must not be {@code null}.
     * @return the extracted Argo gateway address, or {@code null} if the given BT address cannot be parsed as a valid Argo gateway address.
     */
    private GwCfgArgoGwBtAddress doParseGwAddress(final BtTypedDeviceAddress deviceAddress) {
        // Any RuntimeException from the adapter becomes null, so one malformed address skips that
        // result instead of escaping onBtDeviceFound.
        try {
            return this.argoGwCfgModelAdapter.wrapBtAddress(deviceAddress.getAddress());
        } catch (final RuntimeException e) {
            return null;
        }
    }

    @Override
    public final void onBtScanStopped() {
        handler.post(this.argoGwBtScanListener::onScanStopped);
    }

}

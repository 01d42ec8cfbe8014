package com.valmerel.droid.argo.sdk.api;

import android.app.Activity;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanException;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Single entry point of the SDK, obtained from {@link com.valmerel.droid.argo.sdk.ArgoSdk}. It
 * gives access to the model factories, the Bluetooth and permission state, device and gateway
 * scans and connections.
 *
 * @see com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)
 */
public interface ArgoSdkMgr {

    String getSdkVersionName();

    int getSdkVersionCode();

    long getSdkBuildTimestamp();

    ArgoSdkConfig getSdkConfig();

    /**
     * @return The user id that identifies this phone towards the locks.
     */
    ArgoUserId getSelfUserId();

    /**
     * @return The public key of this phone.
     */
    ArgoUserPublicKey getSelfUserPublicKey();

    ArgoModelMgr getModelMgr();

    boolean isBluetoothEnabled();

    boolean isBtConnectPermissionRequired();

    boolean isBtConnectPermissionGranted();

    /**
     * The outcome arrives in the activity with the same requestCode.
     *
     * @return true if the request was issued.
     */
    boolean requestBtConnectPermission(Activity activity, int requestCode) throws IllegalArgumentException;

    boolean isBtScanPermissionRequiredForScan();

    boolean isBtScanPermissionGranted();

    boolean requestBtScanPermission(Activity activity, int requestCode) throws IllegalArgumentException;

    boolean isLocationPermissionRequiredForScan();

    boolean isOnlyFineLocationPermissionAcceptableForScan();

    boolean isLocationRequiredForScanResults();

    /**
     * Either coarse or fine location counts as granted.
     */
    boolean isLocationRuntimePermissionGranted();

    boolean isFineLocationRuntimePermissionGranted();

    boolean requestLocationCoarse(Activity activity, int requestCode) throws IllegalArgumentException;

    boolean requestLocationFine(Activity activity, int requestCode) throws IllegalArgumentException;

    boolean enableBluetoothViaSystemActivity(Activity activity, int requestCode) throws IllegalArgumentException;

    boolean canStartScan();

    boolean isScanning();

    /**
     * Stops the running scan, of devices or gateways.
     */
    boolean stopScan();

    /**
     * Starts a scan for locks. A running scan, of either kind, is stopped first.
     *
     * @param listener The mandatory listener that receives the results.
     * @throws IllegalArgumentException if the listener is null.
     * @throws ArgoScanException if the scan cannot be started.
     */
    void startScan(ArgoScanListener listener) throws IllegalArgumentException, ArgoScanException;

    boolean isTimeZoneSupported(String timeZoneId) throws IllegalArgumentException;

    List<String> getSupportedTimeZones();

    /**
     * Deprecated. Use {@link #getSupportedFirmware(ArgoDeviceType, ArgoDeviceGeneration)} instead.
     */
    @Deprecated
    List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType type) throws IllegalArgumentException;

    List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType type, ArgoDeviceGeneration generation) throws IllegalArgumentException;

    Future<ArgoDevice> connectAsync(ArgoScanResult result) throws IllegalArgumentException;

    Future<ArgoDevice> connectAsync(ArgoScanResult result, ArgoDeviceConnectionSettings settings) throws IllegalArgumentException;

    Future<ArgoDevice> connectAsync(ArgoDeviceAddress address) throws IllegalArgumentException;

    Future<ArgoDevice> connectAsync(ArgoDeviceAddress address, ArgoDeviceConnectionSettings settings) throws IllegalArgumentException;

    ArgoGatewayModelMgr getGatewayModelMgr();

    /**
     * Starts a scan for gateways. A running scan, of either kind, is stopped first.
     *
     * @param listener The mandatory listener that receives the results.
     * @throws IllegalArgumentException if the listener is null.
     * @throws ArgoScanException if the scan cannot be started.
     */
    void startGatewayBtScan(ArgoGwBtScanListener listener) throws IllegalArgumentException, ArgoScanException;

    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult result) throws IllegalArgumentException;

    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult result, ArgoGwBtConnectionSettings settings) throws IllegalArgumentException;

    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address) throws IllegalArgumentException;

    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address, ArgoGwBtConnectionSettings settings) throws IllegalArgumentException;

    /**
     * @return The id of the phone's current time zone.
     */
    String getDeviceTimeZone();
}

/*
 * Serves as the single public entry point of the SDK: it answers Bluetooth and runtime-permission
 * queries, runs BLE scans for devices and gateways, and opens asynchronous connections, delegating
 * almost every call to the managers and adapter given to the constructor. Device scans and gateway
 * scans both wrap their listener with the scan handler factory and then go through one
 * synchronized start routine on the same BLE adapter, so a new scan of either kind first stops
 * whatever scan is running. Permission helpers never throw on platform failure: they log a warning
 * and return false. Connection overloads fill in default settings or reduce a scan result to its
 * address, then end in deviceMgr or gatewayMgr, which return a Future.
 */
package com.valmerel.droid.argo.sdk.internal;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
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
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanFailureCode;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGatewayMgr;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoModelMgr;
import com.valmerel.droid.argo.sdk.internal.scan.impl.DefaultArgoScanHandlerFactory;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterExcessiveScanningException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Future;

public final class DefaultArgoSdkMgr
    implements ArgoSdkMgr {

    /**
     * Supplies the application Context that every permission check reads, so it must be set before
     * any of those methods run.
     */
    private final ArgoSdkConfig sdkConfig;

    private final DefaultArgoModelMgr modelMgr;
    /**
     * Shared by device and gateway scanning and by the Bluetooth-enabled query, so only one scan
     * of either kind can be active through this manager at a time.
     */
    private final DefaultAndroidBtleAdapter btleAdapter;
    /**
     * Turns SDK-level scan listeners into IBtleScanListener instances the adapter can drive.
     */
    private final DefaultArgoScanHandlerFactory scanHandlerFactory;
    /**
     * Backs the self-user identity, time-zone data, firmware catalogue and device connections.
     */
    private final DefaultArgoDeviceMgr deviceMgr;
    private final DefaultArgoGatewayModelMgr gatewayModelMgr;
    /**
     * Target of every gateway connect overload.
     */
    private final DefaultArgoGatewayMgr gatewayMgr;


    /**
     * <p>
     * Constructor.
     * </p>
     *
     * @param sdkConfig
     *        SDK configuration ('{@code non-null}')
     *
     * @param modelMgr
     *        models manager ('{@code non-null}')
     *
     * @param btleAdapter
     *        BLE adapter ('{@code non-null}')
     *
     * @param scanHandlerFactory
     *        scan handler factory
     *
     * @param deviceMgr
     *        device manager ('{@code non-null}')
     *
     * @param gatewayModelMgr
     *        set of GW models ('{@code non-null}')
     *
     * @param gatewayMgr
     *        GW manager ('{@code non-null}')
     *
     * @throws IllegalArgumentException
     *         if any argument is invalid
     */
    DefaultArgoSdkMgr(
        final ArgoSdkConfig sdkConfig,
        final DefaultArgoModelMgr modelMgr,
        final DefaultAndroidBtleAdapter btleAdapter,
        final DefaultArgoScanHandlerFactory scanHandlerFactory,
        final DefaultArgoDeviceMgr deviceMgr,
        final DefaultArgoGatewayModelMgr gatewayModelMgr,
        final DefaultArgoGatewayMgr gatewayMgr
    ) throws IllegalArgumentException {

        // Verify parameters...
        if (sdkConfig == null) {
            // sdkConfig is dereferenced by every permission check, so null is rejected at
            // construction.
            throw new IllegalArgumentException("'null' argument");
        }
        if (btleAdapter == null) {
            // btleAdapter is used by every scan and Bluetooth-state method, so null is rejected
            // here as well.
            throw new IllegalArgumentException("'null' argument");
        }

        // Initialize instance...
        this.sdkConfig = sdkConfig;

        this.modelMgr = modelMgr;

        this.btleAdapter = btleAdapter;

        this.deviceMgr = deviceMgr;
        this.scanHandlerFactory = scanHandlerFactory;

        this.gatewayModelMgr = gatewayModelMgr;
        this.gatewayMgr = gatewayMgr;
    }


    @Override
    public final String getSdkVersionName() {
        // The version name, version code and build timestamp are compiled-in literals, so they
        // change only when this source is edited.
        return "3.6.2";
    }

    @Override
    public final int getSdkVersionCode() {
        return 306021;
    }

    @Override
    public final long getSdkBuildTimestamp() {
        return 1732201419959L;
    }

    @Override
    public final ArgoSdkConfig getSdkConfig() {
        return this.sdkConfig;
    }

    @Override
    public final ArgoUserId getSelfUserId() {
        // The identity is held by the device manager and only forwarded here.
        return this.deviceMgr.getSelfUserId();
    }

    @Override
    public final ArgoUserPublicKey getSelfUserPublicKey() {
        return this.deviceMgr.getSelfUserPublicKey();
    }

    @Override
    public final ArgoModelMgr getModelMgr() {
        return this.modelMgr;
    }

    @Override
    public final boolean isBluetoothEnabled() {
        // When this is false, a scan start fails with BT_DISABLED if the adapter raises
        // BtleAdapterNotPoweredException.
        return this.btleAdapter.isEnabled();
    }

    @Override
    public final boolean isBtConnectPermissionRequired() {
        // Asks the process-wide BLE driver instance rather than checking the API level locally.
        return BtleDriverAndroid
            .getInstanceOrNull()
            .isBtConnectPermissionRequired();
    }

    @Override
    public final boolean isBtConnectPermissionGranted() {
        try {
            final Context context = this.sdkConfig.getAppContext();
            // BLUETOOTH_CONNECT exists only from API 31 (S). The exception is thrown on purpose so
            // the catch below logs it and the method returns false, so callers should consult
            // isBtConnectPermissionRequired before reading false as "denied".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                throw new IllegalStateException("BLUETOOTH_CONNECT permission not supported in SDK <31");
            } else {
                return BtleAndroidPermissionUtils.isPermissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT);
            }
        } catch (final RuntimeException ex) {
          // Any runtime failure, including the deliberate pre-S one, is logged and turned into
          // false instead of being propagated.
          Log.w("ArgoSdkMgr", "FAILED to check BLUETOOTH_CONNECT permission", ex);
            return false;
        }
    }

    @Override
    public final boolean requestBtConnectPermission(final Activity activity,
                                                    final int requestCode) throws IllegalArgumentException {

        // Checked outside the try block so a null activity reaches the caller as
        // IllegalArgumentException rather than being swallowed into false.
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                throw new IllegalStateException("BLUETOOTH_CONNECT permission not supported in SDK <31");
            } else {
                BtleAndroidPermissionUtils.requestPermission(activity, Manifest.permission.BLUETOOTH_CONNECT, requestCode);
                // True means only that the request call returned without throwing. It does not
                // mean the user granted the permission.
                return true;
            }
        } catch (final RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to request BLUETOOTH_CONNECT permission", ex);
            return false;
        }
    }

    @Override
    public final boolean isBtScanPermissionRequiredForScan() {
        return BtleDriverAndroid
            .getInstanceOrNull()
            .isBtConnectPermissionRequired();
    }

    @Override
    public final boolean isBtScanPermissionGranted() {
        try {
            final Context context = this.sdkConfig.getAppContext();
            // Same pattern as the BLUETOOTH_CONNECT check: below API 31 the thrown exception is
            // caught at once, logged and reported as false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
            } else {
                return BtleAndroidPermissionUtils.isPermissionGranted(context, Manifest.permission.BLUETOOTH_SCAN);
            }
        } catch (final RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to check BLUETOOTH_SCAN permission", ex);
            return false;
        }
    }

    @Override
    public final boolean requestBtScanPermission(final Activity activity,
                                                 final int requestCode) throws IllegalArgumentException {

        // Validated before the try block so that misuse surfaces as an exception and not as false.
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
            } else {
                // On API 31 and above the request is forwarded with the caller's requestCode,
                // which the caller uses to match the answer in its own activity.
                BtleAndroidPermissionUtils.requestPermission(activity, Manifest.permission.BLUETOOTH_SCAN, requestCode);
                return true;
            }
        } catch (final RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to request BLUETOOTH_SCAN permission", ex);
            return false;
        }
    }

    @Override
    public final boolean isLocationPermissionRequiredForScan() {
        // These three location queries forward unchanged to the driver instance. They say what the
        // platform needs, not what has been granted.
        return BtleDriverAndroid
            .getInstanceOrNull()
            .isLocationPermissionRequiredForScan();
    }

    @Override
    public final boolean isOnlyFineLocationPermissionAcceptableForScan() {
        return BtleDriverAndroid
            .getInstanceOrNull()
            .isOnlyFineLocationPermissionAcceptableForScan();
    }

    @Override
    public final boolean isLocationRequiredForScanResults() {
        return BtleDriverAndroid
            .getInstanceOrNull()
            .isLocationRequiredForScanResults();
    }

    @Override
    public final boolean isLocationRuntimePermissionGranted() {
        try {
            final Context context = this.sdkConfig.getAppContext();
            // Either location permission counts. The || short-circuits, so fine location is
            // checked only when coarse is not granted. For example, coarse denied and fine granted
            // gives true.
            return BtleAndroidPermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || BtleAndroidPermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (final RuntimeException ex) {
            Log.w("ArgoSdkMgr", "FAILED to check location permission", ex);
            return false;
        }
    }

    @Override
    public final boolean isFineLocationRuntimePermissionGranted() {
        try {
            // Fine location alone, for platforms where
            // isOnlyFineLocationPermissionAcceptableForScan is true and coarse location does not
            // suffice.
            return BtleAndroidPermissionUtils.isPermissionGranted(this.sdkConfig.getAppContext(),
                                                                  Manifest.permission.ACCESS_FINE_LOCATION);
        } catch(final RuntimeException ex) {
            Log.w("ArgoSdkMgr", "FAILED to check location (fine) permission", ex);
            return false;
        }
    }

    @Override
    public final boolean requestLocationCoarse(final Activity activity,
                                               final int requestCode) throws IllegalArgumentException {

        // Null is rejected before the try so it is not folded into the false result.
        if(activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            // Unlike the BLUETOOTH_* requests there is no API-level guard here, so the request is
            // issued on every platform version.
            BtleAndroidPermissionUtils.requestPermission(activity,
                                                         Manifest.permission.ACCESS_COARSE_LOCATION,
                                                         requestCode);
            return true;
        } catch(final RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to request ACCESS_COARSE_LOCATION permission", ex);
            return false;
        }
    }

    @Override
    public final boolean requestLocationFine(final Activity activity,
                                             final int requestCode) throws IllegalArgumentException {

        // Rejected up front for the same reason as in requestLocationCoarse.
        if(activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            BtleAndroidPermissionUtils.requestPermission(activity,
                                                         Manifest.permission.ACCESS_FINE_LOCATION,
                                                         requestCode);
            // As with the other request methods, true reports only that the request was issued.
            return true;
        } catch(final RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to request ACCESS_FINE_LOCATION permission", ex);
            return false;
        }
    }

    @Override
    public final boolean enableBluetoothViaSystemActivity(final Activity activity,
                                                          final int requestCode) throws IllegalArgumentException {

        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            // ACTION_REQUEST_ENABLE opens the system dialog asking the user to turn Bluetooth on.
            // The outcome arrives in the activity's onActivityResult under requestCode, so true
            // says only that the activity was started.
            final Intent btEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(btEnableIntent, requestCode);
            return true;
        } catch (final RuntimeException ex) {
          // Runtime failures from building or starting the activity are logged and reported as
          // false.
          Log.w("ArgoSdkMgr", "FAILED to start system activity to enable Bluetooth", ex);
            return false;
        }
    }

    @Override
    public final boolean canStartScan() {
        // Reflects the adapter's own view of whether an asynchronous scan may start now.
        return this.btleAdapter.canStartAsyncScan();
    }

    @Override
    public final boolean isScanning() {
        return this.btleAdapter.isScanning();
    }

    @Override
    public final boolean stopScan() {
        try {
            // The boolean comes from the adapter. The checked BtleAdapterException and runtime
            // failures are logged and reported as false, because callers such as doStartScan
            // ignore the result.
            return this.btleAdapter.stopAsyncScan();
        }
        catch(final BtleAdapterException | RuntimeException ex) {
          Log.w("ArgoSdkMgr", "FAILED to stop scan", ex);
            return false;
        }
    }

    @Override
    public final synchronized void startScan(final ArgoScanListener listener) throws IllegalArgumentException,
                                                                                     ArgoScanException {
        // Verify parameters...
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Start scan...
        try {
            // A RuntimeException from the factory while wrapping the listener becomes
            // INTERNAL_ERROR. ArgoScanException raised by doStartScan passes through unchanged.
            this.doStartScan(this.scanHandlerFactory.createScanHandler(listener));
        }
        catch(final RuntimeException ex) {
            throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, ex.getMessage(), ex);
        }
    }

    /**
     * Common start path for device and gateway scans. Being synchronized makes the
     * check-stop-start sequence atomic with respect to other starts through this manager,
     * including startGatewayBtScan, which is not synchronized itself.
     */
    private synchronized void doStartScan(final IBtleScanListener listener) throws IllegalArgumentException,
                                                                                   ArgoScanException {
        // Verify parameters...
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // If currently scanning, then first stop scan...
        if (this.isScanning()) {
            // A running scan is replaced rather than rejected. The stop result is ignored, so if
            // stopping failed the start below may throw, and that is mapped to a failure code.
            this.stopScan();
        }

        // Start scan, mapping adapter failures to scan failure codes...
        try {
            this.btleAdapter.startAsyncScan(listener);
        }
        catch(final BtleAdapterExcessiveScanningException ex) {
            throw new ArgoScanException(ArgoScanFailureCode.EXCESSIVE_SCANNING, ex.getMessage(), ex);
        }
        catch(final BtleAdapterOpNotPermittedException ex) {
            throw new ArgoScanException(ArgoScanFailureCode.NOT_PERMITTED, ex.getMessage(), ex);
        }
        catch(final BtleAdapterNotPoweredException ex) {
            throw new ArgoScanException(ArgoScanFailureCode.BT_DISABLED, ex.getMessage(), ex);
        }
        catch(final RuntimeException | BtleAdapterException ex) {
            // Every other adapter or runtime failure becomes INTERNAL_ERROR, keeping the cause's
            // message and the cause itself.
            throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, ex.getMessage(), ex);
        }
    }

    @Override
    public final boolean isTimeZoneSupported(final String timeZoneId) throws IllegalArgumentException {
        // A zone counts as supported exactly when the device manager's time-zone data provider
        // holds raw config data for that ID. Null or unknown IDs are handled by the provider.
        return this.deviceMgr
            .getTzDataProvider()
            .hasTzConfigRawData(timeZoneId);
    }

    @Override
    public final List<String> getSupportedTimeZones() {
        // The list comes straight from the same provider, so it agrees with isTimeZoneSupported.
        return this.deviceMgr
            .getTzDataProvider()
            .getAvailableTimezoneIDs();
    }

    @Override
    @Deprecated
    public final List<ArgoDeviceFirmwareInfo> getSupportedFirmware(final ArgoDeviceType type) throws IllegalArgumentException {
        // The deprecated single-argument form always assumes GEN_1 devices.
        return this.getSupportedFirmware(type, ArgoDeviceGeneration.GEN_1);
    }

    @Override
    public final List<ArgoDeviceFirmwareInfo> getSupportedFirmware(final ArgoDeviceType type,
                                                                   final ArgoDeviceGeneration generation) throws IllegalArgumentException {
        // Arrays.asList views the provider's array without copying it, and the unmodifiable
        // wrapper stops callers from writing back through the list.
        return Collections.unmodifiableList(
            Arrays.asList(
                this.deviceMgr
                    .getFwFileProvider()
                    .getAvailable(type, generation)));
    }

    @Override
    public final Future<ArgoDevice> connectAsync(final ArgoScanResult result) throws IllegalArgumentException {
        // Checked here because result is dereferenced in the overload that this one calls.
        if (result == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Missing settings become ArgoDeviceConnectionSettings.DEFAULT.
        return this.connectAsync(result, ArgoDeviceConnectionSettings.DEFAULT);
    }

    @Override
    public final Future<ArgoDevice> connectAsync(final ArgoScanResult result,
                                                 final ArgoDeviceConnectionSettings settings) throws IllegalArgumentException {
        if (result == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (settings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Only the device address is taken from the scan result. All four device-connect overloads
        // converge on the address-and-settings form below.
        return this.connectAsync(result.getDeviceAddress(), settings);
    }

    @Override
    public final Future<ArgoDevice> connectAsync(final ArgoDeviceAddress address) throws IllegalArgumentException {
        // Null address checking happens in the overload this one calls.
        return this.connectAsync(address, ArgoDeviceConnectionSettings.DEFAULT);
    }

    @Override
    public final Future<ArgoDevice> connectAsync(final ArgoDeviceAddress address,
                                                 final ArgoDeviceConnectionSettings settings) throws IllegalArgumentException {
        if (address == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (settings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The connection runs asynchronously in deviceMgr, and the returned Future completes with
        // the connected device.
        return this.deviceMgr.connectAsync(address, settings);
    }

    @Override
    public final ArgoGatewayModelMgr getGatewayModelMgr() {
        return this.gatewayModelMgr;
    }

    @Override
    public final void startGatewayBtScan(final ArgoGwBtScanListener listener) throws IllegalArgumentException,
                                                                                     ArgoScanException {
        // Validated before the try so null is not reported as a scan failure.
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            // Shares doStartScan and the adapter with device scans, so starting a gateway scan
            // stops a running device scan, and the reverse.
            this.doStartScan(this.scanHandlerFactory.createGatewayScanHandler(listener));
        }
        catch(final RuntimeException ex) {
            // A RuntimeException from building the gateway scan handler becomes INTERNAL_ERROR,
            // matching startScan.
            throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, ex.getMessage(), ex);
        }
    }

    @Override
    public final Future<ArgoGateway> connectGatewayAsync(final ArgoGwBtScanResult result) throws IllegalArgumentException {
        // Default gateway connection settings apply when none are given.
        return this.connectGatewayAsync(result, ArgoGwBtConnectionSettings.DEFAULT);
    }

    @Override
    public final Future<ArgoGateway> connectGatewayAsync(final ArgoGwBtScanResult result,
                                                         final ArgoGwBtConnectionSettings settings) throws IllegalArgumentException {
        if (result == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Only the gateway Bluetooth address is taken from the scan result, and a null result is
        // rejected before that dereference.
        return this.connectGatewayAsync(result.getGwBtAddress(), settings);
    }

    @Override
    public final Future<ArgoGateway> connectGatewayAsync(final ArgoGwBtAddress address) throws IllegalArgumentException {
        return this.connectGatewayAsync(address, ArgoGwBtConnectionSettings.DEFAULT);
    }

    @Override
    public final Future<ArgoGateway> connectGatewayAsync(final ArgoGwBtAddress address,
                                                         final ArgoGwBtConnectionSettings settings) throws IllegalArgumentException {
        // All gateway connect overloads end here, and the Future comes from gatewayMgr.
        return this.gatewayMgr.connectAsync(address, settings);
    }

    @Override
    public final String getDeviceTimeZone() {
        // Returns the ID of the JVM's default zone on the phone, for example "Europe/Paris", which
        // can be passed to isTimeZoneSupported to check whether data exists for it.
        return TimeZone
            .getDefault()
            .getID();
    }

}

/*
 * Bridges Flutter method-channel calls to the Argo SDK manager. onMethodCall matches the call's
 * method name and runs a private handler that returns a SuccessResult holding a plain value, or a
 * NotImplementedResult for unknown names. Device connections are keyed by a session id equal to
 * the device address hex string, and four maps sharing that key are filled together on connect and
 * emptied together on disconnect or when a device is found disconnected. At most one gateway is
 * held, in a single field. SDK scan callbacks land on this object as listener and are encoded to
 * maps and pushed onto the scan event streams.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.IFlutterArgoUserList;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device.ArgoDeviceScanResultEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.gw.ArgoGwBtScanResultEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserIdEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.impl.FlutterArgoUserList;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoAddFPStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoCfgParamStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoEnrollFpStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoGtwScanStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoScanStream;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoWlStream;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanException;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Acts as both the device scan listener and the gateway scan listener, so the two onDeviceFound
 * overloads are told apart only by their argument type.
 */
public class FlutterArgoSdkMgrService implements IFlutterArgoMethod, ArgoScanListener, ArgoGwBtScanListener {

    private static final String LOG_TAG = "ArgoSdkMgrService";
    /**
     * Connect timeout in milliseconds (11 seconds), used for both device and gateway connections;
     * it also bounds how long the blocking future gets in the connect handlers can wait.
     */
    private static final int CONENCTION_TIMEOUT_MS = 11000;
    /**
     * Passed as the preferred ATT MTU for both device and gateway connections.
     */
    private static final int MX_MTU = 515;

    private Context applicationContext;
    /**
     * Each stream is created once for the life of the service; the scan streams are fed by the
     * listener callbacks below, and the other four are handed to every session's notification
     * listener, so all sessions share them.
     */
    private ArgoScanStream argoScanStream = new ArgoScanStream();
    private ArgoGtwScanStream argoGtwScanStream = new ArgoGtwScanStream();
    private ArgoWlStream argoWlStream = new ArgoWlStream();
    private ArgoAddFPStream argoAddFPStream = new ArgoAddFPStream();
    private ArgoCfgParamStream argoCfgParamStream = new ArgoCfgParamStream();
    private ArgoEnrollFpStream argoEnrollFpStream = new ArgoEnrollFpStream();
    /**
     * Maps a session id to its connected device; get returns null for an unknown or null id.
     */
    private HashMap<String, ArgoDevice> argoDeviceConnectedMap = new HashMap<>();
    /**
     * One user list per session; the same instance is given to that session's notification
     * listener.
     */
    private HashMap<String, IFlutterArgoUserList> flutterArgoUserListMap = new HashMap<>();
    /**
     * Starts as an empty list for a session each time it connects.
     */
    private HashMap<String, List<ArgoCfgParamInfo>> flutterArgoCfgParamInfoMap = new HashMap<>();
    private HashMap<String, FlutterArgoDeviceNotificationListener> notifListenerMap = new HashMap<>();
    /**
     * The only gateway connection, or null when none is connected or after a failed connect,
     * disconnect or reboot.
     */
    private ArgoGateway argoGtwConnected;



    public FlutterArgoSdkMgrService(Context context) {
        this.applicationContext = context;
    }

    @Override
    public IMethodResult onMethodCall(MethodCall methodCall) {
        if (methodCall.method.equals("ARGO_SDK_MGR_getSelfUserId"))
            return this.getSelfUserId();
        if (methodCall.method.equals("ARGO_SDK_MGR_getSelfUserName"))
            return this.getSelfUserName();
        if (methodCall.method.equals("ARGO_SDK_MGR_getSelfUserPublicKey"))
            return this.getSelfUserPublicKey();
        if (methodCall.method.equals("ARGO_SDK_MGR_isBluetoothEnabled"))
            return this.isBluetoothEnabled();
        if (methodCall.method.equals("ARGO_SDK_MGR_isAllRuntimePermissionGranted"))
            return this.isAllRuntimePermissionGranted();
        if (methodCall.method.equals("ARGO_SDK_MGR_canStartScan"))
            return this.canStartScan();
        if (methodCall.method.equals("ARGO_SDK_MGR_isScanning"))
            return this.isScanning();
        if (methodCall.method.equals("ARGO_SDK_MGR_stopScan"))
            return this.stopScan();
        if (methodCall.method.equals("ARGO_SDK_MGR_startScan"))
            return this.startScan();
        if (methodCall.method.equals("ARGO_SDK_MGR_getDeviceTimeZone"))
            return this.getDeviceTimeZone();

        if (methodCall.method.equals("ARGO_SDK_MGR_deviceConnect"))
            return this.deviceConnect(methodCall);
        if (methodCall.method.equals("ARGO_SDK_MGR_deviceDisconnect"))
            return this.deviceDisconnect(methodCall);
        if (methodCall.method.equals("ARGO_SDK_MGR_isConnected"))
            return this.isConnected(methodCall);
        if (methodCall.method.equals("ARGO_SDK_MGR_getSupportedFirmware"))
            return this.getSupportedFirmware(methodCall);
        if (methodCall.method.equals("ARGO_SDK_MGR_performPasswordLogin"))
            return this.performPasswordLogin(methodCall);

        if (methodCall.method.equals("ARGO_SDK_MGR_startGatewayBtScan"))
            return this.startGatewayBtScan();
        if (methodCall.method.equals("ARGO_SDK_MGR_gatewayConnect"))
            return this.gatewayConnect(methodCall);
        if (methodCall.method.equals("ARGO_SDK_MGR_gatewayDisconnect"))
            return this.gatewayDisconnect();
        if (methodCall.method.equals("ARGO_SDK_MGR_gatewaySystemReboot"))
            return this.gatewaySystemReboot();

        return new NotImplementedResult();
    }



    public ArgoScanStream getArgoScanStream() {
        return argoScanStream;
    }

    public ArgoGtwScanStream getArgoGtwScanStream() {
        return argoGtwScanStream;
    }

    public ArgoWlStream getArgoWlStream() {
        return argoWlStream;
    }

    public ArgoAddFPStream getArgoAddFPStream() {
        return argoAddFPStream;
    }

    public ArgoDevice getArgoDeviceConnected(String sessionId) {
        return this.argoDeviceConnectedMap.get(sessionId);
    }

    public IFlutterArgoUserList getFlutterArgoUserList(String sessionId) {
        return this.flutterArgoUserListMap.get(sessionId);
    }

    public List<ArgoCfgParamInfo> getFlutterArgoCfgParamInfoList(String sessionId) {
        return this.flutterArgoCfgParamInfoMap.get(sessionId);
    }

    /**
     * Because the id is the address hex string, connecting twice to one address reuses the same
     * key, and the second put replaces every per-session entry.
     */
    private String getSessionId(final ArgoDeviceAddress deviceAddress) {
        return deviceAddress.getAsHexString();
    }

    /**
     * The user list must be put before the listener is built, because the listener constructor
     * reads it back from the map; on a reconnect the new empty user list and config list replace
     * the old ones.
     */
    private void putArgoDeviceInMap(final ArgoDevice argoDeviceConnected) {
        final String sessionId = this.getSessionId(argoDeviceConnected.getDeviceAddress());

        this.argoDeviceConnectedMap.put(
                sessionId,
                argoDeviceConnected
        );

        this.flutterArgoUserListMap.put(
                sessionId,
                new FlutterArgoUserList()
        );

        this.flutterArgoCfgParamInfoMap.put(
                sessionId,
                new ArrayList<>()
        );

        final FlutterArgoDeviceNotificationListener notifLst = new FlutterArgoDeviceNotificationListener(
                this.flutterArgoUserListMap.get(sessionId),
                this.argoWlStream,
                this.argoAddFPStream,
                this.argoCfgParamStream,
                this.argoEnrollFpStream,
                argoDeviceConnected
        );

        this.notifListenerMap.put(
                sessionId,
                notifLst
        );
    }

    /**
     * Removing an absent key is a no-op, so calling this for an unknown or already removed session
     * is harmless.
     */
    private void removeArgoDeviceInMap(String sessionId) {
        this.argoDeviceConnectedMap.remove(sessionId);
        this.notifListenerMap.remove(sessionId);
        this.flutterArgoUserListMap.remove(sessionId);
        this.flutterArgoCfgParamInfoMap.remove(sessionId);
    }

    public ArgoGateway getArgoGtwConnected() {
        return argoGtwConnected;
    }

    public ArgoCfgParamStream getArgoCfgParamStream() {
        return this.argoCfgParamStream;
    }

    public ArgoEnrollFpStream getArgoEnrollFpStream() {
        return this.argoEnrollFpStream;
    }



    private IMethodResult getSelfUserId() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();

        ArgoUserIdEncoder encoder = new ArgoUserIdEncoder(sdkMgr.getSelfUserId());
        return new SuccessResult(encoder.toMap());
    }

    /**
     * Returns the local Bluetooth adapter's name, falling back to "Phone" when reading it throws
     * SecurityException.
     */
    private IMethodResult getSelfUserName() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String userName = "Phone";
        try {
            userName = bluetoothAdapter.getName();


        } catch (final SecurityException secExc) {
            /* Do nothing (userName will be set as default) */
        }

        return new SuccessResult(userName);
    }

    private IMethodResult getSelfUserPublicKey() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();

        final ArgoUserPublicKey selfUserPublicKey = sdkMgr.getSelfUserPublicKey();

        return new SuccessResult(selfUserPublicKey.getAsHexString());
    }

    private IMethodResult isBluetoothEnabled() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        Boolean isBluetoothEnabled;

        isBluetoothEnabled = sdkMgr.isBluetoothEnabled();


        return new SuccessResult(isBluetoothEnabled);
    }

    private IMethodResult canStartScan() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        Boolean canStartScan;

        canStartScan = sdkMgr.canStartScan();


        return new SuccessResult(canStartScan);
    }

    /**
     * Checks run in order: when both Bluetooth connect and Bluetooth scan permissions are
     * required, both must be granted; otherwise, if location is required, either fine location
     * alone or any location permission decides; if nothing is required the answer is true.
     * Example: connect required but scan not required skips the first branch and goes on to the
     * location check.
     */
    private IMethodResult isAllRuntimePermissionGranted() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        boolean isAllRuntimePermissionGranted = true;

        if (sdkMgr.isBtConnectPermissionRequired() && sdkMgr.isBtScanPermissionRequiredForScan()) {
            isAllRuntimePermissionGranted = sdkMgr.isBtConnectPermissionGranted() && sdkMgr.isBtScanPermissionGranted();

            return new SuccessResult(isAllRuntimePermissionGranted);
        }

        if (sdkMgr.isLocationPermissionRequiredForScan()) {
            if (sdkMgr.isOnlyFineLocationPermissionAcceptableForScan()) {
                isAllRuntimePermissionGranted = sdkMgr.isFineLocationRuntimePermissionGranted();

                return new SuccessResult(isAllRuntimePermissionGranted);
            } else {
                isAllRuntimePermissionGranted = sdkMgr.isLocationRuntimePermissionGranted();

                return new SuccessResult(isAllRuntimePermissionGranted);
            }
        }

        return new SuccessResult(isAllRuntimePermissionGranted);
    }

    private IMethodResult isScanning() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        Boolean isScanning;

        isScanning = sdkMgr.isScanning();


        return new SuccessResult(isScanning);
    }

    /**
     * Returns true without calling the SDK when no scan is running; otherwise returns whatever the
     * SDK's stopScan reports.
     */
    private IMethodResult stopScan() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();

        if (sdkMgr.isScanning()) {
            Boolean isScStopped = sdkMgr.stopScan();
            return new SuccessResult(isScStopped);
        }

        return new SuccessResult(true);
    }

    /**
     * Registers this object as the scan listener, so results arrive in
     * onDeviceFound(ArgoScanResult); an ArgoScanException is logged and reported as false rather
     * than thrown.
     */
    private IMethodResult startScan() {
        boolean isScStarted;
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        try {
            sdkMgr.startScan(this);

            isScStarted = true;
        } catch (final ArgoScanException argoScanExc) {
            Log.w(LOG_TAG, argoScanExc.getMessage(), argoScanExc);

            isScStarted = false;
        }

        return new SuccessResult(isScStarted);
    }

    private IMethodResult getDeviceTimeZone() {
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();

        return new SuccessResult(sdkMgr.getDeviceTimeZone());
    }

    /**
     * Turns Dart enum strings into SDK enums and returns the full names of the supported firmware,
     * in the order the SDK lists them.
     */
    private IMethodResult getSupportedFirmware(final MethodCall methodCall) {
        final String deviceType = methodCall.argument("deviceType");
        final String deviceGeneration = methodCall.argument("deviceGeneration");

        // Strips the Dart enum prefix, e.g. "ArgoSdkDeviceType.X" becomes "X", so valueOf can
        // match the Java constant; a name with no matching constant makes valueOf throw
        // IllegalArgumentException, which this method does not catch.
        final String deviceTypeWithoutPrefix = deviceType.replace("ArgoSdkDeviceType.", "");
        final String deviceGenerationWithoutPrefix = deviceGeneration.replace("ArgoSdkDeviceGeneration.", "");

        // Create ArgoDeviceType
        final ArgoDeviceType argoDeviceType = ArgoDeviceType.valueOf(deviceTypeWithoutPrefix);

        // Create ArgoDeviceGeneration
        final ArgoDeviceGeneration argoDeviceGeneration = ArgoDeviceGeneration.valueOf(deviceGenerationWithoutPrefix);

        // Get firmware
        final ArgoSdkMgr argoSdkMgr = ArgoSdk.getInstanceOrNull();
        List<ArgoDeviceFirmwareInfo> fwInfoList = argoSdkMgr.getSupportedFirmware(argoDeviceType, argoDeviceGeneration);

        List<String> fwNameList = new ArrayList<>();
        for(final ArgoDeviceFirmwareInfo fwInfo : fwInfoList) {
            fwNameList.add(fwInfo.getFullName());
        }

        return new SuccessResult(fwNameList);
    }

    /**
     * Connects to a device and returns its session id, or null when the connection yields no
     * device or the wait is interrupted or fails.
     */
    private IMethodResult deviceConnect(final MethodCall methodCall) {
        try {
            final ArgoSdkMgr argoSdkMgr = ArgoSdk.getInstanceOrNull();
            final String deviceAddressStr = methodCall.argument("deviceAddress");
            // Create ArgoDeviceAddress
            final ArgoDeviceAddress deviceAddress = argoSdkMgr.getModelMgr().getDeviceAddressFactory().create(deviceAddressStr);

            final String sessionId = this.getSessionId(deviceAddress);

            // The Boolean argument is unboxed here, so a missing syncTz throws
            // NullPointerException, which the catch below does not handle.
            final boolean syncTz = methodCall.argument("syncTz");

            // Shortcut for an existing live session: it is taken only when the caller's string
            // equals the stored address hex string exactly and the device still reports connected;
            // otherwise a fresh connection replaces the session's entries.
            if (this.getArgoDeviceConnected(sessionId) != null) {
                if (deviceAddressStr.equals(this.getArgoDeviceConnected(sessionId).getDeviceAddress().getAsHexString()) &&
                        this.getArgoDeviceConnected(sessionId).isConnected()
                ) {
                    return new SuccessResult(sessionId);
                }
            }



            // Build connection settings
            final ArgoDeviceConnectionSettings connectionSettings = new ArgoDeviceConnectionSettings.Builder()
                    .setSyncTzData(syncTz)
                    .setConnectTimeoutMs(CONENCTION_TIMEOUT_MS)
                    .setPreferredAttMtu(MX_MTU)
                    .build();

            // Connect
            Future<ArgoDevice> futureConnAD = argoSdkMgr.connectAsync(
                    deviceAddress, connectionSettings
            );
            // Blocks the calling thread until the SDK finishes connecting or fails; a failure
            // surfaces as ExecutionException.
            final ArgoDevice argoDeviceConnected = futureConnAD.get();

            if (argoDeviceConnected != null) {
                this.putArgoDeviceInMap(argoDeviceConnected);
                return new SuccessResult(sessionId);
            }


            // A null session id tells the Flutter side that no connection was made, and the
            // exception path below returns the same.
            return new SuccessResult(null);
        } catch (final InterruptedException | ExecutionException execExc) {
            Log.w(LOG_TAG, execExc.getMessage(), execExc);

            return new SuccessResult(null);
        }
    }

    /**
     * Disconnects the session's device, waiting for completion, then drops all of its map entries;
     * an unknown session still returns true.
     */
    private IMethodResult deviceDisconnect(final MethodCall methodCall) {
        try {
            final String sessionId = methodCall.argument("sessionId");

            final ArgoDevice argoDeviceConnected = getArgoDeviceConnected(sessionId);

            if (argoDeviceConnected != null) {

                final Future<Boolean> futureDisconnAD = argoDeviceConnected.disconnectAsync();
                futureDisconnAD.get();
            }

            // Runs only after the disconnect future completes, so if the wait throws, the
            // session's entries stay in the maps.
            this.removeArgoDeviceInMap(sessionId);

            return new SuccessResult(true);
        } catch (final InterruptedException | ExecutionException execExc) {
            Log.w(LOG_TAG, execExc.getMessage(), execExc);

            return new SuccessResult(false);
        }
    }

    /**
     * Besides answering, prunes stale state: a session whose device reports not connected is
     * removed from all maps, so later lookups for it return null.
     */
    public boolean isArgoDeviceConnected(String sessionId) {

        if (sessionId == null) {
            return false;
        }

        ArgoDevice argoDeviceConnected = getArgoDeviceConnected(sessionId);

        if (argoDeviceConnected == null) {
            return false;
        }

        boolean isConnected = argoDeviceConnected.isConnected();

        if (isConnected == false) {
            this.removeArgoDeviceInMap(sessionId);
        }

        return isConnected;
    }

    private IMethodResult isConnected(final MethodCall methodCall) {
        final String sessionId = methodCall.argument("sessionId");

        return new SuccessResult(isArgoDeviceConnected(sessionId));
    }

    /**
     * Like startScan, but results arrive in onDeviceFound(ArgoGwBtScanResult) and go to the
     * gateway scan stream.
     */
    private IMethodResult startGatewayBtScan() {
        boolean isScStarted;
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();
        try {
            sdkMgr.startGatewayBtScan(this);

            isScStarted = true;
        } catch (final ArgoScanException argoScanExc) {
            Log.w(LOG_TAG, argoScanExc.getMessage(), argoScanExc);

            isScStarted = false;
        }

        return new SuccessResult(isScStarted);
    }

    /**
     * Returns true at once when the held gateway has the same address hex string and is still
     * connected; otherwise it connects anew and returns a boolean rather than a session id.
     */
    private IMethodResult gatewayConnect(final MethodCall methodCall) {
        try {
            final String deviceAddressStr = methodCall.argument("deviceAddress");

            final ArgoSdkMgr argoSdkMgr = ArgoSdk.getInstanceOrNull();


            if (this.argoGtwConnected != null) {
                if (deviceAddressStr.equals(this.argoGtwConnected.getGatewayBtAddress().getAsHexString()) &&
                    this.argoGtwConnected.isConnected()
                ) {
                    return new SuccessResult(true);
                }
            }

            // Cleared before connecting, so if the connection fails or throws, no gateway is held
            // afterwards.
            this.argoGtwConnected = null;



            // Create ArgoGwBtAddress
            final ArgoGwBtAddress gatewayBtAddr = argoSdkMgr.getGatewayModelMgr().getGwBtAddressFactory().createBtAddress(deviceAddressStr);
            // Build connection settings
            final ArgoGwBtConnectionSettings connectionSettings = new ArgoGwBtConnectionSettings.Builder()
                    .setConnectTimeoutMs(CONENCTION_TIMEOUT_MS)
                    .setPreferredAttMtu(MX_MTU)
                    .build();

            // Connect
            Future<ArgoGateway> futureConnAD = argoSdkMgr.connectGatewayAsync(
                    gatewayBtAddr, connectionSettings
            );
            // The field takes whatever the future yields, so a null result leaves no gateway and
            // returns false.
            this.argoGtwConnected = futureConnAD.get();

            if (this.argoGtwConnected != null) {
                return new SuccessResult(true);
            }


            return new SuccessResult(false);
        } catch (final InterruptedException | ExecutionException execExc) {
            Log.w(LOG_TAG, execExc.getMessage(), execExc);

            return new SuccessResult(false);
        }
    }

    /**
     * The field is cleared only after the disconnect future completes; if waiting throws, the old
     * gateway stays held and false is returned.
     */
    private IMethodResult gatewayDisconnect() {
        try {
            ArgoGateway argoGateway = this.argoGtwConnected;

            if (argoGateway != null) {
                final Future<Boolean> futureDisconnAD = argoGateway.disconnectAsync();

                futureDisconnAD.get();
            }

            this.argoGtwConnected = null;

            return new SuccessResult(true);
        } catch (final InterruptedException | ExecutionException execExc) {
            Log.w(LOG_TAG, execExc.getMessage(), execExc);

            return new SuccessResult(false);
        }
    }

    /**
     * After triggering the reboot the field is cleared, so later calls treat the gateway as not
     * connected; if the trigger throws, the field is left as it was.
     */
    private IMethodResult gatewaySystemReboot() {
        try {
            ArgoGateway argoGateway = this.argoGtwConnected;

            if (argoGateway != null) {
                argoGateway.triggerSystemReboot();
            }

            this.argoGtwConnected = null;

            return new SuccessResult(true);
        } catch (final InterruptedException |ArgoGatewayIoException execExc) {
            Log.w(LOG_TAG, execExc.getMessage(), execExc);

            return new SuccessResult(false);
        }
    }

    /**
     * No action is taken when a scan starts or stops; only found devices produce events.
     */
    @Override
    public void onScanStarted() {

    }

    /**
     * Each device scan result is encoded into a map and sent as one event on the device scan
     * stream.
     */
    @Override
    public void onDeviceFound(ArgoScanResult scanResult) {
        ArgoDeviceScanResultEncoder encoder = new ArgoDeviceScanResultEncoder(scanResult);

        this.argoScanStream.sendFlutterEvent(
                encoder.toMap()
        );
    }

    @Override
    public void onScanStopped() {

    }



    /**
     * Each gateway scan result is encoded into a map and sent as one event on the gateway scan
     * stream.
     */
    @Override
    public void onDeviceFound(ArgoGwBtScanResult argoGwBtScanResult) {
        ArgoGwBtScanResultEncoder encoder = new ArgoGwBtScanResultEncoder(argoGwBtScanResult);

        this.argoGtwScanStream.sendFlutterEvent(
                encoder.toMap()
        );
    }

    /**
     * Returns false for an unknown session or when the login call throws any exception; true only
     * means the call returned without throwing.
     */
    private IMethodResult performPasswordLogin(final MethodCall methodCall) {
        try {
            final String pwd = methodCall.argument("password");
            final String sessionId = methodCall.argument("sessionId");

            ArgoDevice argoDevice = this.getArgoDeviceConnected(sessionId);

            if (argoDevice == null) {
                return new SuccessResult(false);
            }

            argoDevice.performPasswordLogin(pwd);

            return new SuccessResult(true);
        } catch(final Exception exc) {
            Log.w(LOG_TAG, exc.getMessage(), exc);

            return new SuccessResult(false);
        }
    }
}

package com.valmerel.argo_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.valmerel.argo_plugin.example.ArgoPluginHost;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The SDK manager's jobs through the plug-in: the phone's identity, Bluetooth and permission readiness,
 * the lock scan, connecting a lock, and the routing of names no service knows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoPluginSdkMgrJobsTest extends AbstractArgoPluginJobTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private static String hex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (final byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The identity the SDK made at attach, as Dart gets it; the user name is the Bluetooth adapter's. */
    @Test
    public void selfIdentityJob() throws Exception {
        host = new ArgoPluginHost().attach(null);
        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstanceOrNull();

        final ArgoPluginHost.Reply userId = reply("ARGO_SDK_MGR_getSelfUserId", null);
        assertEquals("success", userId.kind);
        final Map<?, ?> userIdMap = (Map<?, ?>) userId.value;
        assertEquals("BLUETOOTH", userIdMap.get("argoUserType"));
        assertEquals(Boolean.TRUE, userIdMap.get("hasSubType"));
        assertEquals("BT_SMARTPHONE", userIdMap.get("subType"));
        assertEquals(hex(sdkMgr.getSelfUserId().getUuidData()), userIdMap.get("uuidInfo"));
        assertEquals(4, userIdMap.size());

        // secp224r1 public point X|Y: 2 x 28 bytes
        final ArgoPluginHost.Reply publicKey = reply("ARGO_SDK_MGR_getSelfUserPublicKey", null);
        assertEquals(112, ((String) publicKey.value).length());
        assertEquals(hex(sdkMgr.getSelfUserPublicKey().getAsByteArr()), publicKey.value);

        BluetoothAdapter.getDefaultAdapter().setName("Anna's phone");
        assertSuccess("Anna's phone", "ARGO_SDK_MGR_getSelfUserName", null);
    }

    /**
     * At attach the plug-in asks for what a scan needs (API 35, target 34: BT scan and connect, fine location);
     * the checks follow the adapter and the grants.
     */
    @Test
    public void bluetoothAndPermissionReadinessJob() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        host = new ArgoPluginHost().attach(null);
        final ShadowActivity.PermissionsRequest request = shadowOf(host.getActivity()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(ArgoPluginUtils.PERMISSIONS_REQUEST_CODE, request.requestCode);

        assertSuccess(false, "ARGO_SDK_MGR_isBluetoothEnabled", null);
        assertSuccess(false, "ARGO_SDK_MGR_isAllRuntimePermissionGranted", null);
        assertSuccess(false, "ARGO_SDK_MGR_canStartScan", null);

        // both Bluetooth permissions decide, location is not asked when they are required
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        assertSuccess(false, "ARGO_SDK_MGR_isAllRuntimePermissionGranted", null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertSuccess(true, "ARGO_SDK_MGR_isAllRuntimePermissionGranted", null);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertSuccess(true, "ARGO_SDK_MGR_isBluetoothEnabled", null);
        // a scan still needs fine location
        assertSuccess(false, "ARGO_SDK_MGR_canStartScan", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertSuccess(true, "ARGO_SDK_MGR_canStartScan", null);
    }

    /** On a phone without Bluetooth the SDK can't start: the plug-in still attaches, and its SDK calls answer so. */
    @Test
    public void noBluetoothJob() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        host = new ArgoPluginHost().attach(null);
        assertError("Status_Code_Generic_ERR_RPY", "SDK NOT INITIALIZED", "ARGO_SDK_MGR_isBluetoothEnabled", null);
        assertError("Status_Code_Generic_ERR_RPY", "SDK NOT INITIALIZED", "ARGO_SDK_DEVICE_ping",
                    args("sessionId", NOT_CONNECTED_SESSION));
    }

    /**
     * A scan starts only when it may; each advertising Argo lock (address range 00:15:42) becomes an ArgoScanEvent
     * map, other addresses are dropped; stop ends it.
     */
    @Test
    public void scanForLocksJob() throws Exception {
        host = new ArgoPluginHost().attach(null);
        assertSuccess(false, "ARGO_SDK_MGR_startScan", null);

        final String lockRecord = "020106"                                  // flags
                + "0B03" + "06F0" + "0000" + "1500" + "8503" + "12C0"   // UUID16 list: LOCKER marker, -, protocol info
                                                                        // GEN_2, state MASTER/LOW/door closed, state ext
                + "05094C6F636B";                                       // complete name "Lock"
        final File devices = tmp.newFile("devices.json");
        Files.write(devices.toPath(), ("{\"devices\":["
                + "{\"address\":\"00:15:43:AB:CD:EF\",\"advData\":\"" + lockRecord + "\",\"rssi\":-70},"
                + "{\"address\":\"00:15:42:AB:CD:EF\",\"advData\":\"" + lockRecord + "\",\"rssi\":-60}]}")
                .getBytes(StandardCharsets.UTF_8));
        final BtleDeviceStandIns standIns = BtleDeviceStandIns.install(devices.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        assertSuccess(true, "ARGO_SDK_MGR_startScan", null);
        assertSuccess(true, "ARGO_SDK_MGR_isScanning", null);
        // the locks advertise about once a second
        for (int i = 0; i < 300 && host.getEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            standIns.advertise();
            Thread.sleep(10);
        }
        assertSuccess(true, "ARGO_SDK_MGR_stopScan", null);
        assertSuccess(false, "ARGO_SDK_MGR_isScanning", null);

        assertFalse(host.getEvents().isEmpty());
        for (final ArgoPluginHost.Event event : host.getEvents()) {
            assertEquals("ArgoScanEvent", event.channel);
            final Map<?, ?> lock = (Map<?, ?>) event.value;
            assertEquals("00:15:42:AB:CD:EF", lock.get("address"));
            assertEquals("Lock", lock.get("deviceName"));
            assertEquals(-60, lock.get("rssi"));
            assertEquals("LOCKER", lock.get("argoDeviceType"));
            assertEquals(Boolean.TRUE, lock.get("hasArgoDeviceSystemStateExt"));
            assertEquals(new TreeSet<>(Arrays.asList("logUnreadEventPendingFlags", "isPeripheralWarning")),
                         new TreeSet<Object>(((Map<?, ?>) lock.get("argoDeviceSystemStateExt")).keySet()));
            final Map<?, ?> state = (Map<?, ?>) lock.get("argoDeviceSystemState");
            assertEquals("MASTER", state.get("argoDeviceOperationalMode"));
            assertEquals("LEVEL_LOW", state.get("argoDeviceBatteryLevel"));
            assertEquals(Boolean.TRUE, state.get("isDoorStatusClosed"));
            assertEquals("GEN_2", state.get("deviceGeneration"));
            assertEquals(12, state.size());
            assertEquals(5, ((Map<?, ?>) state.get("argoDeviceOpenModeState")).size());
        }
    }

    /** Without the device link keys the connection fails: the session id is null and no session is kept. */
    @Test
    public void connectAndDisconnectLockJob() throws Exception {
        host = new ArgoPluginHost().attach(null);
        assertSuccess(null, "ARGO_SDK_MGR_deviceConnect", args("deviceAddress", NOT_CONNECTED_SESSION, "syncTz", true));
        assertSuccess(false, "ARGO_SDK_MGR_isConnected", args("sessionId", NOT_CONNECTED_SESSION));
        assertSuccess(false, "ARGO_SDK_MGR_isConnected", null);
        assertSuccess(true, "ARGO_SDK_MGR_deviceDisconnect", args("sessionId", NOT_CONNECTED_SESSION));
        assertEquals(0, host.getEvents().size());
    }

    /** Names outside every service, or unknown inside one, are not implemented. */
    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        host = new ArgoPluginHost().attach(null);
        assertNotImplemented("ARGO_SDK_MGR_getSelfUser", null);
        assertNotImplemented("ARGO_APPLICATION_DEEPLINK_getLatestLink", null);
        assertNotImplemented("ARGO_APPLICATION_OTHER_x", null);
        assertNotImplemented("UNKNOWN_method", null);
        // no UWB feature on this phone: the open-hand-free calls are not routed
        assertNotImplemented("OPEN_HAND_FREE_isUwbAvailable", null);
        assertNotImplemented("OPEN_HAND_FREE_SERVICE_startService", null);
    }
}

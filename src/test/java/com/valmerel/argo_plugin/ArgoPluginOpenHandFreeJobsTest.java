/*
 * Drives the open-hand-free channel on a host built with UWB and checks its replies, the
 * permission requests recorded by the host activity, the scan events the host collects and the
 * hands-free thread. Before each host is attached, setUp runs AndroidKeyStoreStandIn.install. The
 * scan and connect cases install one advertising device from a JSON file written to a temporary
 * folder. The main looper and the clock are driven by hand. advertise idles the looper and lets
 * the host run between rounds, and the service case advances the clock past a wake lock's timeout.
 */
package com.valmerel.argo_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.os.SystemClock;

import com.valmerel.argo_plugin.example.ArgoPluginHost;
import com.valmerel.stubs.devices.AndroidKeyStoreStandIn;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The open-hand-free jobs on a phone with the UWB feature: permissions, anchor scan, anchor settings and the
 * hands-free service. No UWB anchor is around.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoPluginOpenHandFreeJobsTest extends AbstractArgoPluginJobTest {

    /**
     * The address of the one device in devices.json; scan events and GATT lookups are matched
     * against it, so both must agree.
     */
    private static final String ANCHOR = "C0:11:22:33:44:55";

    /**
     * Holds the devices.json file that installAnchor writes.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        // Runs before attach, so it is in place when the host is built.
        AndroidKeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        host = new ArgoPluginHost().withUwb().attach(null);
    }

    /**
     * Sees only the latest permission request made through the host activity, so it must follow
     * the call it checks; an earlier request is overwritten.
     */
    private void assertLastRequest(final int requestCode, final String... permissions) {
        final ShadowActivity.PermissionsRequest request = shadowOf(host.getActivity()).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    /** Availability and the UWB permission request (only what is missing). */
    @Test
    public void uwbAvailabilityAndPermissionsJob() throws Exception {
        assertSuccess(true, "OPEN_HAND_FREE_isUwbAvailable", null);

        // Nothing is granted yet, so all three permissions are asked for; the call still answers
        // true, so true means the request was made, not that the permissions are held.
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_checkUwbPermissions", null);
        assertLastRequest(ArgoPluginUtils.PERMISSIONS_REQUEST_CODE, Manifest.permission.UWB_RANGING,
                          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Each grant drops that permission from the next request; once fine location is held,
        // background location is asked for in its place.
        shadowOf(app).grantPermissions(Manifest.permission.UWB_RANGING);
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_checkUwbPermissions", null);
        assertLastRequest(ArgoPluginUtils.PERMISSIONS_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION,
                          Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_checkUwbPermissions", null);
        assertLastRequest(ArgoPluginUtils.PERMISSIONS_REQUEST_CODE, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                          Manifest.permission.POST_NOTIFICATIONS);
        // This method isn't handled on the channel and answers notImplemented.
        assertNotImplemented("OPEN_HAND_FREE_SERVICE_isUwbEnabled", null);
    }

    /**
     * The anchor scan needs Bluetooth on and the scan permission; each advertiser of the Nordic UART service
     * becomes a UwbDeviceScanEvent until the scan is stopped.
     */
    @Test
    public void uwbAnchorScanJob() throws Exception {
        // The scan answers false until BLUETOOTH_SCAN is granted; installing and naming the device
        // is not enough.
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_startScan", null);
        // The timestamp the events must carry, read before the device is installed; it must match
        // exactly even though advertise moves the looper clock on.
        final long advertisedAtNs = SystemClock.elapsedRealtimeNanos();
        final BtleDeviceStandIns standIns = installAnchor();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ANCHOR)).setName("Anchor");
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_startScan", null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_startScan", null);
        // Starting while already scanning still answers true.
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_startScan", null);
        advertise(standIns, 1);

        final Map<String, Object> anchor = new HashMap<>();
        anchor.put("deviceAddress", ANCHOR);
        anchor.put("name", "Anchor");
        anchor.put("rssi", -55);
        anchor.put("timestamp", advertisedAtNs);
        // Every event, however many came, must be a scan event with this address, the name set
        // above, the rssi -55 from devices.json and the same timestamp.
        assertFalse(host.getEvents().isEmpty());
        for (final ArgoPluginHost.Event event : host.getEvents()) {
            assertEquals("UwbDeviceScanEvent", event.channel);
            assertEquals(anchor, event.value);
        }

        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_stopScan", null);
        // After stop, the loop waits for three more events that never come, so it runs all 30
        // rounds, and the count must stay the same.
        final int eventsBeforeStop = host.getEvents().size();
        advertise(standIns, eventsBeforeStop + 3);
        assertEquals(eventsBeforeStop, host.getEvents().size());
    }

    /** Installs an anchor that advertises the Nordic UART service. */
    private BtleDeviceStandIns installAnchor() throws Exception {
        final File devices = tmp.newFile("devices.json");
        // The device's address, rssi and advertising data in hex, as read by
        // BtleDeviceStandIns.install; the rssi here is the -55 the events report.
        Files.write(devices.toPath(), ("{\"devices\":[{\"address\":\"" + ANCHOR + "\",\"rssi\":-55,\"advData\":\"020106"
                + "1107" + "9ECADC240EE5A9E093F3A3B50100406E"  // UUID128 6E400001-B5A3-F393-E0A9-E50E24DCCA9E
                + "0709416E63686F72\"}]}").getBytes(StandardCharsets.UTF_8));
        // The returned handle's advertise() sends one round of advertisements.
        return BtleDeviceStandIns.install(devices.getPath());
    }

    /** Lets the devices advertise until so many events came, for about three seconds at most. */
    private void advertise(final BtleDeviceStandIns standIns, final int events) throws InterruptedException {
        // At most 30 rounds. Each advances the main looper by a second, advertises once, sleeps
        // 100 ms of real time and lets the host run. It stops early once the event count reaches
        // the target.
        for (int i = 0; i < 30 && host.getEvents().size() < events; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            standIns.advertise();
            Thread.sleep(100);
            host.idle();
        }
    }

    /**
     * Connecting needs the Bluetooth permissions and fails with no anchor, closing what it opened; an anchor offering
     * the UART service connects and disconnects; settings of an anchor not connected are refused; nothing is stored;
     * deleting what isn't stored succeeds; location starts and stops.
     */
    @Test
    public void uwbAnchorSettingsJob() throws Exception {
        // Without the Bluetooth permissions, connect answers false.
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_connect", args("deviceAddress", ANCHOR));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // An address that isn't one, or no arguments at all, also answers false.
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_connect", args("deviceAddress", "no address"));
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_connect", null);
        // no anchor answers: the attempt times out and closes the GATT client it opened
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_connect", args("deviceAddress", ANCHOR));
        // The failed attempt opened exactly one GATT client for the anchor, and that client ended
        // up closed.
        final List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ANCHOR)).getBluetoothGatts();
        assertEquals(1, gatts.size());
        assertTrue(shadowOf(gatts.get(0)).isClosed());
        // An anchor that isn't connected can't be disconnected.
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_disconnect", args("deviceAddress", ANCHOR));
        // With the device installed, the same connect succeeds.
        installAnchor();
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_connect", args("deviceAddress", ANCHOR));
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_disconnect", args("deviceAddress", ANCHOR));

        // An anchor that isn't connected can't be updated, with or without an associated lock; the
        // empty stored list shows nothing was saved.
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_updateUwbDeviceInfo",
                      args("deviceAddress", ANCHOR, "unlockZoneCmDistance", 150, "isUnlockOnlyStationary", true));
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_updateUwbDeviceInfo",
                      args("deviceAddress", ANCHOR, "unlockZoneCmDistance", 150, "isUnlockOnlyStationary", true,
                           "lockAssociatedAddress", NOT_CONNECTED_SESSION));

        assertSuccess(new ArrayList<Object>(), "OPEN_HAND_FREE_SETTIGS_SERVICE_getUwbDeviceInfosStoredList", null);
        // Deleting an address not stored answers true; only a missing address answers false.
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_deleteUwbDevice", args("deviceAddress", ANCHOR));
        assertSuccess(false, "OPEN_HAND_FREE_SETTIGS_SERVICE_deleteUwbDevice", null);

        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_startLocation", null);
        assertSuccess(true, "OPEN_HAND_FREE_SETTIGS_SERVICE_stopLocation", null);
    }

    /**
     * The hands-free service starts only with the notification permission, which the user allows when
     * asked; it then runs its thread until stopped.
     */
    @Test
    public void handsFreeServiceJob() throws Exception {
        // A new host that allows permission requests replaces the one from setUp.
        host = new ArgoPluginHost().withUwb().withPermissionsAllowed().attach(null);
        // The notification permission isn't held yet, so start is refused with this code and
        // message.
        assertError("Notification_permission_not_granted", "startService: Notification permission not granted",
                    "OPEN_HAND_FREE_SERVICE_startService", null);

        assertSuccess(false, "OPEN_HAND_FREE_SERVICE_isNotificationPermissionEnabled", null);
        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_requestNotificationPermission", null);
        // The request uses code 102 and asks only for POST_NOTIFICATIONS; once it is allowed, the
        // next check answers true.
        assertLastRequest(102, Manifest.permission.POST_NOTIFICATIONS);
        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_isNotificationPermissionEnabled", null);

        // The thread is found by its name, so none with that name may be left running from an
        // earlier case.
        assertNull(handsFreeThread());
        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_startService", null);
        final Thread thread = handsFreeThread();
        assertTrue(thread != null && thread.isAlive());

        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_stopService", null);
        // Waits up to TIMEOUT_MS for the thread to end after stop.
        thread.join(TIMEOUT_MS);
        assertFalse(thread.isAlive());

        // A stop after the wake lock's timeout still ends the thread.
        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_startService", null);
        final Thread expired = handsFreeThread();
        // Moves the clock on 21 hours between start and stop; stop must still end this second
        // thread.
        ShadowSystemClock.advanceBy(Duration.ofHours(21));
        assertSuccess(true, "OPEN_HAND_FREE_SERVICE_stopService", null);
        expired.join(TIMEOUT_MS);
        assertFalse(expired.isAlive());
    }

    /** The hands-free service's thread, if one runs. */
    private static Thread handsFreeThread() {
        // Looks through every live thread for the name and returns the first match; gives null
        // when none runs.
        for (final Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ArgoUwbLockUseCaseThread".equals(thread.getName())) {
                return thread;
            }
        }
        return null;
    }
}

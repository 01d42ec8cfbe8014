/*
 * Drives a lock scan end to end: the SDK manager is built on an enabled adapter with the scan
 * permissions granted, the test then feeds hand-built advertisements to the scan callbacks
 * registered with Robolectric's LE scanner, and the listener records what the SDK hands on. Each
 * test begins and ends by nulling the SDK and driver singletons through reflection, so every test
 * builds its own manager. The security providers are swapped in the same pair of hooks: Bouncy
 * Castle goes first for the test, and the saved list comes back afterwards.
 */
package com.valmerel.droid.argo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;

import java.lang.reflect.Field;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * A scan for locks through the SDK manager and the Android BLE driver, with the platform scanner
 * of Robolectric: only advertisements of Argo addresses (00:15:42) reach the listener, with the
 * type, name and state the advertisement carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoSdkScanTest {

    /**
     * Captured when the test instance is built, before setUp inserts Bouncy Castle, so it holds
     * the JVM's providers as they were.
     */
    private final Provider[] savedProviders = Security.getProviders();
    private Application app;

    /** A process starts with no SDK and no driver: both are process-wide singletons. */
    private static void clearSingletons() throws Exception {
        // Each entry pairs a class with the name of its static field; the names must match the
        // declared fields, or getDeclaredField throws and setUp fails.
        for (final Object[] classAndField : new Object[][] {{ArgoSdk.class, "INSTANCE"}, {BtleDriverAndroid.class, "instance"}}) {
            final Field field = ((Class<?>) classAndField[0]).getDeclaredField((String) classAndField[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before as well as after, so a manager left by another test class in the same JVM
        // is not reused here.
        clearSingletons();
        // Android ships Bouncy Castle (secp224r1, PKCS7Padding); the desktop JDK does not.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        clearSingletons();
        // Removing every provider, then adding back the saved ones, also drops Bouncy Castle;
        // addProvider appends, so the saved order is kept.
        for (final Provider provider : Security.getProviders()) {
            Security.removeProvider(provider.getName());
        }
        for (final Provider provider : savedProviders) {
            Security.addProvider(provider);
        }
    }

    /** Records what the SDK hands to the application. */
    private static final class RecordingScanListener implements ArgoScanListener {
        /**
         * Kept in call order, so the final check proves started, found and stopped each arrived
         * once and in that order.
         */
        final List<String> events = new ArrayList<String>();
        final List<ArgoScanResult> results = new ArrayList<ArgoScanResult>();

        @Override
        public void onScanStarted() {
            events.add("started");
        }

        @Override
        public void onDeviceFound(final ArgoScanResult scanResult) {
            events.add("found");
            results.add(scanResult);
        }

        @Override
        public void onScanStopped() {
            events.add("stopped");
        }
    }

    /**
     * Lets the record be written as plain hex values: each int is cut to its low 8 bits, so 0xF0
     * is stored as -16, and a char such as 'L' is widened to its code first.
     */
    private static byte[] bytes(final int... values) {
        final byte[] arr = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            arr[i] = (byte) values[i];
        }
        return arr;
    }

    /**
     * The device is marked LE, the raw bytes are parsed into a ScanRecord as the platform would,
     * and the timestamp is left at 0.
     */
    private static ScanResult advertisement(final String address, final byte[] scanRecord, final int rssi) {
        final BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        return new ScanResult(device, ScanRecord.parseFromBytes(scanRecord), rssi, 0L);
    }

    @Test
    public void scanDeliversALockAdvertisementToTheListener() throws Exception {
        // The adapter is enabled and all three permissions are granted before the manager is
        // built, so that startScan can begin.
        final BluetoothAdapter btAdapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(btAdapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                                       Manifest.permission.BLUETOOTH_CONNECT,
                                       Manifest.permission.ACCESS_FINE_LOCATION);

        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).build());
        final RecordingScanListener listener = new RecordingScanListener();
        sdkMgr.startScan(listener);
        assertTrue(sdkMgr.isScanning());

        // Each structure is length, type, data: 0x0B is 11, one type byte plus ten bytes, so five
        // UUID16 values; 0x05 covers the type byte plus the four letters of the name.
        final byte[] lockScanRecord = bytes(
            0x02, 0x01, 0x06,                       // flags
            0x0B, 0x03,                             // complete UUID16 list, 5 values:
            0x06, 0xF0,                             //   0xF006 marker = LOCKER
            0x00, 0x00,                             //   marker + 1: not read
            0x15, 0x00,                             //   protocol info GEN_2, TLV login, door status
            0x85, 0x03,                             //   state MASTER, LOW battery, door closed, open modes 3
            0x12, 0xC0,                             //   state ext
            0x05, 0x09, 'L', 'o', 'c', 'k');        // complete name
        // the Bluetooth stack reports to the callback the driver registered
        for (final ScanCallback scanCallback : shadowOf(btAdapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // same record from an address outside the Argo range (00:15:42): dropped
            scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:15:43:AB:CD:EF", lockScanRecord, -70));
            // The two advertisements differ only in address and RSSI, so -60 later shows which one
            // got through.
            scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:15:42:AB:CD:EF", lockScanRecord, -60));
        }
        // Drains the main looper so that anything the callbacks queued there reaches the listener
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one result: the 00:15:43 advertisement was dropped, and the two calls were not
        // merged.
        assertEquals(1, listener.results.size());
        final ArgoScanResult lock = listener.results.get(0);
        assertEquals("00:15:42:AB:CD:EF", lock.getDeviceAddress().getAsHexString());
        assertEquals("Lock", lock.getDeviceName());
        assertEquals(Integer.valueOf(-60), lock.getRssi());
        assertEquals(ArgoDeviceType.LOCKER, lock.getDeviceType());
        assertEquals(ArgoDeviceOperationalMode.MASTER, lock.getDeviceSystemState().getOperationalMode());
        assertEquals(ArgoDeviceBatteryLevel.LEVEL_LOW, lock.getDeviceSystemState().getBatteryLevel());
        assertTrue(lock.getDeviceSystemState().isDoorStatusClosed());
        assertTrue(lock.hasDeviceSystemStateExt());

        // stopScan reports true here, and the looper is drained again so that onScanStopped is
        // recorded before the event order is checked.
        assertTrue(sdkMgr.stopScan());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sdkMgr.isScanning());
        assertEquals("[started, found, stopped]", listener.events.toString());
    }
}

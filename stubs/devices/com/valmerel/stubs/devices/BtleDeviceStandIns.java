// Stand-in for the BLE locks, gateways and UWB anchors around the phone (no such device here): they advertise through Robolectric's Bluetooth shadows, accept a GATT connection and, where a test scripts one, answer the frames written to it.
package com.valmerel.stubs.devices;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.array.UBytes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.UnaryOperator;

import static org.robolectric.Shadows.shadowOf;

/**
 * BLE locks and gateways read from a settings file, JSON of the form
 * {@code {"devices":[{"address":"00:15:42:AB:CD:01","advData":"020106...","rssi":-60}]}}, {@code advData} being the
 * raw scan record in hex and {@code rssi} optional (-60). {@link #install} switches the phone's Bluetooth on and lets
 * each device advertise: a scan the code starts gets a result for each device its filters let through, and
 * {@link #advertise} repeats the advertisements to the running scans. A GATT connection to a device connects and shows
 * the SLIP service with its characteristics, and on a device that advertises the Nordic UART service (a UWB anchor)
 * that service too; what is written to it is answered with nothing, unless {@link #answerFrames} scripts the
 * device's answers.
 */
public final class BtleDeviceStandIns {

    /* constants: the SLIP GATT service the project's BLE client looks for */
    private static final UUID SLIP_SERVICE = UUID.fromString("00001000-d102-11e1-9b23-00025b00a6a6");
    private static final UUID CLIENT_CFG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /* the Nordic UART service of a UWB anchor: RX (client-to-server) and TX (notify) */
    private static final UUID UART_SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final int DEFAULT_RSSI = -60;
    private static final long ADVERTISING_INTERVAL_MS = 1000;

    /* fields */
    private final List<ScanResult> scanResults = new ArrayList<>();
    private long lastAdvertisingUptime = Long.MIN_VALUE / 2;
    private long lastAdvertisingWall = Long.MIN_VALUE / 2;

    private static final class Settings {
        List<Device> devices;
    }

    private static final class Device {
        String address;
        String advData;
        Integer rssi;
    }

    private BtleDeviceStandIns() {
    }

    /**
     * Switches Bluetooth on and installs the devices of the settings file. Grants no permission (see
     * {@link #grantPermissions}).
     *
     * @param settingsFile the JSON file; {@code null} installs no device
     */
    public static BtleDeviceStandIns install(final String settingsFile) throws IOException {
        final BtleDeviceStandIns standIns = new BtleDeviceStandIns();
        final BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        if (settingsFile == null) {
            return standIns;
        }
        final Settings settings;
        try (Reader reader = new FileReader(settingsFile)) {
            settings = new Gson().fromJson(reader, Settings.class);
        }
        final ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (final Device device : settings.devices) {
            // the adapter keeps one device per (upper-case) address, the one getRemoteDevice(byte[]) finds again
            final BluetoothDevice btDevice = adapter.getRemoteDevice(device.address.toUpperCase(java.util.Locale.US));
            shadowOf(btDevice).setType(BluetoothDevice.DEVICE_TYPE_LE);
            final ScanRecord record = parseScanRecord(hexToBytes(device.advData));
            // Android names a device by the local name it advertises
            shadowOf(btDevice).setName(record.getDeviceName());
            final boolean uart = (record.getServiceUuids() != null)
                    && record.getServiceUuids().contains(new ParcelUuid(UART_SERVICE));
            shadowOf(btDevice).setGattConnectionInterceptor(gatt -> acceptGatt(gatt, uart, null));
            final ScanResult result = new ScanResult(btDevice, record,
                    device.rssi != null ? device.rssi : DEFAULT_RSSI, SystemClock.elapsedRealtimeNanos());
            standIns.scanResults.add(result);
            // the shadow scanner hands the results it holds to each scan when it starts
            scanner.addScanResult(result);
        }
        return standIns;
    }

    /**
     * Lets the installed device of the address answer: each SLIP frame written to it goes to {@code answer}, and what
     * that returns (nothing for null) is notified back as a SLIP frame.
     */
    public static void answerFrames(final String address, final UnaryOperator<byte[]> answer) {
        shadowOf(adapter().getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> acceptGatt(gatt, false, answer));
    }

    /** Grants what a BLE scan and connection ask for: Bluetooth scan and connect, fine and coarse location. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Delivers each device's advertisement again to the scans running now, whose filters let it through, once an
     * advertising interval has passed on the looper's clock or, when that stands still, on the wall clock.
     */
    public void advertise() {
        final long uptime = SystemClock.uptimeMillis();
        final long wall = System.currentTimeMillis();
        if ((uptime - lastAdvertisingUptime < ADVERTISING_INTERVAL_MS) && (wall - lastAdvertisingWall < ADVERTISING_INTERVAL_MS)) {
            return;
        }
        lastAdvertisingUptime = uptime;
        lastAdvertisingWall = wall;
        final BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner == null) { // Bluetooth off
            return;
        }
        for (final ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
            if (scan.scanCallback() == null) {
                continue;
            }
            for (final ScanResult result : scanResults) {
                if (passes(scan.scanFilters(), result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
    }

    private static boolean passes(final List<ScanFilter> filters, final ScanResult result) {
        if ((filters == null) || filters.isEmpty()) {
            return true;
        }
        for (final ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    private static BluetoothAdapter adapter() {
        final Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * A new GATT connection: the device shows the SLIP service (and the UART service if it advertises it), lets their
     * notifying characteristics notify, then the link comes up (the shadow's connect() reports STATE_CONNECTED and
     * makes disconnect() report the loss). With an {@code answer}, the device answers the frames written to it.
     */
    private static void acceptGatt(final BluetoothGatt gatt, final boolean uart, final UnaryOperator<byte[]> answer) {
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        final BluetoothGattService service = new BluetoothGattService(SLIP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 16-bit characteristics 1..4: server-to-client (notify) and client-to-server (write), data and extra
        BluetoothGattCharacteristic dataNotifyCh = null;
        for (int i = 1; i <= 4; i++) {
            final UUID uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", i));
            final boolean notify = i % 2 == 1;
            final BluetoothGattCharacteristic ch = ((answer != null) && (i == 2))
                    ? new AnsweringCharacteristic(uuid, gatt, dataNotifyCh, answer)
                    : new BluetoothGattCharacteristic(uuid,
                    notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY
                           : BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    notify ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE);
            dataNotifyCh = (i == 1) ? ch : dataNotifyCh;
            if (notify) {
                ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CFG,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                shadowGatt.allowCharacteristicNotification(ch);
            }
            service.addCharacteristic(ch);
        }
        shadowGatt.addDiscoverableService(service);
        if (uart) {
            final BluetoothGattService uartService =
                    new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            uartService.addCharacteristic(new BluetoothGattCharacteristic(UART_RX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UART_TX,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            tx.addDescriptor(new BluetoothGattDescriptor(CLIENT_CFG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            shadowGatt.allowCharacteristicNotification(tx);
            uartService.addCharacteristic(tx);
            shadowGatt.addDiscoverableService(uartService);
        }
        gatt.connect();
    }

    /**
     * The client-to-server data characteristic of a device that answers: the SLIP frames the client writes to it are
     * answered on the server-to-client data characteristic.
     */
    private static final class AnsweringCharacteristic extends BluetoothGattCharacteristic {
        private final DefaultSlipInputDataProcessor written = new DefaultSlipInputDataProcessor();
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic notifyCh;
        private final UnaryOperator<byte[]> answer;

        AnsweringCharacteristic(final UUID uuid, final BluetoothGatt gatt, final BluetoothGattCharacteristic notifyCh,
                                final UnaryOperator<byte[]> answer) {
            super(uuid, PROPERTY_WRITE | PROPERTY_WRITE_NO_RESPONSE, PERMISSION_WRITE);
            this.gatt = gatt;
            this.notifyCh = notifyCh;
            this.answer = answer;
        }

        /** The client sets each block's value before it writes the block. */
        @Override
        public boolean setValue(final byte[] value) {
            written.process(value, 0, value.length);
            for (UBytes frame = written.pollPacket(); frame != null; frame = written.pollPacket()) {
                final byte[] reply = answer.apply(frame.toArray());
                if (reply != null) {
                    notifyCh.setValue(new DefaultSlipOutputDataProcessor().process(UBytes.create(reply)));
                    shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCh);
                }
            }
            return super.setValue(value);
        }
    }

    /** The framework's own scan record parser (hidden API). */
    private static ScanRecord parseScanRecord(final byte[] bytes) {
        try {
            final Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            parse.setAccessible(true);
            return (ScanRecord) parse.invoke(null, (Object) bytes);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hexToBytes(final String hex) {
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

// Stand-in for the Bluetooth stack knowing one device per address: Robolectric's adapter makes a new, unconfigured BluetoothDevice on each getRemoteDevice(byte[]), so a lock connected by its address bytes would not be the stand-in.
package com.valmerel.stubs.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Locale;

/**
 * Robolectric's {@link ShadowBluetoothAdapter} with {@code getRemoteDevice(byte[])} answered by the adapter's device of
 * that address (the one {@code getRemoteDevice(String)} keeps), as the framework's own text form of it. Given to
 * Robolectric with {@code @Config(shadows = BluetoothAdapterStandInShadow.class)} where {@link BtleDeviceStandIns}
 * should accept the connections that the code makes by address bytes.
 */
@Implements(BluetoothAdapter.class)
public class BluetoothAdapterStandInShadow extends ShadowBluetoothAdapter {

    @Implementation
    protected BluetoothDevice getRemoteDevice(final byte[] address) {
        if ((address == null) || (address.length != 6)) {
            throw new IllegalArgumentException("Bluetooth address must have 6 bytes");
        }
        return getRemoteDevice(String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
                address[0], address[1], address[2], address[3], address[4], address[5]));
    }
}

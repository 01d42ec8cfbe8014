package com.valmerel.io.btle.driver.android.internal.client;

import android.bluetooth.BluetoothAdapter;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;

/**
 * brief Standard interface for Android BTLE connection factories.
 */
public interface IAndroidBtleClientConnectionFactory {
    /**
     * Create a new BTLE SLIP client connection object.
     *
     * param localBdDevice     local Bluetooth device to use (non-null)
     * param connSettings      connection settings to use (non-null)
     * param generalSettings   general settings to use (non-null)
     * return new connection object to use (non-null)
     * throws IllegalArgumentException in order to indicate that at least
     *                                 one of the arguments has an unsupported
     *                                 (illegal) value
     */
    DefaultAndroidBtleSlipClientConnection createSlipClientConnection(final BluetoothAdapter localBdDevice,
                                                                      final BtleSlipClientConnectionSettings connSettings,
                                                                      final BtleAndroidGattIoSettings generalSettings)
            throws IllegalArgumentException;
}

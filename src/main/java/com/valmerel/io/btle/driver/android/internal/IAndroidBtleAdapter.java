package com.valmerel.io.btle.driver.android.internal;

import android.bluetooth.BluetoothAdapter;

import com.valmerel.io.btle.api.IBtleAdapter;

/**
 * Android flavour of the Bluetooth LE adapter: it also gives access to the platform adapter it
 * wraps.
 *
 * @see IBtleAdapter
 */
public interface IAndroidBtleAdapter extends IBtleAdapter {

    /**
     * @return the wrapped Android Bluetooth adapter (never null)
     */
    BluetoothAdapter getAndroidBtAdapter();
}

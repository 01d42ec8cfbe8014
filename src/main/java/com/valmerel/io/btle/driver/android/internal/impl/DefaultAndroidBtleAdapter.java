/*
 * Wraps an Android BluetoothAdapter behind the library's adapter interface, passing scan calls to
 * a scanner and connection creation to a factory. Each scan call passes this adapter along, so the
 * scanner can check its enabled state and reach the platform adapter. The GATT I/O settings in the
 * atomic reference start as the builder defaults. Each connection creation reads the value current
 * at that moment and hands it to the factory with the platform adapter.
 */
package com.valmerel.io.btle.driver.android.internal.impl;

import android.bluetooth.BluetoothAdapter;

import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotAvailableException;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleClientConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.AbstractAndroidBtleScanner;
import com.valmerel.io.btle.driver.core.adapter.DefaultBtleAdapterCapabilities;

import java.util.concurrent.atomic.AtomicReference;

public final class DefaultAndroidBtleAdapter implements IAndroidBtleAdapter {

    // ---------------------------------------------------------------------------------------------

    protected final AtomicReference<BtleAndroidGattIoSettings> gattIoSettingsRef = new AtomicReference<BtleAndroidGattIoSettings>(new BtleAndroidGattIoSettings.Builder().build());

    protected final BluetoothAdapter androidBtAdapter;

    protected final AbstractAndroidBtleScanner btleScanner;

    protected final DefaultAndroidBtleClientConnectionFactory clientConnectionFactory;

    // ---------------------------------------------------------------------------------------------

    public DefaultAndroidBtleAdapter(
            final BluetoothAdapter androidBtAdapter,
            final DefaultBtleAdapterCapabilities capabilities,
            final AbstractAndroidBtleScanner btleScanner,
            final DefaultAndroidBtleClientConnectionFactory clientConnectionFactory)
            throws IllegalArgumentException {
        // Only the platform adapter and the capabilities are null-checked. The scanner and factory
        // are stored as given, so a null one surfaces as a NullPointerException when a scan or
        // connection method is called.
        if (androidBtAdapter==null) throw new IllegalArgumentException("'null' argument");
        if (capabilities==null) throw new IllegalArgumentException("'null' argument");
        this.androidBtAdapter = androidBtAdapter;
        this.btleScanner = btleScanner;
        this.clientConnectionFactory = clientConnectionFactory;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public final BluetoothAdapter getAndroidBtAdapter() {
        return this.androidBtAdapter;
    }

    @Override
    public final boolean isEnabled() {
        try {
            // Android can throw SecurityException here when the Bluetooth permission is not
            // granted. That case reads as disabled, so scan precondition checks fail with an
            // adapter exception instead of leaking the SecurityException.
            return this.androidBtAdapter.isEnabled();
        }
        catch(SecurityException sex) {
            return false;
        }
    }

    @Override
    public final boolean canStartAsyncScan() {
        // False while a scan is running, even for the same listener. Otherwise it is true only if
        // the scanner's precondition check against this adapter passes.
        return this.btleScanner.canStartAsyncScan(this);
    }

    @Override
    public final boolean isScanning() {
        return this.btleScanner.isScanning();
    }

    @Override
    public final void startAsyncScan(IBtleScanListener listener) throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        // Starting again with the listener of the running scan does nothing, while a different
        // listener gets IllegalStateException.
        this.btleScanner.startAsyncScan(this, listener);
    }

    @Override
    public final boolean stopAsyncScan() throws BtleAdapterException {
        // Returns false when no scan was running, so a repeated stop is harmless.
        return this.btleScanner.stopAsyncScan();
    }

    @Override
    public final synchronized DefaultAndroidBtleSlipClientConnection createSlipClientConnection(BtleSlipClientConnectionSettings connectionSettings) throws IllegalArgumentException, BtleAdapterNotAvailableException {
        if (connectionSettings==null) throw new IllegalArgumentException("'null' argument");
        // Synchronized on this adapter, so connection creations run one at a time.
        return this.clientConnectionFactory.createSlipClientConnection(
                this.androidBtAdapter,
                connectionSettings,
                this.gattIoSettingsRef.get());
    }

}

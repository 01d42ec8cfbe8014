/*
 * Scanner built on the legacy BluetoothAdapter.startLeScan API. It registers itself as the
 * LeScanCallback, so each onLeScan hit goes straight into the base class conversion and dispatch.
 * Its only precondition is an enabled adapter.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

public final class DefaultAndroidBtleScannerApi18 extends AbstractAndroidBtleScanner implements BluetoothAdapter.LeScanCallback {

    public DefaultAndroidBtleScannerApi18(DefaultAndroidBtleScannerContext scanCtx) throws IllegalArgumentException {
        super(scanCtx);
    }

    @Override
    protected final void doVerifyScanPreconditions(IAndroidBtleAdapter btleAdapter) throws BtleAdapterException {
        doAssertAdapterEnabled(btleAdapter);
    }

    @Override
    protected final void doStartAsyncScan(final IAndroidBtleAdapter btleAdapter, final BtleFilteredScanSettings scanSettings) throws BtleAdapterException {
        // filtered scan settings are not supported
        if (scanSettings!=null) {
            throw new NullPointerException();
        }
        // A refused start (false returned) and a runtime error such as SecurityException both
        // become BtleAdapterException, so the base class rolls the start back.
        final boolean success;
        try {
            success = btleAdapter.getAndroidBtAdapter().startLeScan(this);
        }
        catch(RuntimeException rte) {
            throw new BtleAdapterException("failed to start scan", rte);
        }
        if (success) return;
        throw new BtleAdapterException("failed to start scan");
    }

    @Override
    protected final void doStopAsyncScan(final IAndroidBtleAdapter btleAdapter) throws BtleAdapterException {
        try {
            // Stop errors are ignored so the base class can finish resetting its state.
            btleAdapter.getAndroidBtAdapter().stopLeScan(this);
        }
        catch(RuntimeException ignored) {
        }
    }

    @Override
    public final void onLeScan(BluetoothDevice androidBtDevice, int rssi, byte[] scanRecord) {
        // The result is not used here; dispatch to the listener happens inside the base class
        // call.
        doCreateAndDispatchScanResult(androidBtDevice, rssi, scanRecord);
    }

}

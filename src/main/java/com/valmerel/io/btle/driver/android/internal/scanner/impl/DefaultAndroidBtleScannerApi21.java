/*
 * Scanner built on BluetoothLeScanner. Each start asks the adapter for its current LE scanner and
 * begins an unfiltered, low-latency scan with immediate reporting. One callback object receives
 * the results. Single and batched results go into the base class conversion and dispatch, and a
 * platform scan failure resets the base class state and notifies the listener.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

import java.util.List;

public class DefaultAndroidBtleScannerApi21 extends AbstractAndroidBtleScanner {

    /**
     * One instance serves both start and stop, because stopScan identifies the scan by its
     * callback object.
     */
    protected final ScanCallbackHandler androidScanCb = new ScanCallbackHandler();

    // ---------------------------------------------------------------------------------------------

    public DefaultAndroidBtleScannerApi21(DefaultAndroidBtleScannerContext scanCtx) throws IllegalArgumentException {
        super(scanCtx);
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void doVerifyScanPreconditions(IAndroidBtleAdapter btleAdapter) throws BtleAdapterException {
        doAssertAdapterEnabled(btleAdapter);
    }

    @Override
    protected void doStartAsyncScan(final IAndroidBtleAdapter btleAdapter, final BtleFilteredScanSettings scanSettings) throws BtleAdapterException {
        final BluetoothLeScanner leScanner = btleAdapter.getAndroidBtAdapter().getBluetoothLeScanner();
        // getBluetoothLeScanner can return null, for example while Bluetooth is off. That becomes
        // a BtleAdapterException, so the base class rolls the start back.
        if (leScanner == null) throw new BtleAdapterException("failed to retrieve LeScanner");
        final ScanSettings.Builder builder = new ScanSettings.Builder();
        doInitAndroidScanSettings(builder, scanSettings);
        // filtered scan settings are not supported
        if (scanSettings!=null) {
            throw new NullPointerException();
        }
        // A null filter list means all advertising devices are reported.
        leScanner.startScan(null, builder.build(), this.androidScanCb);
    }

    protected void doInitAndroidScanSettings(final ScanSettings.Builder builder, final BtleFilteredScanSettings scanSettings) {
        // A report delay of 0 delivers each result at once through onScanResult instead of in
        // batches.
        builder.setReportDelay(0L);
        // filtered scan settings are not supported
        if (scanSettings!=null) {
            throw new NullPointerException();
        }
        // Low latency mode scans most aggressively, trading power for fastest discovery.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
    }

    @Override
    protected final void doStopAsyncScan(IAndroidBtleAdapter btleAdapter) throws BtleAdapterException {
        final BluetoothLeScanner leScanner = btleAdapter.getAndroidBtAdapter().getBluetoothLeScanner();
        // With no LE scanner there is nothing to stop, so the method returns and the base class
        // still resets its state.
        if (leScanner == null) return;
        try {
            leScanner.stopScan(this.androidScanCb);
        }
        catch(RuntimeException rte) {
        }
    }

    // ---------------------------------------------------------------------------------------------

    private final class ScanCallbackHandler extends ScanCallback {

        @Override
        public final void onScanResult(int callbackType, ScanResult result) {
            if (result==null) return;
            final ScanRecord scanRecord = result.getScanRecord();
            // A result without a scan record is passed on with null data, which the base class
            // turns into an empty record.
            byte[] scanRecordData = (scanRecord == null) ? null : scanRecord.getBytes();
            doCreateAndDispatchScanResult(
                    result.getDevice(),
                    result.getRssi(),
                    scanRecordData);
        }

        @Override
        public final void onBatchScanResults(List<ScanResult> results) {
            if ((results == null)||(results.isEmpty())) return;
            for(final ScanResult result : results) {
                // Each batched result goes through the single-result path; onScanResult does not
                // read the callback type argument.
                onScanResult(1, result);
            }
        }

        @Override
        public final void onScanFailed(final int errorCode) {
            new BtleAdapterException("Scan Failed - EC: ".concat(String.valueOf(errorCode)));
            // Resets the base class scan state and posts onBtScanStopped to the listener, so a new
            // scan can then be started.
            doHandleScanFailure();
        }

    }

}

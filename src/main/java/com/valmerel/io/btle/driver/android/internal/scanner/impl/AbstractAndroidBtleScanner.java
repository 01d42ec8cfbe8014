/*
 * Base for Android BLE scanners. It keeps the state of one scan (running flag, listener, adapter),
 * checks preconditions, rolls back a failed start, and turns each platform scan hit into a result
 * posted to the listener on the main thread. Subclasses supply the platform calls through
 * doVerifyScanPreconditions, doStartAsyncScan and doStopAsyncScan, and feed hits into
 * doCreateAndDispatchScanResult. Start, stop and failure handling are synchronized on the scanner,
 * while the AtomicBoolean lets isScanning and canStartAsyncScan read the flag without the lock. A
 * broadcast receiver stops a running scan once the adapter leaves the ON state.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotEnabledException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvData;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractAndroidBtleScanner implements IAndroidBtleScanner {

    /**
     * Claimed at the start of beginAsyncScan, before the platform start, and cleared by stop, by
     * failure handling and by a start that throws.
     */
    private final AtomicBoolean scanRunning= new AtomicBoolean(false);

    /**
     * Listener of the running scan, or null when idle. A new start request is compared against it
     * to make a repeated start with the same listener a no-op.
     */
    private final AtomicReference<IBtleScanListener> scanListenerRef = new AtomicReference<IBtleScanListener>(null);

    /**
     * Adapter the running scan was started on; stop needs it to reach the platform scanner. It is
     * cleared by stop and by failure handling.
     */
    private final AtomicReference<IAndroidBtleAdapter> adapterRef = new AtomicReference<IAndroidBtleAdapter>(null);

    /**
     * Every listener callback is posted through this Handler on the main looper, so listeners run
     * on the Android main thread rather than on the platform callback thread.
     */
    private final AtomicReference<Handler> scanEvtDispatchHandlerRef = new AtomicReference<Handler>(new Handler(Looper.getMainLooper()));

    protected final IAndroidBtleScannerContext scannerContext;

    private final AndroidBtleAdapaterStateWatcher adapaterStateWatcher = new AndroidBtleAdapaterStateWatcher();

    // ---------------------------------------------------------------------------------------------

    public AbstractAndroidBtleScanner(final IAndroidBtleScannerContext scannerContext) throws IllegalArgumentException {

        if (scannerContext==null) throw new IllegalArgumentException("'null' argument");
        this.scannerContext = scannerContext;

        // Registered at construction, so adapter state broadcasts arrive even before the first
        // scan. The receiver ignores them while no scan is running.
        scannerContext.getAndroidAppContext().registerReceiver(this.adapaterStateWatcher, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

    }

    // ---------------------------------------------------------------------------------------------

    protected abstract void doVerifyScanPreconditions(final IAndroidBtleAdapter btleAdapter) throws BtleAdapterException;

    /**
     * Called by beginAsyncScan with null settings. It must throw to report failure, so that the
     * start is rolled back.
     */
    protected abstract void doStartAsyncScan(final IAndroidBtleAdapter btleAdapter, final BtleFilteredScanSettings scanSettings) throws BtleAdapterException;

    /**
     * Called by stopAsyncScan with the adapter the running scan was started on.
     */
    protected abstract void doStopAsyncScan(final IAndroidBtleAdapter btleAdapter) throws BtleAdapterException;

    // ---------------------------------------------------------------------------------------------

    @Override
    public final boolean isScanning() {
        return this.scanRunning.get();
    }

    @Override
    public final boolean canStartAsyncScan(final DefaultAndroidBtleAdapter btleAdapter) throws IllegalArgumentException {
        // Any running scan answers false. Otherwise a BtleAdapterException from the subclass check
        // becomes false, but the IllegalArgumentException for a null adapter from
        // doAssertAdapterEnabled is not caught.
        if (this.scanRunning.get()) return false;
        try {
            doVerifyScanPreconditions(btleAdapter);
            return true;
        }
        catch(BtleAdapterException e) {
            return false;
        }
    }

    @Override
    public final synchronized void startAsyncScan(DefaultAndroidBtleAdapter btleAdapter, IBtleScanListener listener)
            throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        // Both methods lock this scanner, and Java monitors are reentrant, so the nested call does
        // not block.
        beginAsyncScan(btleAdapter, listener);
    }

    private synchronized void beginAsyncScan(final DefaultAndroidBtleAdapter btleAdapter, final IBtleScanListener scanListener)
            throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        if (btleAdapter==null) throw new IllegalArgumentException("'null' argument");
        if (scanListener==null) throw new IllegalArgumentException("'null' argument");
        // getAndSet claims the flag atomically. If it was already set, the running scan is left as
        // is: the same listener makes the call a no-op and a different one is rejected.
        if (this.scanRunning.getAndSet(true)) {
            if (this.scanListenerRef.get()!=scanListener) {
                throw new IllegalStateException("already scanning");
            } else {
                return;
            }
        }

        try {
            doVerifyScanPreconditions(btleAdapter);
            // Listener and adapter are stored before the platform start, so hits delivered as soon
            // as the scan begins already find them.
            this.scanListenerRef.set(scanListener);
            this.adapterRef.set(btleAdapter);
            // No filter settings are passed, so subclasses always run an unfiltered scan.
            final BtleFilteredScanSettings scanSettings = null;
            doStartAsyncScan(btleAdapter, scanSettings);
            if (scanListener!=null) {
                final Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        scanListener.onBtScanStarted();
                    }
                };
                try {
                    // A failed post is swallowed, so a scan that did start is not rolled back just
                    // because the started notice was lost.
                    this.scanEvtDispatchHandlerRef.get().post(task);
                }
                catch(RuntimeException rte) {
                }
            }
        }
        catch(BtleAdapterException | RuntimeException bae) {
            // Failures from the precondition check or the platform start, checked or runtime,
            // clear the listener and flag so a new start is possible, then rethrow the original
            // exception.
            this.scanListenerRef.set(null);
            this.scanRunning.set(false);
            throw bae;
        }
    }

    @Override
    public final synchronized boolean stopAsyncScan()
            throws BtleAdapterException {
        // Returns false when idle.
        if (!this.scanRunning.getAndSet(false)) return false;

        final IBtleScanListener scanListener = this.scanListenerRef.get();
        final IAndroidBtleAdapter btleAdapter = this.adapterRef.get();

        // The listener is detached before the platform stop, so hits that arrive during the stop
        // are built but no longer dispatched.
        this.scanListenerRef.set(null);
        doStopAsyncScan(btleAdapter);
        this.adapterRef.set(null);
        this.scanRunning.set(false);

        // Posted after the state is cleared, so the listener sees isScanning false when
        // onBtScanStopped runs.
        if (scanListener != null) {
            final Runnable task = new Runnable() {
                @Override
                public final void run() {
                    scanListener.onBtScanStopped();
                }
            };
            try {
                this.scanEvtDispatchHandlerRef.get().post(task);
            }
            catch(RuntimeException rte) {
            }
        }
        return true;
    }

    /**
     * For subclasses whose platform scan fails asynchronously. It resets all scan state without
     * calling the platform stop, and notifies the listener only if a scan was active.
     */
    protected final synchronized void doHandleScanFailure() {

        final IBtleScanListener scanListener = this.scanListenerRef.get();
        final IAndroidBtleAdapter btleAdapter = this.adapterRef.get();

        this.scanListenerRef.set(null);
        this.adapterRef.set(null);
        this.scanRunning.set(false);

        // With no active scan, for example after a normal stop, the failure is not reported.
        if ((scanListener==null)||(btleAdapter==null)) return;

        if (scanListener != null) {
            final Runnable task = new Runnable() {
                @Override
                public final void run() {
                    scanListener.onBtScanStopped();
                }
            };
            try {
                this.scanEvtDispatchHandlerRef.get().post(task);
            }
            catch(RuntimeException rte) {
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    protected static final void doAssertAdapterEnabled(final IAndroidBtleAdapter btleAdapter) throws BtleAdapterNotEnabledException {
        // Shared precondition: a null adapter is an argument error and a disabled adapter throws
        // BtleAdapterNotPoweredException. With DefaultAndroidBtleAdapter, disabled also covers a
        // SecurityException.
        if (btleAdapter==null) throw new IllegalArgumentException("'null' argument");
        if (!btleAdapter.isEnabled()) throw new BtleAdapterNotPoweredException("BT disabled");
    }

    // ---------------------------------------------------------------------------------------------

    protected final BtleDeviceScanResult doCreateAndDispatchScanResult(
            BluetoothDevice androidBtDevice,
            int rssi,
            byte[] scanRecordData) {

        // Entry point for subclass platform callbacks. A null result means the hit was dropped.
        // Otherwise the result is returned, whether or not it could be dispatched.
        final BtleDeviceScanResult ret;
        ret = doCreateScanResult(androidBtDevice, rssi, scanRecordData);
        if (ret == null) return null;

        if (ret != null) {
            // Read without the scanner lock because this runs on the platform callback thread.
            // After a stop clears them, later hits are still built but not posted.
            final IBtleScanListener scanListener = this.scanListenerRef.get();
            final IAndroidBtleAdapter btleAdapter = this.adapterRef.get();
            if ((scanListener!=null)&&(btleAdapter!=null)) {
                final Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        scanListener.onBtDeviceFound(ret);
                    }
                };
                try {
                    this.scanEvtDispatchHandlerRef.get().post(task);
                }
                catch(RuntimeException rte) {
                }
            }
        }
        return ret;
    }

    private BtleDeviceScanResult doCreateScanResult(
            BluetoothDevice androidBtDevice,
            int rssi,
            byte[] scanRecordData) {

        // Only LE and dual-mode devices give a result. Classic or unknown devices, and any runtime
        // failure such as a null device or a parsing error, give null, so no exception reaches the
        // platform callback.
        try {
            // One timestamp in milliseconds, taken when the hit arrives.
            final long ts = this.scannerContext.getUnixTsProvider().getMs();

            switch(androidBtDevice.getType()) {
                case BluetoothDevice.DEVICE_TYPE_LE :
                case BluetoothDevice.DEVICE_TYPE_DUAL :
                    final BtDeviceAddress basicAddress;
                    final String addrStr = androidBtDevice.getAddress();
                    if (addrStr == null) throw new IllegalArgumentException("'null' argument");
                    if (addrStr.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
                    // The address string is converted with an expected length of 6 bytes, the size
                    // of a Bluetooth device address. An empty or null string is rejected first and
                    // ends in the null return.
                    final byte[] addrBytes = HexStringUtils.hexStringToByteArr(addrStr, 6);
                    basicAddress = new BtDeviceAddress(addrBytes);
                    // Every result built here carries the PUBLIC address type.
                    final BtTypedDeviceAddress address = new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, basicAddress);
                    // A null or empty scan record becomes UBytes.EMPTY, so the advertisement
                    // factory always gets a non-null value.
                    final UBytes scanRecord=
                            ((scanRecordData==null)||(scanRecordData.length==0)) ?
                                    UBytes.EMPTY :
                                    UBytes.create(scanRecordData);
                    final DefaultBtleAdvData advData = this.scannerContext.getAdvDataFactory().createAdvData(scanRecord);

                    return new BtleDeviceScanResult(address, advData, rssi, ts);

                case BluetoothDevice.DEVICE_TYPE_CLASSIC :
                case BluetoothDevice.DEVICE_TYPE_UNKNOWN :
                default :
                    return null;
            }
        }
        catch(RuntimeException rte) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------

    private final class AndroidBtleAdapaterStateWatcher extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while idle, and an intent without a state extra is skipped.
            // Any reported state other than ON stops the running scan, which also posts
            // onBtScanStopped to its listener.
            if (!isScanning()) return;
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
            if (!intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) return;
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) return;
            try {
                // The stop exception is dropped because a receiver has no caller to report to.
                // stopAsyncScan has already cleared the flag and listener before the platform stop
                // could throw.
                stopAsyncScan();
            } catch (BtleException e) {
            }
        }
    }

}

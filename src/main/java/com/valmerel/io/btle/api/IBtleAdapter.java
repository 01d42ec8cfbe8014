package com.valmerel.io.btle.api;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;

/**
 * startAsyncScan throws IllegalStateException if Bluetooth is off or a scan is already running.
 */
public interface IBtleAdapter {

    boolean isEnabled();

    /**
     * Check this and canStartAsyncScan() before startAsyncScan(), which rejects a second
     * concurrent scan with IllegalStateException.
     */
    boolean isScanning();

    /**
     * Starts a scan for Bluetooth LE devices.
     * @param scanListener
     *      Scan listener (invoked in own, adapter specific, thread context)
     * @throws IllegalArgumentException
     *      on 'null' argument
     * @throws IllegalStateException
     *      if Bluetooth is off or a scan is already running
     * @throws BtleAdapterException
     */
    void startAsyncScan(final IBtleScanListener scanListener) throws IllegalArgumentException, IllegalStateException, BtleAdapterException;

    /**
     * FIXME implement shutdown hook -> if (isScanning()) stopScan();
     *
     * @throws BtleAdapterException
     */
    boolean stopAsyncScan() throws BtleAdapterException;


    /**
     * @return false if BT is off
     */
    boolean canStartAsyncScan();



    /**
     * Creates a new BTLE SLIP client connection instance.
     *
     * @param settings
     *      The connection settings.
     * @throws IllegalArgumentException
     *      on 'null' parameter.
     * @throws BtleAdapterException
     *      if the adapter is not available.
     * @return connection instance
     */
    DefaultAndroidBtleSlipClientConnection createSlipClientConnection(final BtleSlipClientConnectionSettings settings) throws IllegalArgumentException, BtleAdapterException;
}

/*
 * Contract for starting, stopping and querying an asynchronous BLE scan whose results go to a
 * listener. The adapter is passed on each call rather than held by the contract.
 */
package com.valmerel.io.btle.driver.android.internal.scanner;

import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;

public interface IAndroidBtleScanner {

    boolean isScanning();

    boolean canStartAsyncScan(final DefaultAndroidBtleAdapter btleAdapter) throws IllegalArgumentException;

    void startAsyncScan(final DefaultAndroidBtleAdapter btleAdapter, final IBtleScanListener listener)
        throws IllegalArgumentException, IllegalStateException, BtleAdapterException;

    boolean stopAsyncScan() throws BtleAdapterException;

}

package com.valmerel.io.btle.driver.android.internal.client.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.client.IAndroidBtleClientConnectionFactory;

/**
 * brief Class, that implements the default Android BTLE connection factory.
 */
public final class DefaultAndroidBtleClientConnectionFactory implements IAndroidBtleClientConnectionFactory {
    //====================================================================
    // Class data members
    //====================================================================
    /** Android context */
    protected final Context androidContext;

    /** Unix timestamp provider */
    protected final DefaultUnixTimestampProvider unixTsProvider;

    /** Default timeout-tasks factory object */
    protected final DefaultTimeoutFactory timeoutFactory;

    //====================================================================
    // Class interface
    //====================================================================
    /**
     * Class constructor.
     *
     * param androidContext   Android context (non-null)
     * param unixTsProvider   manadatory Unix timestamp provider object (non-null)
     * param timeoutFactory   manadatory Default timeout-tasks factory object (non-null)
     * throws IllegalArgumentException in order to indicate that at least one of the arguments
     *                                 has a null value
     */
    public DefaultAndroidBtleClientConnectionFactory(final Context androidContext,
                                                     final DefaultUnixTimestampProvider unixTsProvider,
                                                     final DefaultTimeoutFactory timeoutFactory)
                throws IllegalArgumentException {
        //Assert argument(s)
        if (androidContext == null) {
            // All three collaborators are required, because every connection created later
            // receives them.
            throw new IllegalArgumentException("'null' argument");
        }
        if (unixTsProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (timeoutFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //Save argument(s)
        this.androidContext = androidContext;
        // One timestamp provider and one timeout factory are shared by every connection this
        // factory creates.
        this.unixTsProvider = unixTsProvider;
        this.timeoutFactory = timeoutFactory;
    }

    //====================================================================
    // IAndroidBtleClientConnectionFactory interface
    //====================================================================
    /**
     * Overridden interface method.
     *
     * @see IAndroidBtleClientConnectionFactory#createSlipClientConnection(BluetoothAdapter,
     * BtleSlipClientConnectionSettings, BtleAndroidGattIoSettings)
     */
    @Override
    public final DefaultAndroidBtleSlipClientConnection createSlipClientConnection(
                   final BluetoothAdapter localBdDevice,
                   final BtleSlipClientConnectionSettings baseSettings,
                   final BtleAndroidGattIoSettings gattIoParams) throws IllegalArgumentException {
        // The argument order differs from the interface: the settings come first, then the
        // adapter. The factory does not check these three arguments itself. A new connection
        // object is returned on every call, and none is cached or reused.
        return new DefaultAndroidBtleSlipClientConnection(baseSettings,
                gattIoParams,
                localBdDevice,
                androidContext,
                unixTsProvider,
                timeoutFactory);
    }
}

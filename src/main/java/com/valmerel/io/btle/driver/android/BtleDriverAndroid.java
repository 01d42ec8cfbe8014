/*
 * Serves as the process-wide entry point to Bluetooth LE on Android. getInstance creates the
 * single driver once from the application context, together with an advertising-data factory, a
 * timeout factory and a Unix timestamp provider. The Bluetooth manager is built lazily on the
 * first getBtManager call: init fetches the system Bluetooth adapter, picks a scanner matching the
 * running API level, makes the client connection factory and adapter capabilities, and stores the
 * result in btManagerRef. The permission helpers compare the device API level and the app's target
 * SDK to tell callers which runtime permissions a scan or connect needs.
 */
package com.valmerel.io.btle.driver.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import com.valmerel.iclc.utils.time.DefaultSysTickerTimestampProvider;
import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.api.core.EBtPhy;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleManager;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleClientConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleManager;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi23;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi24;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi29;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi31;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerSessionFactory;
import com.valmerel.io.btle.driver.core.adapter.DefaultBtleAdapterCapabilities;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

import java.util.concurrent.atomic.AtomicReference;

public final class BtleDriverAndroid {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile BtleDriverAndroid instance;

    /**
     * Returns null until getInstance has succeeded once.
     */
    public static BtleDriverAndroid getInstanceOrNull() {
        return BtleDriverAndroid.instance;
    }

    /**
     * After the first call the ctx argument is only checked for null; the driver keeps the context
     * from the first call.
     */
    public static BtleDriverAndroid getInstance(final Context ctx) throws IllegalArgumentException {
        if (ctx == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The check is repeated inside the class lock so that two threads racing on first use
        // still create only one driver.
        if (BtleDriverAndroid.instance == null) {
            synchronized (BtleDriverAndroid.class) {
                if (BtleDriverAndroid.instance == null) {
                    // The application context is stored instead of the caller's, so the singleton
                    // does not keep a shorter-lived context alive.
                    final Context appCtx = ctx.getApplicationContext();
                    BtleDriverAndroid.instance = new BtleDriverAndroid(appCtx);
                }
            }
        }

        return BtleDriverAndroid.instance;
    }

    protected final Context appContext;
    protected final DefaultBtleAdvDataFactory advDataFactory;
    protected final DefaultTimeoutFactory timeoutFactory;
    protected final DefaultUnixTimestampProvider unixTsProvider;
    /**
     * Stays null until init succeeds, and is set once under its own lock.
     */
    protected final AtomicReference<IAndroidBtleManager> btManagerRef;

    private BtleDriverAndroid(final Context appContext) throws IllegalArgumentException {
        this.btManagerRef = new AtomicReference<>(null);
        if (appContext == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.appContext = appContext;
        this.advDataFactory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());
        final DefaultSysTickerTimestampProvider sysTicker = new DefaultSysTickerTimestampProvider();
        this.timeoutFactory = new DefaultTimeoutFactory(sysTicker);
        this.unixTsProvider = new DefaultUnixTimestampProvider();
    }

    public final DefaultBtleAdvDataFactory getAdvDataFactory() {
        return this.advDataFactory;
    }

    /**
     * The lock-free read serves every call after initialisation; only the first calls go through
     * init and its lock.
     */
    public final IAndroidBtleManager getBtManager() throws BtleDriverException {
        final IAndroidBtleManager initializedManager = this.btManagerRef.get();
        if (initializedManager != null) {
            return initializedManager;
        }
        return this.init();
    }

    /**
     * The BT connect permission is required on Android API 31 and higher when the app targets API 31 or higher.
     *
     * @return true if this permission is required, false otherwise
     */
    public final boolean isBtConnectPermissionRequired() {
        // Example: a device on API 30 returns false whatever the target; on API 31 with target 30
        // it also returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        return this.appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }

    /**
     * Below Android API 31 a location permission is always required for scanning; from API 31 the scanner decides.
     *
     * @return true if this permission is required, false otherwise
     */
    public final boolean isLocationPermissionRequiredForScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // On API 31 and higher the answer comes from the API 31 scanner's check against this app
        // context.
        return DefaultAndroidBtleScannerApi31.isLocationPermissionRequired(this.appContext);
    }

    /**
     * Only the fine location permission is acceptable on Android API 29 and higher when the app targets API 29 or higher.
     *
     * @return true if only the fine location permission is acceptable, false otherwise
     */
    public final boolean isOnlyFineLocationPermissionAcceptableForScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        // Example: an API 30 device running an app that targets 28 returns false, so a coarse
        // location grant is also acceptable.
        return this.appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * From Android API 31 the scanner decides; API 28 to 30 always require location; below API 28 the API 23 scanner decides.
     *
     * @return true if location is required to get scan results, false otherwise
     */
    public final boolean isLocationRequiredForScanResults() {
        // Branches run from newest to oldest, so each API level reaches exactly one branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return DefaultAndroidBtleScannerApi31.isLocationPermissionRequired(this.appContext);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return true;
        }
        return DefaultAndroidBtleScannerApi23.isLocationRequiredForScanResults(this.appContext);
    }

    private IAndroidBtleManager init() throws BtleDriverException {
        // Locks on the reference itself and checks again, so concurrent first calls build a single
        // manager.
        synchronized (this.btManagerRef) {
            final IAndroidBtleManager initializedManager = this.btManagerRef.get();
            if (initializedManager != null) {
                return initializedManager;
            }

            // Both null checks throw before btManagerRef is set, so a later getBtManager call
            // tries the whole setup again.
            final BluetoothManager bluetoothManager = (BluetoothManager) this.appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                throw new BtleDriverException("Android Bluetooth service not available");
            }
            final BluetoothAdapter androidAdapter = bluetoothManager.getAdapter();
            if (androidAdapter == null) {
                throw new BtleDriverException("Android Bluetooth adapter not available");
            }

            // Capabilities, scanner and connection factory are built before the adapter because
            // its constructor takes all three.
            final DefaultBtleAdapterCapabilities adapterCaps = BtleDriverAndroid.createAdapterCaps(androidAdapter);
            final DefaultAndroidBtleScannerApi23 scanner =
                    BtleDriverAndroid.createScanner(this.appContext, this.advDataFactory, this.unixTsProvider);
            final DefaultAndroidBtleClientConnectionFactory clientConnFactory =
                    BtleDriverAndroid.createClientConnFactory(this.appContext, this.unixTsProvider, this.timeoutFactory);
            // the slip server is created but not attached to the adapter
            BtleDriverAndroid.createSlipServer(this.appContext, bluetoothManager, this.unixTsProvider, this.timeoutFactory);

            final DefaultAndroidBtleAdapter btUnifiedAdapter =
                    new DefaultAndroidBtleAdapter(androidAdapter, adapterCaps, scanner, clientConnFactory);

            final IAndroidBtleManager btManager = new DefaultAndroidBtleManager(btUnifiedAdapter);
            // Stored only after every part has been created, so readers of btManagerRef never see
            // a half-built manager.
            this.btManagerRef.set(btManager);
            return btManager;
        }
    }

    private static DefaultBtleAdapterCapabilities createAdapterCaps(final BluetoothAdapter btAdapter) {
        if (btAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final DefaultBtleAdapterCapabilities.Builder builder = new DefaultBtleAdapterCapabilities.Builder();
        // Scan filtering is marked supported without asking the adapter.
        builder.setScanFilteringSupported();
        // isLe2MPhySupported exists on BluetoothAdapter from API 26, so older devices leave the
        // LE_2M capability unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPhySupported(EBtPhy.LE_2M, btAdapter.isLe2MPhySupported());
        }
        return builder.build();
    }

    /**
     * Returns the newest scanner subclass the running API level allows, typed as the API 23 class
     * every branch shares.
     */
    private static DefaultAndroidBtleScannerApi23 createScanner(final Context context,
                                                                final DefaultBtleAdvDataFactory advDataFactory,
                                                                final DefaultUnixTimestampProvider unixTsProvider) {
        final DefaultAndroidBtleScannerContext scannerContext = new DefaultAndroidBtleScannerContext(context, advDataFactory, unixTsProvider);
        DefaultAndroidBtleScannerApi23 scanner;
        // Example: a device on API 30 gets the API 29 scanner, one on API 25 gets the API 24
        // scanner, and one on API 23 gets the base scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            scanner = new DefaultAndroidBtleScannerApi31(scannerContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scanner = new DefaultAndroidBtleScannerApi29(scannerContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scanner = new DefaultAndroidBtleScannerApi24(scannerContext);
        } else {
            scanner = new DefaultAndroidBtleScannerApi23(scannerContext);
        }
        return scanner;
    }

    /**
     * Builds the client connection factory from the context, timestamp provider and timeout
     * factory.
     */
    private static DefaultAndroidBtleClientConnectionFactory createClientConnFactory(final Context context,
                                                                                     final DefaultUnixTimestampProvider unixTsProvider,
                                                                                     final DefaultTimeoutFactory timeoutFactory) {
        final DefaultAndroidBtleClientConnectionFactory clientConnFactory =
                new DefaultAndroidBtleClientConnectionFactory(context, unixTsProvider, timeoutFactory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        }
        return clientConnFactory;
    }

    private static DefaultAndroidBtleSlipServer createSlipServer(final Context context,
                                                                 final BluetoothManager btManager,
                                                                 final DefaultUnixTimestampProvider unixTsProvider,
                                                                 final DefaultTimeoutFactory timeoutFactory) {
        // The server context is built from the application context, the system BluetoothManager
        // and the timestamp provider.
        final DefaultAndroidBtleSlipServerContext serverContext =
                new DefaultAndroidBtleSlipServerContext(context, btManager, unixTsProvider);
        final DefaultAndroidBtleSlipServerConnectionFactory connFactory =
                new DefaultAndroidBtleSlipServerConnectionFactory(timeoutFactory);
        final DefaultAndroidBtleSlipServerSessionFactory sessionFactory =
                new DefaultAndroidBtleSlipServerSessionFactory();
        // The returned server is built around that server context alone.
        return new DefaultAndroidBtleSlipServer(serverContext);
    }

}

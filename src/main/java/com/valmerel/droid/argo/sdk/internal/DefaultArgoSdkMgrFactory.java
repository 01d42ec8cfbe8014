package com.valmerel.droid.argo.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoCsrIoFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtIoFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.fw.impl.DefaultArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.fw.impl.NoOpArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGatewayMgr;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGwCfgIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.identity.ArgoIdentityException;
import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityInfo;
import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityStore;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserId;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.prefs.ArgoPreferencesException;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.AesDataCrypto;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.StorageTxtFile;
import com.valmerel.droid.argo.sdk.internal.scan.impl.DefaultArgoScanHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.impl.DummyArgoTzDataProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.impl.XmlArgoTzDataProvider;
import com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleIseoAdvServiceDataUtils;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.simplybt.client.impl.DefaultSbtClientBasicFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

/**
 * Creates the SDK manager and everything it is built on: the Android BLE driver and its adapter,
 * the ciphered preferences with the 'self' identity, the model adapters, the time zone and
 * firmware file providers, the device and gateway managers and the scan handler factory.
 *
 * @see DefaultArgoSdkMgr
 * @see com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)
 */
public final class DefaultArgoSdkMgrFactory {

    private static final String LOG_TAG = "ArgoSdkMgr";

    private DefaultArgoSdkMgrFactory() {
        super();
    }

    /**
     * Creates a new SDK manager for the given configuration.
     *
     * @param sdkConfig
     *        SDK configuration ('{@code non-null}')
     *
     * @return the new SDK manager
     *
     * @throws IllegalArgumentException
     *         if the configuration is null
     * @throws ArgoSdkInitException
     *         if the Bluetooth stack, the preferences or the identity cannot be set up
     */
    public static DefaultArgoSdkMgr create(final ArgoSdkConfig sdkConfig) throws IllegalArgumentException,
                                                                                 ArgoSdkInitException {
        // Verify parameters...
        if (sdkConfig == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final Context appContext = sdkConfig.getAppContext();

        try {
            /* Bluetooth: the driver must exist before the manager asks it for permission facts */
            final DefaultAndroidBtleAdapter btleAdapter = createBtleAdapter(appContext);

            /* 'self' identity, kept in the ciphered preferences */
            final DefaultArgoIdentity identity = loadOrCreateIdentity(sdkConfig);
            final DefaultArgoIdentityInfo selfUserInfo = identity.getUserInfo();
            final KeyPair selfKeyPair = identity.getCslEcSecp224r2KeyPair();

            /* models */
            final DefaultArgoSbtModelAdapterProvider sbtModelAdapterProvider = new DefaultArgoSbtModelAdapterProvider();
            final DefaultArgoModelMgr modelMgr = new DefaultArgoModelMgr(sbtModelAdapterProvider);

            final DefaultArgoSbtUserModelAdapter userModelAdapter = sbtModelAdapterProvider.getUserModelAdapter();
            final SbtArgoUserId selfUserId = userModelAdapter.wrapUserId(selfUserInfo.getSbtUserId());
            final SbtArgoUserPublicKey selfUserPublicKey = userModelAdapter.wrapUserPublicKey(selfUserInfo.getSbtPublicKey());

            /* providers */
            final IArgoTzDataProvider tzDataProvider = createTzDataProvider(appContext);
            final IArgoFwFileProvider fwFileProvider = createFwFileProvider(appContext);

            /* device i/o */
            final DefaultArgoCsrIoFactory csrIoFactory = new DefaultArgoCsrIoFactory(btleAdapter);
            final DefaultArgoNrfDfuFactory nrfDfuFactory = new DefaultArgoNrfDfuFactory(
                    appContext,
                    btleAdapter,
                    new DefaultUnixTimestampProvider()
            );
            final DefaultArgoSbtIoFactory sbtIoFactory = createSbtIoFactory(btleAdapter, selfKeyPair);
            final DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory = new DefaultArgoSbtDeviceIoHandlerFactory(
                    selfUserInfo,
                    csrIoFactory,
                    nrfDfuFactory,
                    sbtIoFactory,
                    sbtModelAdapterProvider,
                    tzDataProvider,
                    fwFileProvider
            );
            final DefaultArgoDeviceMgr deviceMgr = new DefaultArgoDeviceMgr(
                    selfUserId,
                    selfUserPublicKey,
                    deviceIoHandlerFactory
            );

            /* gateway i/o */
            final DefaultArgoGwCfgModelAdapter gwCfgModelAdapter = new DefaultArgoGwCfgModelAdapter();
            final DefaultArgoGatewayModelMgr gatewayModelMgr = new DefaultArgoGatewayModelMgr();
            final DefaultArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory = createGwCfgIoHandlerFactory(
                    gwCfgModelAdapter,
                    selfKeyPair,
                    btleAdapter
            );
            final DefaultArgoGatewayMgr gatewayMgr = new DefaultArgoGatewayMgr(gwCfgIoHandlerFactory);

            /* scans, of devices and of gateways */
            final DefaultArgoScanHandlerFactory scanHandlerFactory = new DefaultArgoScanHandlerFactory(
                    sbtModelAdapterProvider.getDeviceModelAdapter(),
                    new DefaultSbtClientBasicFactory().createBtAdvertisingParser(),
                    gwCfgModelAdapter,
                    new DefaultBtleIseoAdvServiceDataUtils()
            );

            return new DefaultArgoSdkMgr(
                    sdkConfig,
                    modelMgr,
                    btleAdapter,
                    scanHandlerFactory,
                    deviceMgr,
                    gatewayModelMgr,
                    gatewayMgr
            );
        }
        catch (final CslCryptoException ex) {
            throw new ArgoSdkInitException("FAILED to init crypto layer - " + ex.getMessage(), ex);
        }
        catch (final RuntimeException ex) {
            throw new ArgoSdkInitException("internal error - " + ex.getMessage(), ex);
        }
    }

    /**
     * The driver is created (once per process) from the application context, then its manager
     * gives the default adapter.
     */
    private static DefaultAndroidBtleAdapter createBtleAdapter(final Context appContext) throws ArgoSdkInitException {
        final DefaultAndroidBtleAdapter btleAdapter;
        try {
            btleAdapter = BtleDriverAndroid
                .getInstance(appContext)
                .getBtManager()
                .getDefaultAdapter();
        }
        catch (final BtleDriverException ex) {
            throw new ArgoSdkInitException("FAILED to init Bluetooth driver - " + ex.getMessage(), ex);
        }
        if (btleAdapter == null) {
            throw new ArgoSdkInitException("Bluetooth adapter not available");
        }
        return btleAdapter;
    }

    /**
     * The identity is read from the preferences, or from the backup file when the preferences are
     * empty and backup is enabled. Only when neither holds any preferences is a new identity
     * created and stored (and backed up). A stored identity that cannot be read is an error, so it
     * is never silently replaced.
     */
    private static DefaultArgoIdentity loadOrCreateIdentity(final ArgoSdkConfig sdkConfig) throws ArgoSdkInitException {
        final Context appContext = sdkConfig.getAppContext();

        final CipheredArgoPreferences prefs;
        try {
            // The preferences key is derived from the application's package name.
            final AesDataCrypto dataCrypto = new AesDataCrypto(AesDataCrypto.createDerivedKey(appContext.getPackageName()));
            final SharedPreferences sharedPrefs = appContext.getSharedPreferences(
                    sdkConfig.getSharedPrefsName(),
                    Context.MODE_PRIVATE
            );
            prefs = new CipheredArgoPreferences(sharedPrefs, dataCrypto);
        }
        catch (final GeneralSecurityException ex) {
            throw new ArgoSdkInitException("FAILED to init preferences crypto - " + ex.getMessage(), ex);
        }

        final StorageTxtFile backupFile;
        if (sdkConfig.isBackupEnabled() && (sdkConfig.getBackupName().length() > 0)) {
            backupFile = new StorageTxtFile(sdkConfig.getBackupName(), sdkConfig.getSharedPrefsName());
        }
        else {
            backupFile = null;
        }

        final DefaultArgoIdentityStore identityStore = new DefaultArgoIdentityStore(sdkConfig.isGatewayModeEnabled());
        try {
            boolean prefsAvailable = prefs.load();
            boolean prefsRestored = false;
            if (!prefsAvailable && (backupFile != null)) {
                try {
                    prefs.restore(backupFile);
                    prefsAvailable = true;
                    prefsRestored = true;
                }
                catch (final ArgoPreferencesException ex) {
                    // No (readable) backup: go on as on first use.
                    Log.w(LOG_TAG, "FAILED to restore preferences from backup", ex);
                }
            }

            if (prefsAvailable) {
                identityStore.loadIdentity(prefs);
                if (prefsRestored) {
                    prefs.store();
                }
            }
            else {
                identityStore.createIdentity();
                identityStore.storeIdentity(prefs);
                prefs.store();
                if (backupFile != null) {
                    try {
                        prefs.backup(backupFile);
                    }
                    catch (final ArgoPreferencesException ex) {
                        // The identity is kept in the preferences anyway.
                        Log.w(LOG_TAG, "FAILED to back up preferences", ex);
                    }
                }
            }
        }
        catch (final ArgoPreferencesException ex) {
            throw new ArgoSdkInitException("FAILED to access preferences - " + ex.getMessage(), ex);
        }
        catch (final ArgoIdentityException ex) {
            throw new ArgoSdkInitException("FAILED to init identity - " + ex.getMessage(), ex);
        }

        return identityStore.getIdentity();
    }

    /**
     * The link keys of the device connections are not part of this source (the factory finds them empty): then
     * there is no SBT i/o factory, and connecting a device fails, while the rest of the SDK works.
     */
    private static DefaultArgoSbtIoFactory createSbtIoFactory(final DefaultAndroidBtleAdapter btleAdapter,
                                                              final KeyPair selfKeyPair) throws CslCryptoException {
        try {
            return new DefaultArgoSbtIoFactory(btleAdapter, selfKeyPair);
        }
        catch (final IllegalArgumentException ex) {
            Log.w(LOG_TAG, "no device link keys - devices can't be connected", ex);
            return null;
        }
    }

    /**
     * As {@link #createSbtIoFactory}, for the gateway connections: without their link keys connecting a gateway
     * fails.
     */
    private static DefaultArgoGwCfgIoHandlerFactory createGwCfgIoHandlerFactory(
            final DefaultArgoGwCfgModelAdapter gwCfgModelAdapter, final KeyPair selfKeyPair,
            final DefaultAndroidBtleAdapter btleAdapter) throws CslCryptoException {
        try {
            return new DefaultArgoGwCfgIoHandlerFactory(gwCfgModelAdapter, selfKeyPair, btleAdapter);
        }
        catch (final IllegalArgumentException ex) {
            Log.w(LOG_TAG, "no gateway link keys - gateways can't be connected", ex);
            return null;
        }
    }

    /**
     * Without readable time zone data the SDK still works; it just cannot sync time zones.
     */
    private static IArgoTzDataProvider createTzDataProvider(final Context appContext) {
        try {
            return new XmlArgoTzDataProvider(appContext);
        }
        catch (final IOException ex) {
            Log.w(LOG_TAG, "FAILED to load time zone data", ex);
            return new DummyArgoTzDataProvider();
        }
    }

    /**
     * Without readable firmware assets the SDK still works; it just offers no firmware update.
     */
    private static IArgoFwFileProvider createFwFileProvider(final Context appContext) {
        try {
            return new DefaultArgoFwFileProvider(appContext, new DefaultIfbRawFileDecoder());
        }
        catch (final IOException ex) {
            Log.w(LOG_TAG, "FAILED to index firmware files", ex);
            return new NoOpArgoFwFileProvider();
        }
    }
}

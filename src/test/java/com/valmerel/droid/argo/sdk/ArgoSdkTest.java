package com.valmerel.droid.argo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;

import java.lang.reflect.Field;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The SDK entry point under Robolectric: one process-wide manager, with its 'self' identity kept in
 * the preferences (and their backup) across restarts, and the shipped time zone data.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoSdkTest {

    private final Provider[] savedProviders = Security.getProviders();
    private Application app;

    /** A process starts with no SDK and no driver: both are process-wide singletons. */
    private static void clearSingletons() throws Exception {
        for (final Object[] classAndField : new Object[][] {{ArgoSdk.class, "INSTANCE"}, {BtleDriverAndroid.class, "instance"}}) {
            final Field field = ((Class<?>) classAndField[0]).getDeclaredField((String) classAndField[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        clearSingletons();
        // Android ships Bouncy Castle (secp224r1, PKCS7Padding); the desktop JDK does not.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        clearSingletons();
        for (final Provider provider : Security.getProviders()) {
            Security.removeProvider(provider.getName());
        }
        for (final Provider provider : savedProviders) {
            Security.addProvider(provider);
        }
    }

    @Test
    public void getInstanceCreatesOneManagerWhoseIdentitySurvivesARestart() throws Exception {
        try {
            ArgoSdk.getInstance((ArgoSdkConfig) null);
            fail("null config accepted");
        }
        catch (final IllegalArgumentException expected) {
        }

        final ArgoSdkMgr sdkMgr = ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).build());
        assertSame(sdkMgr, ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).setSharedPrefsName("Other").build()));
        assertSame(sdkMgr, ArgoSdk.getInstanceOrNull());

        // first start: a new smartphone identity (16-byte UUID, secp224r1 public point X|Y)
        final ArgoUserId selfUserId = sdkMgr.getSelfUserId();
        assertEquals(ArgoUserType.BLUETOOTH, selfUserId.getType());
        assertEquals(ArgoUserSubType.BT_SMARTPHONE, selfUserId.getSubType());
        assertEquals(16, selfUserId.getUuidData().length);
        final byte[] selfPublicKey = sdkMgr.getSelfUserPublicKey().getAsByteArr();
        assertEquals(56, selfPublicKey.length);

        // the shipped time zone data is read, not the empty stand-in
        assertTrue(sdkMgr.getSupportedTimeZones().contains("Europe/Rome"));
        assertTrue(sdkMgr.isTimeZoneSupported("America/New_York"));
        assertFalse(sdkMgr.isTimeZoneSupported("Mars/Olympus"));
        assertEquals("00:15:42:AB:CD:EF",
                     sdkMgr.getModelMgr().getDeviceAddressFactory().create("001542abcdef").getAsHexString());

        // restart of the process: the identity is read back from the preferences, not made anew
        clearSingletons();
        final ArgoSdkMgr restartedMgr = ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).build());
        assertNotSame(sdkMgr, restartedMgr);
        assertArrayEquals(selfUserId.getUuidData(), restartedMgr.getSelfUserId().getUuidData());
        assertArrayEquals(selfPublicKey, restartedMgr.getSelfUserPublicKey().getAsByteArr());

        // other preferences hold no identity: a new one is made
        clearSingletons();
        final ArgoSdkMgr otherMgr = ArgoSdk.getInstance(new ArgoSdkConfig.Builder(app).setSharedPrefsName("Other").build());
        assertFalse(Arrays.equals(selfUserId.getUuidData(), otherMgr.getSelfUserId().getUuidData()));
    }

    @Test
    public void lostPreferencesAreRestoredFromTheBackup() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ArgoSdkConfig config = new ArgoSdkConfig.Builder(app).setBackupEnabled(true).setBackupName("Argo Test").build();
        final byte[] selfUuid = ArgoSdk.getInstance(config).getSelfUserId().getUuidData();

        // the app's data is cleared: the identity comes back from the backup, and is kept again
        final SharedPreferences sharedPrefs = app.getSharedPreferences("Argo", Context.MODE_PRIVATE);
        sharedPrefs.edit().clear().commit();
        clearSingletons();
        assertArrayEquals(selfUuid, ArgoSdk.getInstance(config).getSelfUserId().getUuidData());
        assertFalse(sharedPrefs.getAll().isEmpty());
    }
}

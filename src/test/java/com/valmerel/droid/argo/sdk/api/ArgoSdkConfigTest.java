/*
 * Checks the two configuration builders through their built values. The SDK config test sets the
 * application label first, because an empty or blank backup name falls back to that label. The
 * connection settings test then builds a value, changes the builder afterwards, and copies the
 * value through a second builder. Each range rule is probed with the first value just outside it,
 * while the accepted edges are used in the valid build.
 */
package com.valmerel.droid.argo.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The builders of the SDK and connection settings: the SDK keeps the application context, backup
 * names lose every whitespace and fall back to the application label; connection settings keep
 * the ATT MTU within 23..515 and a timeout >= 0, and a builder copies every field.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoSdkConfigTest {

    @Test
    public void configKeepsTheApplicationAndStripsBackupNames() {
        final Application app = RuntimeEnvironment.getApplication();
        // The label keeps a leading space, a tab and a trailing space, so the expected
        // "ArgoDemoApp" shows that every whitespace character is removed, not just the ends.
        app.getApplicationInfo().nonLocalizedLabel = " Argo Demo\tApp ";
        // The builder below gets an Activity, yet the built config must hand back the Application
        // itself, so the builder stores the application context rather than what it was given.
        final Activity activity = Robolectric.buildActivity(Activity.class).get();

        final ArgoSdkConfig defaults = new ArgoSdkConfig.Builder(activity).build();
        assertSame(app, defaults.getAppContext());
        assertEquals("Argo", defaults.getSharedPrefsName());
        assertFalse(defaults.isBackupEnabled());
        assertFalse(defaults.isGatewayModeEnabled());
        // no backup name: the application label, whitespace removed
        assertEquals("ArgoDemoApp", defaults.getBackupName());
        // A name of only whitespace is empty once stripped, so it counts as no name and the label
        // is used.
        assertEquals("ArgoDemoApp", new ArgoSdkConfig.Builder(app).setBackupName("  \n ").build().getBackupName());
        assertEquals("ArgoDemoApp", new ArgoSdkConfig.Builder(app).setBackupName(null).build().getBackupName());
        // Inner runs of spaces go too: " My Lock  App " becomes "MyLockApp", not "My Lock  App"
        // trimmed.
        assertEquals("MyLockApp", new ArgoSdkConfig.Builder(app).setBackupName(" My Lock  App ").build().getBackupName());

        try {
            // The setter itself throws, so an empty name never reaches build().
            new ArgoSdkConfig.Builder(app).setSharedPrefsName("");
            fail("empty preferences name accepted");
        }
        catch (final IllegalArgumentException expected) {
        }
        try {
            // A null context is refused by the constructor, before any setter.
            new ArgoSdkConfig.Builder(null);
            fail("null context accepted");
        }
        catch (final IllegalArgumentException expected) {
        }
    }

    @Test
    public void connectionSettingsKeepTheirRangesAndCopyEveryField() {
        // These are the values a caller gets without a builder; 23 is also the lowest ATT MTU the
        // builder accepts.
        final ArgoDeviceConnectionSettings defaults = ArgoDeviceConnectionSettings.DEFAULT;
        assertEquals(10000, defaults.getConnectTimeoutMs());
        assertEquals(23, defaults.getPreferredAttMtu());
        assertFalse(defaults.isSyncTzData());
        assertFalse(defaults.hasCustomTzName());

        final ArgoDeviceConnectionSettings.Builder builder = new ArgoDeviceConnectionSettings.Builder()
                .setConnectTimeoutMs(0)
                .setPreferredAttMtu(515)
                .setSyncTzData(true)
                .setCustomTzName("Europe/Rome");
        final ArgoDeviceConnectionSettings settings = builder.build();
        // Changing the builder after build() must not reach the built settings, so build() takes
        // the builder's values at that moment.
        builder.setPreferredAttMtu(23);
        assertEquals(515, settings.getPreferredAttMtu());

        // The copy builder starts from every field of the given settings, including the edge
        // values 0 and 515.
        final ArgoDeviceConnectionSettings copy = new ArgoDeviceConnectionSettings.Builder(settings).build();
        assertEquals(0, copy.getConnectTimeoutMs());
        assertEquals(515, copy.getPreferredAttMtu());
        assertTrue(copy.isSyncTzData());
        assertEquals("Europe/Rome", copy.getCustomTzName());
        // an empty time zone name is no name
        assertNull(new ArgoDeviceConnectionSettings.Builder(settings).setCustomTzName("").build().getCustomTzName());

        // 22 and 516 are the first values past each end of 23..515, while both ends themselves
        // were accepted above.
        for (final int badMtu : new int[] {22, 516}) {
            try {
                new ArgoDeviceConnectionSettings.Builder().setPreferredAttMtu(badMtu);
                fail("ATT MTU accepted: " + badMtu);
            }
            catch (final IllegalArgumentException expected) {
            }
        }
        try {
            // -1 is the first value below the allowed minimum, and 0 was accepted above.
            new ArgoDeviceConnectionSettings.Builder().setConnectTimeoutMs(-1);
            fail("negative timeout accepted");
        }
        catch (final IllegalArgumentException expected) {
        }
    }
}

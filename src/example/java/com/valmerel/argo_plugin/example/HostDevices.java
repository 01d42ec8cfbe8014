package com.valmerel.argo_plugin.example;

import android.Manifest;

import com.valmerel.stubs.devices.AndroidKeyStoreStandIn;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the devices around the phone give the plug-in here: Bouncy Castle as Android lists it (the JDK
 * has no secp224 curves), the keystore, the permissions granted, Bluetooth switched on and the advertising locks and gateways of stubs/devices.
 */
final class HostDevices {

    private static BtleDeviceStandIns devices;

    private HostDevices() {
    }

    static void install(final String devicesFile) throws Exception {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
        }
        AndroidKeyStoreStandIn.install();
        // the user allows what the plug-in asks for at start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        devices = BtleDeviceStandIns.install(devicesFile);
    }

    static void advertise() {
        if (devices != null) {
            devices.advertise();
        }
    }
}

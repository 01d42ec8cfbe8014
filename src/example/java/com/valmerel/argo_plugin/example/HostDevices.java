package com.valmerel.argo_plugin.example;

import com.valmerel.stubs.devices.AndroidKeyStoreStandIn;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

/**
 * What Android and the devices around the phone give the plug-in here: Bouncy Castle as Android lists it (the JDK
 * has no secp224 curves), the keystore, the permissions granted, Bluetooth switched on and the advertising locks,
 * gateways and anchors of stubs/devices.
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
        devices = BtleDeviceStandIns.install(devicesFile);
        // the user allows what the plug-in asks for at start
        BtleDeviceStandIns.grantPermissions();
    }

    static void advertise() {
        if (devices != null) {
            devices.advertise();
        }
    }
}

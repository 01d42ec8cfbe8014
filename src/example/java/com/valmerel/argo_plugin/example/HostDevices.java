package com.valmerel.argo_plugin.example;

import com.valmerel.stubs.devices.AndroidKeyStoreStandIn;
import com.valmerel.stubs.devices.BtleDeviceStandIns;
import com.valmerel.stubs.devices.LocationServicesStandInShadow;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.security.Security;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the devices around the phone give the plug-in here: Bouncy Castle as Android lists it (the JDK
 * has no secp224 curves), the keystore, the permissions granted, a linear-acceleration sensor, Bluetooth switched on
 * and the advertising locks, gateways and anchors of stubs/devices, and the location fix of the fused location
 * provider's stand-in.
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
        final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
    }

    /** Sets where the phone is, from {@code <latitude>,<longitude>}; {@code null} sets no fix. */
    static void locate(final String latitudeLongitude) {
        if (latitudeLongitude != null) {
            final String[] parts = latitudeLongitude.split(",");
            LocationServicesStandInShadow.setLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
    }

    static void advertise() {
        if (devices != null) {
            devices.advertise();
        }
    }
}

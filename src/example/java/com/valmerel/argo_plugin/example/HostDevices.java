package com.valmerel.argo_plugin.example;

/** What Android and the devices around the phone give the plug-in here: the stand-ins of stubs/devices. */
final class HostDevices {

    private HostDevices() {
    }

    static void install(final String devicesFile) throws Exception {
    }

    static void advertise() {
    }
}

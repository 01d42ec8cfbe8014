package com.valmerel.argo_plugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.valmerel.argo_plugin.example.ArgoPluginHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gateway jobs. No gateway can be connected here (its link keys are not in this source): the gateway
 * service's calls meet the plug-in's gateway guard; the manager's gateway calls answer on their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoPluginGatewayJobsTest extends AbstractArgoPluginJobTest {

    private static final String DISCONNECT = "Status_Code_Disconnect";
    private static final String NOT_CONNECTED = "GATEWAY NOT CONNECTED";

    @Before
    public void setUp() {
        host = new ArgoPluginHost().attach(null);
    }

    /** The gateway scan starts only when a scan may; connecting fails; nothing to disconnect. */
    @Test
    public void findAndConnectGatewayJob() throws Exception {
        assertSuccess(false, "ARGO_SDK_MGR_startGatewayBtScan", null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        assertSuccess(true, "ARGO_SDK_MGR_startGatewayBtScan", null);
        assertSuccess(true, "ARGO_SDK_MGR_isScanning", null);
        // the lock scan's stop ends the gateway scan too
        assertSuccess(true, "ARGO_SDK_MGR_stopScan", null);
        assertSuccess(false, "ARGO_SDK_MGR_isScanning", null);

        assertSuccess(false, "ARGO_SDK_MGR_gatewayConnect", args("deviceAddress", "00:15:42:00:10:01"));
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_isConnected", null);
        assertSuccess(true, "ARGO_SDK_MGR_gatewayDisconnect", null);
    }

    /** Wi-Fi set-up. */
    @Test
    public void gatewayWifiJob() throws Exception {
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_isWifiVersion", null);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_triggerNetWifiScan", null);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_getNetWifiScanResults", null);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_setNetInterfaceCfg", args("ssid", "home", "passphrase", "12345678"));
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_resetNetInterfaceCfg", null);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_getArgoGwNetWifiWpaState", null);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_getCurrentSsid", null);
    }

    /** Login and logout are guarded; the manager's reboot has no guard and answers true with no gateway. */
    @Test
    public void gatewayAdministrationJob() throws Exception {
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_login", args("password", "secret"));
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_GATEWAY_logout", null);
        assertSuccess(true, "ARGO_SDK_MGR_gatewaySystemReboot", null);
    }
}

/*
 * Declares the operations on one connected gateway: connection state, authentication, system info
 * and reboot, and network interfaces with Wi-Fi. Each blocking operation from disconnect onwards
 * declares InterruptedException for an interrupted wait, and those taking a password, interface
 * name or configuration also declare IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;

import java.util.concurrent.Future;

/**
 * One instance stands for one connected gateway. Every operation comes as a blocking method and an
 * *Async twin that returns a Future; IO failures of the blocking methods are reported with
 * {@link ArgoGatewayIoException}.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#connectGatewayAsync(ArgoGwBtAddress)
 */
public interface ArgoGateway {

    /* ---------- base access ---------- */

    ArgoGwBtAddress getGatewayBtAddress();

    int getAttMtu();

    boolean isConnected();

    /**
     * Declares no ArgoGatewayIoException, so the outcome comes back as the boolean.
     */
    boolean disconnect() throws InterruptedException;
    /**
     * As with every *Async twin, Future.get reports a failure as ExecutionException;
     * getIoFutureResult turns that into ArgoGatewayIoException and, unlike the blocking calls,
     * declares no InterruptedException.
     */
    Future<Boolean> disconnectAsync();

    /**
     * Waits for the given Future and maps its failure to an {@link ArgoGatewayIoException}.
     */
    <R> R getIoFutureResult(Future<R> opFuture) throws IllegalArgumentException, ArgoGatewayIoException;

    /**
     * Gives a boolean and may also throw ArgoGatewayIoException, so false and an IO failure are
     * separate outcomes.
     */
    boolean ping() throws ArgoGatewayIoException, InterruptedException;
    Future<Boolean> pingAsync();

    /* ---------- auth ---------- */

    void performAuthLogin(String pwd) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<Void> performAuthLoginAsync(String pwd) throws IllegalArgumentException;

    void performAuthLogout() throws ArgoGatewayIoException, InterruptedException;
    Future<Void> performAuthLogoutAsync() throws IllegalArgumentException;

    ArgoGwAuthState getAuthState() throws ArgoGatewayIoException, InterruptedException;
    Future<ArgoGwAuthState> getAuthStateAsync() throws IllegalArgumentException;

    /**
     * Takes the current password first and the new one second.
     */
    void changeAuthPassword(String currPwd, String newPwd) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<Void> changeAuthPasswordAsync(String currPwd, String newPwd) throws IllegalArgumentException;

    /* ---------- system ---------- */

    ArgoGwSysBackendInfo getSystemBackendInfo() throws ArgoGatewayIoException, InterruptedException;
    Future<ArgoGwSysBackendInfo> getSystemBackendInfoAsync();

    ArgoGwSysDeviceInfo getSystemDeviceInfo() throws ArgoGatewayIoException, InterruptedException;
    Future<ArgoGwSysDeviceInfo> getSystemDeviceInfoAsync();

    /**
     * Returns nothing, so this call gives no sign of when the reboot finishes.
     */
    void triggerSystemReboot() throws ArgoGatewayIoException, InterruptedException;
    Future<Void> triggerSystemRebootAsync();

    /* ---------- network ---------- */

    ArgoGwNetInterfaceInfo[] getNetInterfaces() throws ArgoGatewayIoException, InterruptedException;
    Future<ArgoGwNetInterfaceInfo[]> getNetInterfacesAsync();

    /**
     * Returns nothing; the networks found are read with getNetWifiScanResults, the only method
     * here returning ArgoGwNetWifiScanResult entries.
     */
    void triggerNetWifiScan(String ifName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<Void> triggerNetWifiScanAsync(String ifName) throws IllegalArgumentException;

    /**
     * Each entry can be sent to Dart with ArgoGwNetWifiScanResultEncoder, which needs a non-null
     * BSSID.
     */
    ArgoGwNetWifiScanResult[] getNetWifiScanResults(String ifName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<ArgoGwNetWifiScanResult[]> getNetWifiScanResultsAsync(String ifName) throws IllegalArgumentException;

    ArgoGwNetWifiStatus getNetWifiStatus(String ifName) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<ArgoGwNetWifiStatus> getNetWifiStatusAsync(String ifName) throws IllegalArgumentException;

    /**
     * Takes one ArgoGwNetInterfaceCfg instead of the interface name string the Wi-Fi calls use.
     */
    void setNetInterfaceCfg(ArgoGwNetInterfaceCfg ifCfg) throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException;
    Future<Void> setNetInterfaceCfgAsync(ArgoGwNetInterfaceCfg ifCfg) throws IllegalArgumentException;
}

/*
 * Implements the gateway API on top of one DefaultArgoGwCfgIoHandler, which holds the connection
 * to the gateway at a fixed Bluetooth address. Each operation has an async form and a blocking
 * form. The async form builds an AbstractArgoGwCfgIoTask subclass, submits it through the
 * handler's submitIoTask and wraps the returned Future in the task's inner GwCfgIoTaskFuture. The
 * blocking form calls the async form and waits on that future through the handler's
 * doWaitIoFutureDone. Argument checks done here or in task constructors therefore throw on the
 * calling thread before anything is queued. The handler is the only shared state, and
 * disconnection also goes through it.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Argo gateway gwcfg access implementation.
 */
final class GwCfgArgoGateway implements ArgoGateway {

    /**
     * Address supplied when the gateway was connected; it is returned as is and never changes.
     */
    private final ArgoGwBtAddress btAddress;
    /**
     * Handler passed to every task this gateway creates, so all operations of one gateway run
     * against the same connection.
     */
    private final DefaultArgoGwCfgIoHandler gwCfgIoHandler;


    GwCfgArgoGateway(ArgoGwBtAddress btAddress,
                     DefaultArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {

        // Both arguments are required; a null in either throws IllegalArgumentException before any
        // field is assigned.
        if (btAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwCfgIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.btAddress = btAddress;
        this.gwCfgIoHandler = gwCfgIoHandler;
    }


    /* ---------- meta ---------- */


    protected final DefaultArgoGwCfgIoHandler getGwCfgIoHandler() {
        // Exposed so that GwCfgArgoOpConnect can reach the handler of a previously connected
        // gateway and call its disconnect directly, without queuing a task.
        return gwCfgIoHandler;
    }


    /* ---------- base access ---------- */


    @Override
    public final ArgoGwBtAddress getGatewayBtAddress() {
        return btAddress;
    }


    /**
     * Read straight from the handler on the calling thread; no task is submitted.
     */
    @Override
    public final int getAttMtu() {
        return gwCfgIoHandler.getAttMtu();
    }


    /* ---------- base connection state ---------- */


    @Override
    public final boolean isConnected() {
        return gwCfgIoHandler.isConnected();
    }


    /**
     * Waits with a plain Future.get rather than doWaitIoFutureDone. A task that fails or is
     * cancelled therefore reports false instead of throwing, and only an interrupt of the waiting
     * thread escapes.
     */
    @Override
    public final boolean disconnect() throws InterruptedException {

        final Future<Boolean> opFuture = disconnectAsync();
        try {
            return opFuture.get();
        } catch (final ExecutionException | CancellationException e) {
            return false;
        }
    }


    @Override
    public final Future<Boolean> disconnectAsync() {
        // Submitted through submitIoTask like the other operations, but as a method reference and
        // without the GwCfgIoTaskFuture wrapper the task-based operations use.
        return gwCfgIoHandler.submitIoTask(this::doDisconnect);
    }


    private boolean doDisconnect() {

        // Nothing to do when the handler is already disconnected, so the result is false; for
        // example, a second disconnect() after a successful one returns false.
        if (!gwCfgIoHandler.isConnected()) {
            return false;
        }

        gwCfgIoHandler.disconnect();

        return true;
    }


    /* ---------- base io task result fetching ---------- */


    @Override
    public final <R> R getIoFutureResult(final Future<R> opFuture)
            throws IllegalArgumentException, ArgoGatewayIoException {

        // Only accepts a future that has already completed. For example, passing a fresh
        // pingAsync() future that has not finished throws IllegalArgumentException instead of
        // blocking.
        if (opFuture == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!opFuture.isDone()) {
            throw new IllegalArgumentException("future not yet done");
        }

        try {
            // Goes through doWaitIoFutureDone so that results and failures are unwrapped the same
            // way as in the blocking methods; since isDone was checked, this call has nothing left
            // to wait for.
            return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
        } catch (final InterruptedException e) {
            // we already tested for `isDone()`, so we really shouldn't get here, ever. for
            // the completeness sake, we include a dedicated error
            throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR, "internal error", e);
        }
    }


    /* ---------- ping operations ---------- */


    @Override
    public final boolean ping() throws ArgoGatewayIoException, InterruptedException {

        // Every blocking operation below follows this pattern: start the async variant, then block
        // until its task completes. The task failure surfaces as ArgoGatewayIoException, and an
        // interrupt of the waiting thread surfaces as InterruptedException.
        final Future<Boolean> opFuture = pingAsync();
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Boolean> pingAsync() {
        // Built on the calling thread, so a constructor failure is thrown before submission.
        final AbstractArgoGwCfgIoTask<Boolean> task = new GwCfgArgoTaskPing(gwCfgIoHandler);
        // The caller gets the task's inner GwCfgIoTaskFuture around the raw Future from
        // submitIoTask, not the handler's future itself.
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    /* ---------- auth operations ---------- */


    @Override
    public final void performAuthLogin(final String pwd)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        // The result is Void, so the wait only serves to detect completion and to surface
        // failures.
        final Future<Void> opFuture = performAuthLoginAsync(pwd);
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> performAuthLoginAsync(final String pwd)
            throws IllegalArgumentException {
        // GwCfgArgoTaskAuthLogin rejects a null or empty password in its constructor, so the
        // IllegalArgumentException is thrown here, before anything is submitted.
        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskAuthLogin(gwCfgIoHandler, pwd);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final void performAuthLogout() throws ArgoGatewayIoException, InterruptedException {

        final Future<Void> opFuture = performAuthLogoutAsync();
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> performAuthLogoutAsync() throws IllegalArgumentException {
        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskAuthLogout(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final ArgoGwAuthState getAuthState() throws ArgoGatewayIoException, InterruptedException {

        final Future<ArgoGwAuthState> opFuture = getAuthStateAsync();
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwAuthState> getAuthStateAsync()
            throws IllegalArgumentException {
        // The task converts the gwcfg auth state into the Argo model through the handler's model
        // adapter before completing.
        final AbstractArgoGwCfgIoTask<ArgoGwAuthState> task = new GwCfgArgoTaskAuthGetState(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final void changeAuthPassword(final String currPwd, final String newPwd)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        final Future<Void> opFuture = changeAuthPasswordAsync(currPwd, newPwd);
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> changeAuthPasswordAsync(final String currPwd, final String newPwd)
            throws IllegalArgumentException {
        // The request is built on the calling thread, so any error raised by its constructor
        // occurs before a task is created or queued.
        final GwCfgAuthPwdChangeRequest request = new GwCfgAuthPwdChangeRequest(currPwd, newPwd);
        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskAuthChangePassword(gwCfgIoHandler, request);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    /* ---------- sys operations ---------- */


    @Override
    public final ArgoGwSysBackendInfo getSystemBackendInfo() throws ArgoGatewayIoException, InterruptedException {

        final Future<ArgoGwSysBackendInfo> opFuture = getSystemBackendInfoAsync();
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwSysBackendInfo> getSystemBackendInfoAsync() {
        final AbstractArgoGwCfgIoTask<ArgoGwSysBackendInfo> task =
                new GwCfgArgoTaskSysGetBackendInfo(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final ArgoGwSysDeviceInfo getSystemDeviceInfo() throws ArgoGatewayIoException, InterruptedException {

        final Future<ArgoGwSysDeviceInfo> opFuture = getSystemDeviceInfoAsync();
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwSysDeviceInfo> getSystemDeviceInfoAsync() {
        final AbstractArgoGwCfgIoTask<ArgoGwSysDeviceInfo> task = new GwCfgArgoTaskSysGetDeviceInfo(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final void triggerSystemReboot() throws ArgoGatewayIoException, InterruptedException {

        final Future<Void> opFuture = triggerSystemRebootAsync();
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> triggerSystemRebootAsync() {
        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskSysTriggerReboot(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    /* ---------- net operations ---------- */


    @Override
    public final ArgoGwNetInterfaceInfo[] getNetInterfaces()
            throws ArgoGatewayIoException, InterruptedException {

        final Future<ArgoGwNetInterfaceInfo[]> opFuture = getNetInterfacesAsync();
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwNetInterfaceInfo[]> getNetInterfacesAsync() {
        // The resulting array keeps the length and order of the interfaces reported by the gwcfg
        // command.
        final AbstractArgoGwCfgIoTask<ArgoGwNetInterfaceInfo[]> task = new GwCfgArgoTaskNetInterfaces(gwCfgIoHandler);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final void triggerNetWifiScan(final String ifName)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        final Future<Void> opFuture = triggerNetWifiScanAsync(ifName);
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> triggerNetWifiScanAsync(final String ifName)
            throws IllegalArgumentException {
        // ifName is handed to the task constructor as is.
        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskNetWifiTriggerScan(gwCfgIoHandler, ifName);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final ArgoGwNetWifiScanResult[] getNetWifiScanResults(final String ifName)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        final Future<ArgoGwNetWifiScanResult[]> opFuture = getNetWifiScanResultsAsync(ifName);
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwNetWifiScanResult[]> getNetWifiScanResultsAsync(final String ifName)
            throws IllegalArgumentException {
        final AbstractArgoGwCfgIoTask<ArgoGwNetWifiScanResult[]> task =
                new GwCfgArgoTaskNetWifiGetScanResults(gwCfgIoHandler, ifName);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final ArgoGwNetWifiStatus getNetWifiStatus(final String ifName)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        final Future<ArgoGwNetWifiStatus> opFuture = getNetWifiStatusAsync(ifName);
        return gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<ArgoGwNetWifiStatus> getNetWifiStatusAsync(final String ifName)
            throws IllegalArgumentException {
        final AbstractArgoGwCfgIoTask<ArgoGwNetWifiStatus> task =
                new GwCfgArgoTaskNetWifiGetStatus(gwCfgIoHandler, ifName);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }


    @Override
    public final void setNetInterfaceCfg(final ArgoGwNetInterfaceCfg ifCfg)
            throws ArgoGatewayIoException, IllegalArgumentException, InterruptedException {

        final Future<Void> opFuture = setNetInterfaceCfgAsync(ifCfg);
        gwCfgIoHandler.doWaitIoFutureDone(opFuture);
    }


    @Override
    public final Future<Void> setNetInterfaceCfgAsync(final ArgoGwNetInterfaceCfg ifCfg)
            throws IllegalArgumentException {

        // Checked here because the value would otherwise reach the model adapter's unwrap call on
        // the next line.
        if (ifCfg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Conversion from the Argo model to the gwcfg model runs on the calling thread, before
        // submission; the task then only carries the gwcfg configuration.
        final GwCfgNetInterfaceCfg gwCfgNetCfg = gwCfgIoHandler.getModelAdapter().unwrapNetInterfaceCfg(ifCfg);

        final AbstractArgoGwCfgIoTask<Void> task = new GwCfgArgoTaskNetSetCfg(gwCfgIoHandler, gwCfgNetCfg);
        return task.new GwCfgIoTaskFuture<>(task.gwCfgIoHandler.submitIoTask(task));
    }

}

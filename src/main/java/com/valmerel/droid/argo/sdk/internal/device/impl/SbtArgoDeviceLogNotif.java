/*
 * Exposes the device's log notification feature: registering this client, checking and clearing
 * registrations, clearing the client's queue and dequeuing log entry blocks. Each operation has an
 * async form that wraps a dedicated task and submits it through the IO handler, and a blocking
 * form that calls the async form and waits on its future through the same handler. Operations tied
 * to this client first fetch its user id with doGetSelfBtGatewayUserId, which throws
 * IllegalStateException unless the client is a Bluetooth gateway user.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLogNotif;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import java.util.concurrent.Future;

public final class SbtArgoDeviceLogNotif implements ArgoDeviceLogNotif {
    // Data
    private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

    // Constructors/initializers
    SbtArgoDeviceLogNotif(final DefaultArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        // Every operation both submits and waits through this handler, so a null one is rejected
        // at once.
        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceIoHandler = deviceIoHandler;
    }

    // Overridden methods from ArgoDeviceLogNotif
    @Override
    public final boolean isSupported() {
        // The log notification feature requires at least feature level 5
        return deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
    }

    @Override
    public final boolean clearRegistrations()
    throws
        ArgoDeviceIoException,
        InterruptedException {
        // Blocking form: the async method does the submission, and the handler's wait returns the
        // task's Boolean.
        final Future<Boolean> ioFuture = this.clearRegistrationsAsync();

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    /**
     * Needs no client user id, so no gateway check is made before submission.
     */
    @Override
    public final Future<Boolean> clearRegistrationsAsync() {
        // Wrap as IO task
        final SbtArgoTaskLogNotifClearRegs task = new SbtArgoTaskLogNotifClearRegs(deviceIoHandler);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final Pair<ArgoUserId, Integer>[] readRegistrations()
    throws
        ArgoDeviceIoException,
        InterruptedException {
        final Future<Pair<ArgoUserId, Integer>[]> ioFuture = this.readRegistrationsAsync();

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    /**
     * Also skips the gateway check; the result is an array of user id and Integer pairs.
     */
    @Override
    public final Future<Pair<ArgoUserId, Integer>[]> readRegistrationsAsync() {
        // Wrap as IO task
        final SbtArgoTaskLogNotifReadRegs task = new SbtArgoTaskLogNotifReadRegs(deviceIoHandler);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final int register()
    throws
        ArgoDeviceIoException,
        IllegalStateException,
        InterruptedException {
        final Future<Integer> ioFuture = this.registerAsync();

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    /**
     * The gateway check runs on the caller's thread before submission, so a non-gateway client
     * gets IllegalStateException directly and no task is queued.
     */
    @Override
    public final Future<Integer> registerAsync() throws IllegalStateException {
        // Verify typical pre-states are fulfilled
        final SbtUserId clientUserId = this.doGetSelfBtGatewayUserId();

        // Wrap as IO task
        final SbtArgoTaskLogNotifRegister task = new SbtArgoTaskLogNotifRegister(deviceIoHandler, clientUserId);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final void unregister()
    throws
        ArgoDeviceIoException,
        IllegalStateException,
        InterruptedException {
        // Only the wait matters here; the Void result is ignored.
        final Future<Void> ioFuture = this.unregisterAsync();

        deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    @Override
    public final Future<Void> unregisterAsync() throws IllegalStateException {
        // Verify typical pre-states are fulfilled
        final SbtUserId clientUserId = this.doGetSelfBtGatewayUserId();

        // Wrap as IO task
        final SbtArgoTaskLogNotifUnregister task = new SbtArgoTaskLogNotifUnregister(deviceIoHandler, clientUserId);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final int checkRegistration()
    throws
        ArgoDeviceIoException,
        IllegalStateException,
        InterruptedException {
        // Returns the Integer produced by the check task unchanged.
        final Future<Integer> ioFuture = this.checkRegistrationAsync();

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    @Override
    public final Future<Integer> checkRegistrationAsync() throws IllegalStateException {
        // Verify typical pre-states are fulfilled
        final SbtUserId clientUserId = this.doGetSelfBtGatewayUserId();

        // Wrap as IO task
        final SbtArgoTaskLogNotifCheck task = new SbtArgoTaskLogNotifCheck(deviceIoHandler, clientUserId);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final void clearQueue()
    throws
        ArgoDeviceIoException,
        IllegalStateException,
        InterruptedException {
        final Future<Void> ioFuture = this.clearQueueAsync();

        // Waits in the same way as unregister; nothing is returned.
        deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    @Override
    public final Future<Void> clearQueueAsync() throws IllegalStateException {
        // Verify typical pre-states are fulfilled
        final SbtUserId clientUserId = this.doGetSelfBtGatewayUserId();

        // Wrap as IO task
        final SbtArgoTaskLogNotifClearQueue task = new SbtArgoTaskLogNotifClearQueue(deviceIoHandler, clientUserId);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final ArgoLogEntriesBlock dequeueEntriesBlock()
    throws
        ArgoDeviceIoException,
        InterruptedException {
        final Future<ArgoLogEntriesBlock> ioFuture = this.dequeueEntriesBlockAsync();

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    /**
     * Also performs the gateway check even though its signature declares no IllegalStateException;
     * as an unchecked exception it still reaches the caller before any task is queued.
     */
    @Override
    public final Future<ArgoLogEntriesBlock> dequeueEntriesBlockAsync() {
        // Verify typical pre-states are fulfilled
        final SbtUserId clientUserId = this.doGetSelfBtGatewayUserId();

        // Wrap as IO task
        final SbtArgoTaskLogNotifDequeue task = new SbtArgoTaskLogNotifDequeue(deviceIoHandler, clientUserId);

        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }

    /**
     * Fetches the self user info from the handler on each call rather than caching it, and returns
     * the id only when its type is BLUETOOTH and its subtype is BT_GATEWAY.
     */
    private SbtUserId doGetSelfBtGatewayUserId() throws IllegalStateException {
        final SbtUserId result = deviceIoHandler.getSelfUserInfo().getSbtUserId();
        if (!(
            SbtUserType.BLUETOOTH.equals(result.getType()) &&
            SbtUserSubType.BT_GATEWAY.equals(result.getSubType())
        )) {
            throw new IllegalStateException("FAILED: gateway mode required");
        }

        return result;
    }
}

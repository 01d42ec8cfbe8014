package com.valmerel.droid.argo.sdk.api.device;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.concurrent.Future;

/**
 * Log notifications of a connected lock: registrations of gateways for the log and the queue of
 * entries waiting for them.
 *
 * @see ArgoDevice#getLogNotif()
 */
public interface ArgoDeviceLogNotif {

    /** Query whether the lock supports log notifications. */
    boolean isSupported();

    boolean clearRegistrations() throws ArgoDeviceIoException, InterruptedException;
    Future<Boolean> clearRegistrationsAsync();

    /**
     * @return The registered users, each with its registration.
     */
    Pair<ArgoUserId, Integer>[] readRegistrations() throws ArgoDeviceIoException, InterruptedException;
    Future<Pair<ArgoUserId, Integer>[]> readRegistrationsAsync();

    int register() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;
    Future<Integer> registerAsync() throws IllegalStateException;

    void unregister() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;
    Future<Void> unregisterAsync() throws IllegalStateException;

    int checkRegistration() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;
    Future<Integer> checkRegistrationAsync() throws IllegalStateException;

    void clearQueue() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;
    Future<Void> clearQueueAsync() throws IllegalStateException;

    ArgoLogEntriesBlock dequeueEntriesBlock() throws ArgoDeviceIoException, InterruptedException;
    Future<ArgoLogEntriesBlock> dequeueEntriesBlockAsync();
}

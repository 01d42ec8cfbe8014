/*
 * Removes one user's log notification registration with a single FL5 master command and yields no
 * value. The user id is fixed and null-checked when the task is built, so running the task sends
 * only that unregister call.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Removes the log notification registration of the gateway user. It uses the FL5 master handler, hence FL_5.
 *
 * @see SbtArgoDeviceLogNotif
 */
final class SbtArgoTaskLogNotifUnregister extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtUserId sbtClientUserId;

    SbtArgoTaskLogNotifUnregister(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtClientUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        // Rejected at construction, so the unregister call in doCall never goes out without a
        // user.
        if (sbtClientUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtClientUserId = sbtClientUserId;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // Matches SbtArgoTaskLogNotifRegister, which also uses the FL5 master handler and returns
        // true here.
        return true;
    }

    @Override
    protected final Void doCall() throws ArgoDeviceIoException,
                                        InterruptedException,
                                        SbtClientNotConnectedException,
                                        SbtClientCmdException {
        // An exception from the command skips the null return, so a normal return means the call
        // completed without a failure.
        deviceIoHandler.getFl5MasterCmdHandler().unregisterLogNotification(sbtClientUserId);

        // The command has no result, so the task yields null.
        return null;
    }
}

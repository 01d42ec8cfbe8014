/*
 * Fetches the log entries waiting in one user's notification queue and turns the response into the
 * SDK's log block model. doCall sends a single FL5 normal read for the user id given at
 * construction. It then passes the response, with a start index of 0, to the log model adapter. No
 * master mode is needed, and the user id is null-checked when the task is built.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Reads the log entries queued for the gateway user. The block is indexed from 0, as it holds only the queued entries. It uses the FL5 normal handler, hence FL_5.
 *
 * @see SbtArgoDeviceLogNotif
 */
final class SbtArgoTaskLogNotifDequeue extends AbstractSbtArgoDeviceIoTask<ArgoLogEntriesBlock> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtUserId sbtClientUserId;

    SbtArgoTaskLogNotifDequeue(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtClientUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        // Rejected at construction, so the read in doCall always names a user.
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
        return false;
    }

    @Override
    protected final ArgoLogEntriesBlock doCall() throws ArgoDeviceIoException,
                                        InterruptedException,
                                        SbtClientNotConnectedException,
                                        SbtClientCmdException {
        final SbtLogEntriesReadResponse sbtResponse = deviceIoHandler.getFl5NormalCmdHandler().readLogNotification(sbtClientUserId);

        // The response is handed to the adapter as received; this task drops or reorders no
        // entries.
        return deviceIoHandler.getLogModelAdapter().wrapLogEntriesBlock(0, sbtResponse);
    }
}

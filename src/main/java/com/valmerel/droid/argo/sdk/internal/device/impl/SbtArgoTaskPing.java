package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Liveness check through the FL2 master ping. It reports only whether the device answered before
 * the command timed out, and it needs master mode.
 *
 * @see SbtArgoTaskPingFl7
 */
final class SbtArgoTaskPing extends AbstractSbtArgoDeviceIoTask<Boolean> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    SbtArgoTaskPing(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        super(deviceIoHandler);
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected final Boolean doCall() throws ArgoDeviceIoException,
                                            InterruptedException,
                                            SbtClientNotConnectedException,
                                            SbtClientCmdException {
        try {
            deviceIoHandler.getFl2MasterCmdHandler().ping();
        } catch (final SbtClientCmdTimeoutException e) {
            // Only a command timeout counts as an unreachable device; other failures propagate.
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }
}

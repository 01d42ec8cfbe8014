/*
 * Gives the base task its minimum feature level and master-mode flag, then in doCall sends one
 * normal ping and turns a command timeout into false and a normal return into true.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Liveness check through the FL7 normal ping, which the device answers without master mode. It
 * reports only whether the device answered before the command timed out.
 *
 * @see SbtArgoTaskPing
 */
final class SbtArgoTaskPingFl7 extends AbstractSbtArgoDeviceIoTask<Boolean> {

    /**
     * Returned by getMinFeatureLevel; SbtArgoTaskPing covers lower levels down to FL2.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

    SbtArgoTaskPingFl7(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        super(deviceIoHandler);
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // False lets this ping run without master mode, unlike SbtArgoTaskPing.
        return false;
    }

    @Override
    protected final Boolean doCall() throws ArgoDeviceIoException,
                                            InterruptedException,
                                            SbtClientNotConnectedException,
                                            SbtClientCmdException {
        try {
            deviceIoHandler.getFl7NormalCmdHandler().ping();
        } catch (final SbtClientCmdTimeoutException e) {
            // Only a command timeout maps to false; other command failures and a lost connection
            // reach the caller as the declared exceptions.
            return Boolean.FALSE;
        }

        // Reached only when ping returned without throwing, so the device answered.
        return Boolean.TRUE;
    }
}

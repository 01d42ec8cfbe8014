/*
 * Sends the command that stops a fingerprint enrollment and finishes with no value. The task holds
 * nothing besides the device I/O handler passed to the base task, so running it sends only that
 * one command.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Aborts a running fingerprint enrollment. It uses the FL4 master handler, hence FL_4 and master mode.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskFpEnrollmentAbort extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    SbtArgoTaskFpEnrollmentAbort(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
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
    protected final Void doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException {
        // Any exception from the command leaves doCall before the return, so the null result is
        // produced only after the call has returned normally.
        deviceIoHandler.getFl4MasterCmdHandler().abortFingerprintEnrollment();

        // The command has no result, so the task yields null.
        return null;
    }
}

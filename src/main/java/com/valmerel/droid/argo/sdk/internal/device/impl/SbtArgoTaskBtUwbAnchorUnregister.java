/*
 * Removes one BT UWB anchor registration by user id through the FL_9 master handler and reports
 * the outcome as a Boolean. Success yields TRUE, status 64 yields FALSE, and any other failure
 * propagates, so callers can tell a FALSE result apart from a real error.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

final class SbtArgoTaskBtUwbAnchorUnregister extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_9;

    /**
     * Id of the anchor to remove; non-null, enforced by the constructor.
     */
    private final SbtUserId sbtBtUwbAnchorUserId;

    SbtArgoTaskBtUwbAnchorUnregister(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtBtUwbAnchorUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtBtUwbAnchorUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUwbAnchorUserId = sbtBtUwbAnchorUserId;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected Object doCall() throws ArgoDeviceIoException,
                                     InterruptedException,
                                     SbtClientNotConnectedException,
                                     SbtClientCmdException {

        return unregisterAnchor();
    }

    /**
     * Boxed result because doCall returns Object.
     */
    private Boolean unregisterAnchor() throws ArgoDeviceIoException,
                                              InterruptedException,
                                              SbtClientNotConnectedException,
                                              SbtClientCmdException {

        final ISbtClientFl9MasterCmdHandler cmdHandler = deviceIoHandler.getFl9MasterCmdHandler();

        try {
            cmdHandler.unregisterBtUwbAnchor(sbtBtUwbAnchorUserId);
        } catch (final SbtClientCmdFailureException exc) {
            // status 64 is reported as "not unregistered" rather than as an error
            switch (exc.getCmdStatus().getValue()) {
                case 64:

                    return Boolean.FALSE;
                default:
                    // Other statuses rethrow the original exception.
                    throw exc;
            }
        }

        // Reached only when the command completed without throwing.
        return Boolean.TRUE;
    }
}

/*
 * Registers one BT UWB anchor user on the device through the FL_9 master handler, then reads that
 * user back by id and returns it wrapped as an SbtArgoUser. Master mode is required. Status 87 is
 * turned into CMD_UNSUPPORTED; every other command failure, and any failure of the read-back,
 * propagates unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

final class SbtArgoTaskBtUwbAnchorRegister extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_9;

    /**
     * User to register; non-null, enforced by the constructor. Its id is also used for the
     * read-back.
     */
    private final SbtUser sbtBtUwbAnchorUser;

    SbtArgoTaskBtUwbAnchorRegister(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUser sbtBtUwbAnchorUser)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtBtUwbAnchorUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUwbAnchorUser = sbtBtUwbAnchorUser;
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

        return registerAnchor();
    }

    private SbtArgoUser registerAnchor() throws ArgoDeviceIoException,
                                                InterruptedException,
                                                SbtClientNotConnectedException,
                                                SbtClientCmdException {

        final ISbtClientFl9MasterCmdHandler cmdHandler = deviceIoHandler.getFl9MasterCmdHandler();

        try {
            cmdHandler.registerBtUwbAnchor(sbtBtUwbAnchorUser);
        } catch (final SbtClientCmdFailureException exc) {
            switch (exc.getCmdStatus().getValue()) {
                case 87: // not supported

                    throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.CMD_UNSUPPORTED,
                        "BT UWB not supported by the current device",
                        exc);
                default:
                    // Other statuses rethrow the original exception.
                    throw exc;
            }
        }

        // Read back after registration so the caller gets the record the device stored rather than
        // the submitted object.
        final SbtUser sbtUser =
            cmdHandler.readUser(sbtBtUwbAnchorUser.getId());

        // Unlike the list reads, an IllegalArgumentException from wrapping is not caught here and
        // reaches the caller.
        return deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser);
    }
}

/*
 * Clears the device's list of registered BT UWB anchors with one FL_9 master command. It declares
 * FL_9 as its minimum feature level and requires master mode. doCall returns null because the
 * command yields nothing to report, and command failures propagate unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskBtUwbAnchorRegListClear extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_9;

    SbtArgoTaskBtUwbAnchorRegListClear(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {

        super(deviceIoHandler);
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

        deviceIoHandler.getFl9MasterCmdHandler().clearRegisteredBtUwbAnchors();

        // null is the result on success; failures have already thrown.
        return null;
    }
}

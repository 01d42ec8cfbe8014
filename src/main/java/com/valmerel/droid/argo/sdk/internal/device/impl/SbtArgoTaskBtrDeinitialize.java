/*
 * Deinitializes the device's Bluetooth reader with one FL_7 master command. It declares FL_7 as
 * its minimum feature level and requires master mode. doCall returns null on success and lets
 * command failures propagate.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskBtrDeinitialize extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

    SbtArgoTaskBtrDeinitialize(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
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
    protected Object doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        deviceIoHandler.getFl7MasterCmdHandler().deinitializeBtReader();

        // null signals completion; there is no result to wrap.
        return null;
    }
}

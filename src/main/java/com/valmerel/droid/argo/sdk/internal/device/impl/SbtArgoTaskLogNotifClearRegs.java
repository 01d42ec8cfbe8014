package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Drops every log notification registration of the device. It uses the FL5 master handler, hence
 * FL_5 and master mode.
 *
 * @see SbtArgoDeviceLogNotif
 */
final class SbtArgoTaskLogNotifClearRegs extends AbstractSbtArgoDeviceIoTask<Boolean> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    SbtArgoTaskLogNotifClearRegs(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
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
        deviceIoHandler.getFl5MasterCmdHandler().clearLogNotificationRegistrations();

        // A failed clear throws, so reaching this point means the registrations are gone.
        return Boolean.TRUE;
    }
}

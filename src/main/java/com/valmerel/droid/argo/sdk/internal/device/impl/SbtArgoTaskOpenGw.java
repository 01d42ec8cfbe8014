/*
 * Sends one open command through the FL5 normal command handler for a gateway user id, with a
 * description and an open type. The constructor rejects null for all three values and keeps them
 * in final fields. doCall passes them unchanged, in that order, to openAdvWithCustomDesc. The
 * overrides state FL_5 and no master mode, and command or connection failures leave doCall
 * unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Credential-less open by a BT gateway user, logged on the device with a custom description.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskOpenGw extends AbstractSbtArgoDeviceIoTask<Void> {

    /**
     * getMinFeatureLevel returns this value, which matches the FL5 handler that doCall uses.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtOpenType sbtOpenType;

    private final SbtUserId sbtGwUserId;

    private final SbtUserDescription sbtUserDescr;

    /**
     * super runs before the checks, so the base constructor sees the handler even when a later
     * argument is null.
     */
    SbtArgoTaskOpenGw(final IArgoSbtDeviceIoHandler deviceIoHandler,
                      final SbtOpenType sbtOpenType,
                      final SbtUserId sbtGwUserId,
                      final SbtUserDescription sbtUserDescr) throws IllegalArgumentException {
        super(deviceIoHandler);

        // All three checks throw the same message, so a caller cannot tell from it which argument
        // was null.
        if (sbtOpenType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtGwUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtUserDescr == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Each value is set once here and read only by doCall, so a task always repeats the same
        // open.
        this.sbtOpenType = sbtOpenType;
        this.sbtGwUserId = sbtGwUserId;
        this.sbtUserDescr = sbtUserDescr;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // False, because the open goes through the normal command handler rather than the master
        // one.
        return false;
    }

    @Override
    protected final Void doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException {
        // The arguments go in the same order as the constructor takes them: open type, gateway
        // user id, description.
        deviceIoHandler.getFl5NormalCmdHandler().openAdvWithCustomDesc(sbtOpenType, sbtGwUserId, sbtUserDescr);

        // The command has no result, so the task yields null.
        return null;
    }
}

/*
 * Reads the limited BT data the device holds for one user and returns it wrapped as
 * ArgoUserBtAuthInfo. The id given at construction drives a single FL2 normal readBtUser call, and
 * the device handler's user model adapter converts the result. Master mode is not required, and
 * FL_2 is the minimum feature level reported.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;

/**
 * Reads what the device stores about a BT user (options, extra PIN, description) without master
 * mode.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserAuthInfoRead extends AbstractSbtArgoDeviceIoTask<ArgoUserBtAuthInfo> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtUserId sbtBtUserId;

    SbtArgoTaskUserAuthInfoRead(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtBtUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        // Rejecting a null id up front makes a bad task fail when it is created rather than when
        // it runs against the device.
        if (sbtBtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUserId = sbtBtUserId;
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
    protected final ArgoUserBtAuthInfo doCall() throws ArgoDeviceIoException,
                                                       InterruptedException,
                                                       SbtClientNotConnectedException,
                                                       SbtClientCmdException {
        // Unlike the account read, this goes through the FL2 handler and yields limited BT data,
        // not a full SbtUser.
        final SbtUserLimitedBtData sbtBtData = deviceIoHandler.getFl2NormalCmdHandler().readBtUser(sbtBtUserId);

        // The data from readBtUser is passed to the adapter unchanged; wrapUserLimitedBtData is
        // the adapter call for this limited form.
        return deviceIoHandler.getUserModelAdapter().wrapUserLimitedBtData(sbtBtData);
    }
}

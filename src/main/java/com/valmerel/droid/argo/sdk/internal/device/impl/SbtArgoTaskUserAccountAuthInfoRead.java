/*
 * Reads one account user from the device and returns it as an ArgoUser, without master mode and
 * only at feature level FL_8 or higher. doCall sends a single FL8 normal read for the id given at
 * construction. It then hands the returned SbtUser to the device handler's user model adapter, so
 * the caller gets the adapter's model rather than the raw SBT user.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Reads the account info of an account user, without master mode. It needs FL_8.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserAccountAuthInfoRead extends AbstractSbtArgoDeviceIoTask<ArgoUser> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_8;

    private final SbtUserId sbtAccountUserId;

    SbtArgoTaskUserAccountAuthInfoRead(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtAccountUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        // A null id is rejected here, so doCall can use the field without a check.
        if (sbtAccountUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtAccountUserId = sbtAccountUserId;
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
    protected final ArgoUser doCall() throws ArgoDeviceIoException,
                                             InterruptedException,
                                             SbtClientNotConnectedException,
                                             SbtClientCmdException {
        // No exception is caught here: command failures and a lost connection leave doCall as the
        // declared exceptions, and no partial result is built.
        final SbtUser sbtAccountUser = deviceIoHandler.getFl8NormalCmdHandler().readAccountUser(sbtAccountUserId);

        return deviceIoHandler.getUserModelAdapter().wrapUser(sbtAccountUser);
    }
}

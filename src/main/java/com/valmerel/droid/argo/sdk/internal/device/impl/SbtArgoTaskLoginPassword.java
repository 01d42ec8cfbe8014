package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

/**
 * Master login with the OEM login password. After a successful login the hook runs, so the
 * device state can be refreshed before the task ends.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskLoginPassword extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtOemLoginPwd sbtLoginPwd;

    /* may be 'null' */
    private final PostLoginTaskExecutionHook postExecutionHook;

    SbtArgoTaskLoginPassword(final IArgoSbtDeviceIoHandler deviceIoHandler,
                             final SbtOemLoginPwd sbtLoginPwd,
                             final PostLoginTaskExecutionHook postExecutionHook) throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtLoginPwd == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtLoginPwd = sbtLoginPwd;
        this.postExecutionHook = postExecutionHook;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // The login is what enters master mode, so it cannot require it.
        return false;
    }

    @Override
    protected final Void doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException {
        deviceIoHandler.getFl2MasterCmdHandler().performOemLogin(sbtLoginPwd);

        // The hook runs only after a successful login.
        final PostLoginTaskExecutionHook postExecutionHook = this.postExecutionHook;
        if (postExecutionHook != null) {
            postExecutionHook.afterLoginSucceeded();
        }

        return null;
    }
}

package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * Opens the device with a virtual credential: a BT user that need not be on the user list,
 * authorized by the OEM login password. The result is the UUID info of the user the device
 * opened for.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskOpenVirtual extends AbstractSbtArgoDeviceIoTask<String> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;

    private final SbtOpenType sbtOpenType;

    private final SbtOemLoginPwd sbtLoginPwd;

    private final SbtUser sbtUser;

    SbtArgoTaskOpenVirtual(final IArgoSbtDeviceIoHandler deviceIoHandler,
                           final SbtOpenType sbtOpenType,
                           final SbtOemLoginPwd sbtLoginPwd,
                           final SbtUser sbtUser) throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtOpenType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtLoginPwd == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtOpenType = sbtOpenType;
        this.sbtLoginPwd = sbtLoginPwd;
        this.sbtUser = sbtUser;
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
    protected final String doCall() throws ArgoDeviceIoException,
                                           InterruptedException,
                                           SbtClientNotConnectedException,
                                           SbtClientCmdException {
        // The request always carries options and a description: a user without them sends the
        // default options and the empty description.
        final SbtUserOptions sbtOptions = sbtUser.hasOptions()
            ? sbtUser.getOptions()
            : new SbtUserOptions.Builder().build();
        final SbtUserDescription sbtDescription = sbtUser.hasDescription()
            ? sbtUser.getDescription()
            : SbtUserDescription.EMTPY;

        final SbtUser openedUser =
            deviceIoHandler
                .getFl3NormalCmdHandler()
                .openAdvWithVirtualCred(sbtOpenType, sbtLoginPwd, sbtUser.getId(), sbtOptions, sbtDescription);

        return openedUser.getId().getUuidInfo();
    }
}

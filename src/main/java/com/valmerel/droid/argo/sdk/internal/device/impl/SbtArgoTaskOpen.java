package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;

/**
 * Opens the device with the whitelisted credential of the given user, i.e. the 'self' BT user
 * with its optional extra PIN. The result is the UUID info of the user the device opened for.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskOpen extends AbstractSbtArgoDeviceIoTask<String> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;

    private final SbtOpenType sbtOpenType;

    private final SbtUser sbtUser;

    SbtArgoTaskOpen(final IArgoSbtDeviceIoHandler deviceIoHandler,
                    final SbtOpenType sbtOpenType,
                    final SbtUser sbtUser) throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtOpenType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtOpenType = sbtOpenType;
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
        // A user without an extra PIN opens with the empty PIN, which the handler leaves off the
        // request.
        final SbtUserExtraPin sbtExtraPin = sbtUser.hasExtraPin() ? sbtUser.getExtraPin() : SbtUserExtraPin.EMPTY;

        final SbtUser openedUser =
            deviceIoHandler
                .getFl3NormalCmdHandler()
                .openAdvWithWhitelistCred(sbtOpenType, sbtUser.getId(), sbtExtraPin);

        return openedUser.getId().getUuidInfo();
    }
}

/*
 * Enrolls a BT user on the device through an invitation code and returns what the device then
 * holds for that user. doCall first sends the FL3 normal enrollment with the id and code from
 * construction. It then reads the user back with the FL2 normal readBtUser and wraps the result
 * with the user model adapter. The two calls must stay in this order, since the read is meant to
 * see the finished enrollment. Neither step needs master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;

/**
 * Enrolls the 'self' BT user through an invitation code, then reads back what the device now
 * stores about that user.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserInvitationEnroll extends AbstractSbtArgoDeviceIoTask<ArgoUserBtAuthInfo> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;

    private final SbtUserId sbtBtUserId;

    private final SbtUserInvitationCode sbtInvitationCode;

    SbtArgoTaskUserInvitationEnroll(final IArgoSbtDeviceIoHandler deviceIoHandler,
                                    final SbtUserId sbtBtUserId,
                                    final SbtUserInvitationCode sbtInvitationCode) throws IllegalArgumentException {
        super(deviceIoHandler);

        // Both arguments are checked before any field is set, so a rejected call leaves no partly
        // filled task.
        if (sbtBtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtInvitationCode == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUserId = sbtBtUserId;
        this.sbtInvitationCode = sbtInvitationCode;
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
        final ISbtClientFl3NormalCmdHandler cmdHandler = deviceIoHandler.getFl3NormalCmdHandler();

        // If the enrollment throws, the read-back is skipped and doCall returns no result.
        cmdHandler.enrollBtUserViaInvitation(sbtBtUserId, sbtInvitationCode);

        // Read back by the same id, so the caller gets the enrolled user as stored on the device.
        final SbtUserLimitedBtData sbtBtData = deviceIoHandler.getFl2NormalCmdHandler().readBtUser(sbtBtUserId);

        // The result has the same limited BT data form that the plain auth info read returns.
        return deviceIoHandler.getUserModelAdapter().wrapUserLimitedBtData(sbtBtData);
    }
}

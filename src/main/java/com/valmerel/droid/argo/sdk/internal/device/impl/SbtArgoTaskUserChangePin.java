/*
 * Replaces the extra PIN of one BT user with a new one, given the current PIN. All three values
 * are fixed at construction and sent together in one FL2 normal updateBtUser call from doCall. No
 * master mode is needed, and nothing is read back afterwards. The task itself never compares the
 * PINs; it only passes them on. Any command failure, including a rejected current PIN, surfaces as
 * one of the exceptions doCall declares.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Changes the extra PIN of a BT user, given its current one. No master mode is needed.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserChangePin extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtUserId sbtBtUserId;

    private final SbtUserExtraPin sbtExtraPinCurrent;

    private final SbtUserExtraPin sbtExtraPinNew;

    SbtArgoTaskUserChangePin(final IArgoSbtDeviceIoHandler deviceIoHandler,
                             final SbtUserId sbtBtUserId,
                             final SbtUserExtraPin sbtExtraPinCurrent,
                             final SbtUserExtraPin sbtExtraPinNew) throws IllegalArgumentException {
        super(deviceIoHandler);

        // Each argument is checked for null on its own, yet every check throws the same message,
        // so the message does not tell which one was missing.
        if (sbtBtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtExtraPinCurrent == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtExtraPinNew == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUserId = sbtBtUserId;
        // Current and new PIN are kept as given; nothing here stops them from being equal.
        this.sbtExtraPinCurrent = sbtExtraPinCurrent;
        this.sbtExtraPinNew = sbtExtraPinNew;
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
    protected final Void doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException {
        // The argument order is id, current PIN, new PIN. Both PINs are SbtUserExtraPin, so
        // swapping them would still compile and would send the wrong values.
        deviceIoHandler.getFl2NormalCmdHandler().updateBtUser(sbtBtUserId, sbtExtraPinCurrent, sbtExtraPinNew);

        // The command has no result, so the task yields null.
        return null;
    }
}

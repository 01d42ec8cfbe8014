/*
 * Reads all log notification registrations from the device in one FL5 master command and converts
 * each one into a pair of an SDK user id and a slot number. The user model adapter is fetched once
 * and applied to each registration's user id, while each slot index is unwrapped to its int value.
 * The result array has exactly one pair per registration returned, so an empty device list gives
 * an empty array.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;

/**
 * Reads every log notification registration of the device, as pairs of the registered user id
 * and its slot index. It uses the FL5 master handler, hence FL_5 and master mode.
 *
 * @see SbtArgoDeviceLogNotif
 */
final class SbtArgoTaskLogNotifReadRegs extends AbstractSbtArgoDeviceIoTask<Pair<ArgoUserId, Integer>[]> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    SbtArgoTaskLogNotifReadRegs(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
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

    /**
     * The unchecked cast is needed because Java cannot create an array of a generic type directly;
     * a raw Pair array is created and then cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Pair<ArgoUserId, Integer>[] doCall() throws ArgoDeviceIoException,
                                                               InterruptedException,
                                                               SbtClientNotConnectedException,
                                                               SbtClientCmdException {
        final SbtUserLogNotifRegistration[] sbtRegs =
            deviceIoHandler.getFl5MasterCmdHandler().readLogNotificationRegistrations();

        final IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();

        // The pairs keep the order in which the device reported the registrations.
        final Pair<ArgoUserId, Integer>[] result = (Pair<ArgoUserId, Integer>[]) new Pair[sbtRegs.length];
        for (int i = 0; i < sbtRegs.length; ++i) {
            // Example: a registration for user 7 in slot 2 becomes a pair of the wrapped user id 7
            // and Integer 2.
            result[i] = new Pair<ArgoUserId, Integer>(
                userModelAdapter.wrapUserId(sbtRegs[i].getUserId()),
                Integer.valueOf(sbtRegs[i].getLogNotifSlotIdx().getValue()));
        }

        return result;
    }
}

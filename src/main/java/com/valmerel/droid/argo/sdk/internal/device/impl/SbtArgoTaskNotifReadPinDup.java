/*
 * Reads the user ids carried by the device's whitelist notification for duplicated PINs and turns
 * each one into the SDK's ArgoUserId model. The two overrides state the task's needs: FL_2 and
 * master mode. doCall then makes one read, builds a list sized to the returned array and wraps
 * every id with the user model adapter. An empty notification yields an empty list, and command or
 * connection failures leave doCall unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the user ids of the whitelist 'PIN duplicated' notification. It uses the Fl2 master handler, hence
 * FL_2 and master mode.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskNotifReadPinDup extends AbstractSbtArgoDeviceIoTask<List<ArgoUserId>> {

    /**
     * FL_2 rather than FL_4, matching the FL2 master handler that doCall reads through.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /**
     * Adds no checks or state of its own; doCall reaches the handler passed here through the
     * inherited deviceIoHandler field.
     */
    SbtArgoTaskNotifReadPinDup(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        super(deviceIoHandler);
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // Always true, because the read goes through the master command handler rather than a
        // normal one.
        return true;
    }

    @Override
    protected final List<ArgoUserId> doCall() throws ArgoDeviceIoException,
                                                     InterruptedException,
                                                     SbtClientNotConnectedException,
                                                     SbtClientCmdException {
        final SbtNotificationUserIdData sbtNotifData = deviceIoHandler.getFl2MasterCmdHandler().readNotificationWlDupPin();

        // The ids keep the order in which the device reported them.
        final SbtUserId[] sbtUserIds = sbtNotifData.getUserIds();
        // Capacity equals the array length, so two reported ids give a list presized to two that
        // never regrows.
        final List<ArgoUserId> result = new ArrayList<ArgoUserId>(sbtUserIds.length);

        // The adapter is fetched once and reused for every id.
        final IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (final SbtUserId sbtUserId : sbtUserIds) {
            result.add(userModelAdapter.wrapUserId(sbtUserId));
        }

        return result;
    }
}

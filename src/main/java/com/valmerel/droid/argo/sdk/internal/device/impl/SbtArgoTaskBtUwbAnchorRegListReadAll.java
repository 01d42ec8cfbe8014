/*
 * Reads the registered BT UWB anchors and returns each one as a fully read SbtArgoUser. It first
 * fetches the anchor list with the FL_9 normal handler, then reads every listed user again by id
 * through the FL_9 master handler, which is why master mode is required. Two command statuses turn
 * into an empty list, entries the user model adapter rejects are dropped, and cancellation is
 * checked before each per-user read.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

import java.util.ArrayList;

final class SbtArgoTaskBtUwbAnchorRegListReadAll extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_9;

    SbtArgoTaskBtUwbAnchorRegListReadAll(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {

        super(deviceIoHandler);
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected Object doCall() throws ArgoDeviceIoException,
                                     InterruptedException,
                                     SbtClientNotConnectedException,
                                     SbtClientCmdException {

        return readAllUsers();
    }

    private ArrayList<SbtArgoUser> readAllUsers() throws ArgoDeviceIoException,
                                                         InterruptedException,
                                                         SbtClientNotConnectedException,
                                                         SbtClientCmdException {

        // Both handlers are fetched up front; the normal one lists the anchors, the master one
        // re-reads each of them.
        final ISbtClientFl9NormalCmdHandler normalCmdHandler = deviceIoHandler.getFl9NormalCmdHandler();
        final ISbtClientFl9MasterCmdHandler masterCmdHandler = deviceIoHandler.getFl9MasterCmdHandler();

        // Returned as is on the status 7 and 87 paths, so those give an empty list rather than
        // null.
        final ArrayList<SbtArgoUser> result = new ArrayList<>();

        final SbtUser[] sbtUsers;

        try {
            sbtUsers = normalCmdHandler.readRegisteredBtUwbAnchors();
        } catch (final SbtClientCmdFailureException exc) {

            // these status codes yield an empty list instead of an error
            switch (exc.getCmdStatus().getValue()) {
                case 7:
                    return result;
                case 87: // not supported
                    return result;
                default:
                    // Any other status rethrows the original failure.
                    throw exc;
            }
        }

        final IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();

        for (final SbtUser sbtUser : sbtUsers) {

            // Checked before each per-anchor round trip, so a cancel can take effect between reads
            // rather than only after the whole list.
            doCheckCanceled();

            // The list entry only supplies the id; the user re-read through the master handler is
            // what gets wrapped.
            final SbtUser sbtUserEx =
                masterCmdHandler.readUser(sbtUser.getId());

            try {
                // Rejected entries are skipped, so with 3 anchors and one rejected the result
                // holds 2.
                result.add(userModelAdapter.wrapUser(sbtUserEx));
            } catch (final IllegalArgumentException exc) {
                // skip users that cannot be wrapped
            }
        }

        // An empty anchor array yields an empty list.
        return result;
    }
}

/*
 * Reads the registered BT UWB anchor list with a single FL_9 normal command and wraps the entries
 * as they come back, without re-reading each user. Because no master command is issued, master
 * mode is not required. The status handling and the skipping of rejected entries match the full
 * read, so the result is either empty or holds one SbtArgoUser per accepted entry.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

import java.util.ArrayList;

final class SbtArgoTaskBtUwbAnchorRegListReadInfoAll extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_9;

    SbtArgoTaskBtUwbAnchorRegListReadInfoAll(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {

        super(deviceIoHandler);
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return false;
    }

    @Override
    protected Object doCall() throws ArgoDeviceIoException,
                                     InterruptedException,
                                     SbtClientNotConnectedException,
                                     SbtClientCmdException {

        return readInfoAllUsers();
    }

    private ArrayList<SbtArgoUser> readInfoAllUsers() throws ArgoDeviceIoException,
                                                             InterruptedException,
                                                             SbtClientNotConnectedException,
                                                             SbtClientCmdException {

        final ISbtClientFl9NormalCmdHandler normalCmdHandler = deviceIoHandler.getFl9NormalCmdHandler();

        // Returned as is on the status 7 and 87 paths, giving an empty list rather than null.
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

        // Cancellation is checked once, after the only device round trip and before the local
        // wrapping; the loop has no check because it does no IO.
        doCheckCanceled();

        final IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();

        for (final SbtUser sbtUser : sbtUsers) {
            try {
                // Entries are wrapped straight from the list response; e.g. 4 entries with 1
                // rejected yield a list of 3.
                result.add(userModelAdapter.wrapUser(sbtUser));
            } catch (final IllegalArgumentException exc) {
                // skip users that cannot be wrapped
            }
        }

        return result;
    }
}

package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;

import java.util.ArrayList;

/**
 * Argo SBT task class for reading all user list entries.
 * 
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserReadAll extends AbstractSbtArgoDeviceIoTaskWithProgress
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** Constructor. */
    SbtArgoTaskUserReadAll(IArgoSbtDeviceIoHandler deviceIoHandler, ArgoTaskProgressListener progressListener)
        throws IllegalArgumentException
    {
        super(deviceIoHandler, progressListener);
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#getMinFeatureLevel()
     */
    @Override
    protected final SbtFeatureLevel getMinFeatureLevel()
    {
        return FEATURE_LEVEL_MIN;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#doCall()
     */
    @Override
    protected final Object doCall() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        return readAllUsers();
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        return true;
    }

    /**
     * Reads all user list entries chunk by chunk, reporting progress after each chunk.
     */
    private ArrayList readAllUsers() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException,
        SbtClientCmdException
    {
        final ISbtClientFl2MasterCmdHandler cmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();

        // read them all
        final ArrayList users = new ArrayList();
        int start = 0;
        // The first request asks for up to 65535 entries, which also lets the loop run at least
        // once. After that, each request asks for exactly the count the device reported as
        // remaining. The loop ends when that count reaches 0.
        int read = 65535;
        while (read > 0) {
            // check for cancel
            doCheckCanceled();
            // read some
            SbtUsersReadResponse response;
            try {
                response = cmdHandler.readUsers(start, read);
            } catch (final SbtClientCmdFailureException e) {
                // special case: empty user list
                if ((start == 0) && SbtStatus.ERROR_USER_INDEX.equals(e.getCmdStatus())) {
                    // An index error on the very first request is taken to mean an empty user
                    // list, so an empty result is returned. The same error on a later chunk is
                    // rethrown.
                    break;
                }
                throw e;
            }
            // For example, if the first chunk transfers 40 entries with 60 remaining, the next
            // call is readUsers(40, 60) and progress is reported as 40 of 100.
            start += response.getTransferred();
            read = response.getRemaining();
            // get the users of this chunk
            final SbtUser sbtUsers[] = response.getUsers();
            Integer.valueOf(response.getRemaining());
            Integer.valueOf(response.getTransferred());
            Integer.valueOf(response.getUnsupported());
            // deal with that buffer
            for (final SbtUser sbtUser : sbtUsers) {
                // be nice
                doCheckCanceled();
                // check first
                try {
                    // wrapUser signals an unsupported entry with IllegalArgumentException, and
                    // that entry is dropped. The result can therefore hold fewer entries than the
                    // device reported.
                    users.add(deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser));
                } catch (final IllegalArgumentException e) {
                    // silently ignore unsupported users or users with invalid or
                    // unsupported properties
                }
            }
            // report progress some
            doFireTaskProgress(start, start + read);
        }

        // This is a raw list of wrapped users, and it is empty when the device has no users.
        return users;
    }
}

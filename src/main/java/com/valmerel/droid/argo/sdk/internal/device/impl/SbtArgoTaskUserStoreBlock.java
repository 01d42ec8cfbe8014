/*
 * Stores a list of users on the device in one block by running a cancelable SBT client store task
 * and forwarding that task's progress to the Argo progress listener. storeUsers picks the
 * signaling from the handler's silent mode, attaches this object as the client task's listener,
 * and runs the task. It always detaches the listener afterwards. An empty list returns at once
 * without contacting the device. The result is always null.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2StoreUsersTask;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

import java.util.ArrayList;

/**
 * Argo SBT task class for storing several user list entries as a block.
 * 
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserStoreBlock extends AbstractSbtArgoDeviceIoTaskWithProgress implements ISbtClientTaskListener
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** The users to store. */
    private final ArrayList sbtUsers;

    /** Constructor. */
    SbtArgoTaskUserStoreBlock(IArgoSbtDeviceIoHandler deviceIoHandler, ArgoTaskProgressListener progressListener,
        ArrayList sbtUsers) throws IllegalArgumentException
    {
        super(deviceIoHandler, progressListener);
        // The list reference is kept as passed, not copied, so the task stores whatever the list
        // holds when storeUsers runs.
        this.sbtUsers = sbtUsers;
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
        return storeUsers();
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
     * Stores the users as a block through a cancelable SBT client task.
     */
    private Void storeUsers() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        // nothing to do?
        if (sbtUsers.isEmpty()) {
            // No client task is created for an empty list, so no progress is fired either.
            return null;
        }

        // store user block
        final DefaultSbtClientFl9MasterCmdHandler cmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();
        // In silent mode both signalings are null. Otherwise the block result uses BURST_ACTION
        // and each stored user uses SINGLE_ACTION, as the next assignment sets.
        final SbtUserActionSignaling userStoreResultSignaling = this.deviceIoHandler.isUserListSilentMode() ? null
            : SbtUserActionSignaling.BURST_ACTION;
        final SbtUserActionSignaling userStoreSignaling = this.deviceIoHandler.isUserListSilentMode() ? null
            : SbtUserActionSignaling.SINGLE_ACTION;
        // The result signaling comes before the per-user signaling in the argument order. The
        // task's Integer result is not read, because storeUsers returns null.
        final AbstractSbtClientTask<Integer> userStoreBlockTask = new SbtClientFl2StoreUsersTask(cmdHandler, sbtUsers,
            userStoreResultSignaling, userStoreSignaling);
        // The listener must be registered before the task runs, because onTaskProgress below
        // forwards the client task's progress.
        userStoreBlockTask.setListener(this);
        try {
            doRunCancelableSbtTask(userStoreBlockTask);
        } catch (final SbtClientTaskException e) {
            // Only the client task exception is wrapped, as INTERNAL_ERROR with its message and
            // cause kept. The other declared exceptions propagate unchanged.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        } finally {
            // Clearing the listener in finally runs on success, on failure and on interruption.
            // After this point the client task no longer reports progress to this object.
            userStoreBlockTask.setListener(null);
        }

        return null;
    }

    /**
     * @see ISbtClientTaskListener#onTaskProgress(int, int)
     */
    @Override
    public final void onTaskProgress(int progress, int maxProgress)
    {
        // The progress and maximum values from the client task are passed on unchanged.
        doFireTaskProgress(progress, maxProgress);
    }
}

/*
 * Erases a list of users as one block and passes the block's progress on to the task's progress
 * listener. doCall delegates to eraseUsers. That method builds an SbtClientFl2EraseUsersTask over
 * the copied ids, with signaling chosen from the handler's silent mode. It registers this object
 * as the task's listener and runs it as a cancelable SBT task. While the task runs, onTaskProgress
 * relays each update to doFireTaskProgress.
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
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2EraseUsersTask;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;

/**
 * Argo SBT task class for erasing several user list entries as a block.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserEraseBlock extends AbstractSbtArgoDeviceIoTaskWithProgress<Void> implements ISbtClientTaskListener
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** The ids of the users to erase. */
    private final ArrayList<SbtUserId> sbtUserIds;

    /** Constructor. */
    SbtArgoTaskUserEraseBlock(IArgoSbtDeviceIoHandler deviceIoHandler, ArgoTaskProgressListener progressListener,
        List<SbtUserId> sbtUserIds) throws IllegalArgumentException
    {
        super(deviceIoHandler, progressListener);

        // Only the list itself is checked for null; its elements are taken as they are.
        if (sbtUserIds == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The ids are copied into a new ArrayList, so later changes to the caller's list do not
        // change which users get erased.
        this.sbtUserIds = new ArrayList<SbtUserId>(sbtUserIds);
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
    protected final Void doCall() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        return eraseUsers();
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
     * Erases the users as a block through a cancelable SBT client task.
     */
    private Void eraseUsers() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        // nothing to do?
        if (sbtUserIds.isEmpty()) {
            // An empty list returns at once, before any handler is fetched or command is sent, so
            // no progress is ever reported for it.
            return null;
        }

        // erase user block
        final DefaultSbtClientFl9MasterCmdHandler cmdHandler = this.deviceIoHandler.getFl2MasterCmdHandler();
        // In silent mode both signaling values are null, as for storing a block.
        final SbtUserActionSignaling userEraseProgressSignaling = this.deviceIoHandler.isUserListSilentMode() ? null
            : SbtUserActionSignaling.BURST_ACTION;
        // Outside silent mode, progress is signaled as BURST_ACTION and completion as
        // SINGLE_ACTION. Silent mode is queried separately for each of the two values.
        final SbtUserActionSignaling userEraseCompletionSignaling = this.deviceIoHandler.isUserListSilentMode() ? null
            : SbtUserActionSignaling.SINGLE_ACTION;
        final AbstractSbtClientTask<Integer> userEraseBlockTask = new SbtClientFl2EraseUsersTask(cmdHandler, sbtUserIds,
            userEraseProgressSignaling, userEraseCompletionSignaling);
        // Registering this object is what routes the client task's progress updates into
        // onTaskProgress.
        userEraseBlockTask.setListener(this);
        try {
            doRunCancelableSbtTask(userEraseBlockTask);
        } catch (final SbtClientTaskException e) {
            // A client task failure is reported as INTERNAL_ERROR, keeping the original message
            // and the exception as its cause.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        } finally {
            // Because this runs in finally, the listener is cleared after success, failure or
            // interruption alike, so this object does not stay registered on the client task once
            // the run is over.
            userEraseBlockTask.setListener(null);
        }

        // Erasing a block gives no API result.
        return null;
    }

    /**
     * @see ISbtClientTaskListener#onTaskProgress(int, int)
     */
    @Override
    public final void onTaskProgress(int progress, int maxProgress)
    {
        // Progress and maximum are forwarded unchanged, with no scaling or clamping.
        doFireTaskProgress(progress, maxProgress);
    }
}

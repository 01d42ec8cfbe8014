/*
 * Clears all user lists on the device with a single FL2 master command. The task needs master mode
 * and feature level FL_2. It takes no input beyond the device handler and returns null, since the
 * command yields nothing for the API.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Argo SBT task class for clearing all user lists.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserClearList extends AbstractSbtArgoDeviceIoTask<Void>
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** Constructor. */
    SbtArgoTaskUserClearList(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException
    {
        super(deviceIoHandler);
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
        // Unlike the erase tasks, this call passes no signaling, ignores the silent mode setting
        // and makes no cancel check; it runs as one command.
        deviceIoHandler.getFl2MasterCmdHandler().clearUserLists();
        // no API result
        return null;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        // Like the erase and fingerprint add tasks, this one reports master mode as required.
        return true;
    }
}

/*
 * Stores one user on the device with a single storeUser call on the FL2 master command handler.
 * The user is fixed at construction and cannot be null. The handler's silent mode decides which
 * overload is used: the plain call in silent mode, otherwise the call that takes SINGLE_ACTION
 * signaling. The task requires FL_2 and master mode, and it returns no result.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

/**
 * Argo SBT task class for storing single user list entries.
 * 
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserStoreSingle extends AbstractSbtArgoDeviceIoTask
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** The user to store. */
    private final SbtUser sbtUser;

    /** Constructor. */
    SbtArgoTaskUserStoreSingle(IArgoSbtDeviceIoHandler deviceIoHandler, SbtUser sbtUser) throws IllegalArgumentException
    {
        // The base constructor runs first, as Java requires, so the handler is checked before the
        // user.
        super(deviceIoHandler);

        // A null user is rejected here, which lets doCall pass the field straight to storeUser.
        if (sbtUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtUser = sbtUser;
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
        // get the master command handler
        final ISbtClientFl2MasterCmdHandler sbtMasterSessionCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        // store user
        if (this.deviceIoHandler.isUserListSilentMode()) {
            // Silent mode uses the overload without any signaling argument.
            sbtMasterSessionCmdHandler.storeUser(sbtUser);
        } else {
            // Outside silent mode the store is signaled as a single action, which is the same
            // signaling the block store uses for each of its users.
            sbtMasterSessionCmdHandler.storeUser(sbtUser, SbtUserActionSignaling.SINGLE_ACTION);
        }
        // no API result
        return null;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        // Storing a user is a master-session command, so master mode is required.
        return true;
    }
}

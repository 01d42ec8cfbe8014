/*
 * Reads one user list entry from the device by its SBT user id and returns it after conversion by
 * the handler's user model adapter. The id is fixed at construction and cannot be null. The task
 * reports feature level FL_2 and master mode as its requirements, and doCall makes a single
 * readUser call followed by one wrapUser call. Unlike the bulk read, an IllegalArgumentException
 * from wrapUser is not caught here, so it reaches the caller along with any command exception.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Argo SBT task class for reading single user list entries.
 * 
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserReadSingle extends AbstractSbtArgoDeviceIoTask
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** The SBT user id. */
    private final SbtUserId sbtUserId;

    /** Constructor. */
    SbtArgoTaskUserReadSingle(IArgoSbtDeviceIoHandler deviceIoHandler, SbtUserId sbtUserId) throws IllegalArgumentException
    {
        super(deviceIoHandler);

        // A null id is rejected here so that doCall can pass the field to readUser without
        // checking it again.
        if (sbtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtUserId = sbtUserId;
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
        // read user info
        final SbtUser sbtUser = deviceIoHandler.getFl2MasterCmdHandler().readUser(this.sbtUserId);
        // wrap the result our way
        return deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser);
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        // Reading a single entry uses the FL2 master command handler, so the task asks for master
        // mode.
        return true;
    }
}

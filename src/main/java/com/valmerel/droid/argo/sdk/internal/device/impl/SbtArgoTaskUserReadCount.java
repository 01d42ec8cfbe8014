package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Argo SBT task class for reading the number of user list entries of a particular
 * type.
 * 
 * <p>
 * The result is a {@link Map} of counters with {@link ArgoUserType} keys and
 * {@link Integer} values.
 * </p>
 * 
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserReadCount extends AbstractSbtArgoDeviceIoTask
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** Constructor. */
    SbtArgoTaskUserReadCount(IArgoSbtDeviceIoHandler deviceIoHandler)
        throws IllegalArgumentException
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
    protected final Object doCall() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        // read user list info
        final SbtUserListsInfo sbtUserListsInfo = deviceIoHandler.getFl2MasterCmdHandler().getUserListsInfo();
        // wrap it our way
        final Map<ArgoUserType, Integer> userListSizes = new HashMap<ArgoUserType, Integer>();
        // A user type gets a key only when the device reports that list. A missing type has no
        // entry rather than a zero count, and the map is empty if the device reports no lists.
        if (sbtUserListsInfo.hasAccountUserList()) {
            // Each list size is read only after its matching has-check succeeds, so the getters
            // are never called for an absent list.
            userListSizes.put(ArgoUserType.ACCOUNT, sbtUserListsInfo.getAccountUserListSize());
        }
        if (sbtUserListsInfo.hasBtUserList()) {
            userListSizes.put(ArgoUserType.BLUETOOTH, sbtUserListsInfo.getBtUserListSize());
        }
        if (sbtUserListsInfo.hasFingerprintUserList()) {
            userListSizes.put(ArgoUserType.FINGERPRINT, sbtUserListsInfo.getFingerprintUserListSize());
        }
        if (sbtUserListsInfo.hasInvitationUserList()) {
            userListSizes.put(ArgoUserType.INVITATION, sbtUserListsInfo.getInvitationUserListSize());
        }
        if (sbtUserListsInfo.hasPinUserList()) {
            userListSizes.put(ArgoUserType.PIN, sbtUserListsInfo.getPinUserListSize());
        }
        if (sbtUserListsInfo.hasRfidUserList()) {
            userListSizes.put(ArgoUserType.RFID, sbtUserListsInfo.getRfidUserListSize());
        }
        // report result
        return userListSizes;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        // The user list info comes from the FL2 master command handler, so master mode is
        // required.
        return true;
    }
}

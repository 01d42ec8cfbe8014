/*
 * Sends one proxied open through the FL5 normal command handler and returns the UUID info of the
 * user that the command reports. The constructor requires an open type, a gateway user id and a
 * proxied user id, and keeps them in final fields. The proxied RFID UID is optional and stored as
 * given. doCall passes all four values unchanged to proxyOpen. The overrides state FL_5 and no
 * master mode, and command or connection failures leave doCall unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Open by a BT gateway user on behalf of another (proxied) user, optionally identified by an RFID
 * UID. The result is the UUID info of the user the device opened for.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskOpenProxy extends AbstractSbtArgoDeviceIoTask<String> {

    /**
     * getMinFeatureLevel returns this value, which matches the FL5 handler that doCall uses.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtOpenType sbtOpenType;

    /**
     * The user the request is sent as; sbtProxiedUserId is the user it is made for.
     */
    private final SbtUserId sbtGwUserId;

    private final SbtUserId sbtProxiedUserId;

    /* may be 'null' */
    private final SbtRfidUid sbtProxiedRfidUid;

    /**
     * super runs first, and the three null checks follow; the RFID UID has no check, so null is
     * accepted for it.
     */
    SbtArgoTaskOpenProxy(final IArgoSbtDeviceIoHandler deviceIoHandler,
                         final SbtOpenType sbtOpenType,
                         final SbtUserId sbtGwUserId,
                         final SbtUserId sbtProxiedUserId,
                         final SbtRfidUid sbtProxiedRfidUid) throws IllegalArgumentException {
        super(deviceIoHandler);

        // All three checks throw the same message, so a caller cannot tell from it which argument
        // was null.
        if (sbtOpenType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtGwUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtProxiedUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtOpenType = sbtOpenType;
        this.sbtGwUserId = sbtGwUserId;
        this.sbtProxiedUserId = sbtProxiedUserId;
        // Kept even when null; doCall hands it to proxyOpen as is, with no empty placeholder put
        // in its place.
        this.sbtProxiedRfidUid = sbtProxiedRfidUid;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // False, because the open goes through the normal command handler rather than the master
        // one.
        return false;
    }

    @Override
    protected final String doCall() throws ArgoDeviceIoException,
                                           InterruptedException,
                                           SbtClientNotConnectedException,
                                           SbtClientCmdException {
        // The arguments go in the same order as the constructor takes them: open type, gateway id,
        // proxied id, RFID UID.
        final SbtUser openedUser =
            deviceIoHandler
                .getFl5NormalCmdHandler()
                .proxyOpen(sbtOpenType, sbtGwUserId, sbtProxiedUserId, sbtProxiedRfidUid);

        // The string comes from the user the command returns, not from sbtProxiedUserId as passed
        // in.
        return openedUser.getId().getUuidInfo();
    }
}

/*
 * Logs a BT user in through the FL4 master command handler, sending the user id, its extra PIN and
 * the login options together, then calls the optional post-login hook. The three login values are
 * null-checked and fixed at construction. The hook may be null, in which case it is skipped. The
 * hook runs only after performBtUserLogin returns, so a login that throws never reaches it.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Login of a BT user with login options, which needs FL_4. After a successful login the hook
 * runs, so the device state can be refreshed before the task ends.
 *
 * @see SbtArgoTaskLoginBtUser
 */
final class SbtArgoTaskLoginBtUserWithOptions extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    private final SbtUserId sbtBtUserId;

    private final SbtUserExtraPin sbtExtraPin;

    /**
     * Sent as the third login argument; the plain BT user login task has no such field and sends
     * only the id and the PIN.
     */
    private final SbtLoginOptions sbtLoginOptions;

    /* may be 'null' */
    private final PostLoginTaskExecutionHook postExecutionHook;

    SbtArgoTaskLoginBtUserWithOptions(final IArgoSbtDeviceIoHandler deviceIoHandler,
                                      final SbtUserId sbtBtUserId,
                                      final SbtUserExtraPin sbtExtraPin,
                                      final SbtLoginOptions sbtLoginOptions,
                                      final PostLoginTaskExecutionHook postExecutionHook) throws IllegalArgumentException {
        super(deviceIoHandler);

        // Each of the three values is checked before any field is set, so a constructed task
        // always holds all three.
        if (sbtBtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtExtraPin == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtLoginOptions == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtBtUserId = sbtBtUserId;
        this.sbtExtraPin = sbtExtraPin;
        this.sbtLoginOptions = sbtLoginOptions;
        this.postExecutionHook = postExecutionHook;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // The login is what enters master mode, so it cannot require it.
        return false;
    }

    @Override
    protected final Void doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException {
        deviceIoHandler.getFl4MasterCmdHandler().performBtUserLogin(sbtBtUserId, sbtExtraPin, sbtLoginOptions);

        // Copied to a local before the null check, so the check and the call use the same
        // reference.
        final PostLoginTaskExecutionHook postExecutionHook = this.postExecutionHook;
        if (postExecutionHook != null) {
            postExecutionHook.afterLoginSucceeded();
        }

        // No value is returned; success is shown only by doCall returning without an exception.
        return null;
    }
}

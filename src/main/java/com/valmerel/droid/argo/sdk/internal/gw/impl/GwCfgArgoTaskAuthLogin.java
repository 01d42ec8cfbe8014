/*
 * Logs in to the gateway with a password as an io task that returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

final class GwCfgArgoTaskAuthLogin extends AbstractArgoGwCfgIoTask<Void> {

    private final String password;


    GwCfgArgoTaskAuthLogin(DefaultArgoGwCfgIoHandler ioHandler, String password)
            throws IllegalArgumentException {
        super(ioHandler);

        // These checks run during construction after the base constructor, so a null password or
        // an empty one such as "" with length 0 is rejected on the caller's thread before the task
        // is submitted.
        if (password == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (password.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        this.password = password;
    }


    @Override
    protected final Void doCall() throws
            ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        gwCfgIoHandler.getCmdHandler().performAuthLogin(password);
        return null;
    }

}

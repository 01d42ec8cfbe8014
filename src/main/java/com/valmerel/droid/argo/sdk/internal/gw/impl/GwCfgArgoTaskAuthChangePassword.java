/*
 * Changes the gateway's auth password as an io task, sending a request object built by the caller
 * and producing no result.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;

final class GwCfgArgoTaskAuthChangePassword extends AbstractArgoGwCfgIoTask<Void> {

    private final GwCfgAuthPwdChangeRequest pwdChangeRequest;


    GwCfgArgoTaskAuthChangePassword(DefaultArgoGwCfgIoHandler ioHandler,
                                    GwCfgAuthPwdChangeRequest pwdChangeRequest)
            throws IllegalArgumentException {

        super(ioHandler);

        // Stored exactly as received; the request is sent unchanged when the task runs.
        this.pwdChangeRequest = pwdChangeRequest;
    }


    @Override
    protected final Void doCall() throws
            ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // A command failure leaves doCall as one of its declared exceptions; otherwise the Void
        // result is null.
        gwCfgIoHandler.getCmdHandler().changeAuthPassword(pwdChangeRequest);
        return null;
    }

}

/*
 * Sends the logout command to the gateway as an io task that needs nothing but the handler and
 * returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

final class GwCfgArgoTaskAuthLogout extends AbstractArgoGwCfgIoTask<Void> {

    GwCfgArgoTaskAuthLogout(final DefaultArgoGwCfgIoHandler ioHandler) throws IllegalArgumentException {
        super(ioHandler);
    }


    @Override
    protected final Void doCall() throws
            ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // A Void task has nothing to return; null just marks completion.
        gwCfgIoHandler.getCmdHandler().performAuthLogout();
        return null;
    }

}

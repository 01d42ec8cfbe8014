/*
 * Reads the gateway's authentication state as an io task and returns it converted into the Argo
 * model.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;

final class GwCfgArgoTaskAuthGetState extends AbstractArgoGwCfgIoTask<ArgoGwAuthState> {

    GwCfgArgoTaskAuthGetState(final DefaultArgoGwCfgIoHandler ioHandler) throws IllegalArgumentException {
        super(ioHandler);
    }


    @Override
    protected final ArgoGwAuthState doCall() throws
            ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // The command runs first and the adapter only converts what it returned; a command failure
        // throws before any conversion happens.
        final GwCfgAuthState gwCfgAuthState = gwCfgIoHandler.getCmdHandler().getAuthState();
        return gwCfgIoHandler.getModelAdapter().wrapAuthState(gwCfgAuthState);
    }

}

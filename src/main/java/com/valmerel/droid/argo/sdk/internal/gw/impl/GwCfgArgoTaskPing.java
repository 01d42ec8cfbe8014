/*
 * Checks whether the gateway answers commands by sending a system backend info request and
 * reporting the outcome as a Boolean. doCall delegates to pingBackend, which yields FALSE when
 * that request times out and TRUE when it returns, while a dropped connection, any other command
 * error or an interruption is thrown to the caller instead.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

final class GwCfgArgoTaskPing extends AbstractArgoGwCfgIoTask<Boolean> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskPing(DefaultArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
		super(gwCfgIoHandler);
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final Boolean doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		return pingBackend();
	}	

	// Only a command timeout counts as an unreachable gateway; other failures propagate
	private Boolean pingBackend() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		IGwCfgClientCmdHandler cmdHandler = gwCfgIoHandler.getCmdHandler();

		try {
			// The returned backend info is discarded; only whether the request completes in time
			// matters.
			cmdHandler.getSystemBackendInfo();
		} catch (GwCfgClientCmdTimeoutException e) {
			return Boolean.FALSE;
		}
		
		return Boolean.TRUE;
	}
}

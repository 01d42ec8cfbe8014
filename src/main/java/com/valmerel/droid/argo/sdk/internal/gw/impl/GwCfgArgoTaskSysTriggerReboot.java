/*
 * Asks the gateway to reboot and returns no value. The task takes only the IO handler, and doCall
 * issues a single reboot command through its command handler.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

final class GwCfgArgoTaskSysTriggerReboot extends AbstractArgoGwCfgIoTask<Void> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskSysTriggerReboot(DefaultArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
		super(gwCfgIoHandler);
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final Void doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		gwCfgIoHandler.getCmdHandler().triggerSystemReboot();
		// Null is the only Void result; a failed reboot request shows up as an exception from the
		// line above.
		return null;
	}	
}

/*
 * Sends a single network interface configuration to the gateway as an IO task whose result carries
 * no value. The constructor stores the configuration once it passes a null check, and doCall later
 * forwards that same object to the handler's command handler.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;

final class GwCfgArgoTaskNetSetCfg extends AbstractArgoGwCfgIoTask<Void> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskNetSetCfg(DefaultArgoGwCfgIoHandler gwCfgIoHandler, GwCfgNetInterfaceCfg intfCfg) throws IllegalArgumentException {
		super(gwCfgIoHandler);
		if (intfCfg == null)
			throw new IllegalArgumentException("'null' argument");
		
		this.intfCfg = intfCfg;
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final Void doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		gwCfgIoHandler.getCmdHandler().setNetworkInterfaceCfg(intfCfg);
		// Void tasks return null; success is shown only by doCall finishing without an exception.
		return null;
	}
	
	private final GwCfgNetInterfaceCfg intfCfg;
}

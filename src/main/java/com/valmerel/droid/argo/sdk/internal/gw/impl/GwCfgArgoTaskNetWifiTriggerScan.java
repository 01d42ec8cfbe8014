/*
 * Asks the gateway to start a Wi-Fi scan on one named network interface and returns no value. The
 * name must be non-null and non-empty; doCall only triggers the scan, so results have to be read
 * with a separate command such as getNetworkWifiScanResults.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

final class GwCfgArgoTaskNetWifiTriggerScan extends AbstractArgoGwCfgIoTask<Void> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskNetWifiTriggerScan(DefaultArgoGwCfgIoHandler gwCfgIoHandler, String netIntfName) throws IllegalArgumentException {
		super(gwCfgIoHandler);
		if (netIntfName == null)
			throw new IllegalArgumentException("'null' argument");
		if (netIntfName.length() == 0)
			throw new IllegalArgumentException("argument has an invalid length");
		
		this.netIntfName = netIntfName;
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final Void doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		gwCfgIoHandler.getCmdHandler().triggerNetworkWifiScan(netIntfName);
		// Returning null signals completion; failures arrive only as exceptions from the trigger
		// call.
		return null;
	}
	
	private final String netIntfName;
}

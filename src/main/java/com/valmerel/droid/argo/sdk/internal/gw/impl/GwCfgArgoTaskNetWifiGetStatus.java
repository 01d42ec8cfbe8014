/*
 * Reads the Wi-Fi status of one named network interface from the gateway and returns it as the
 * SDK's status type. The constructor refuses a null or empty interface name, and doCall queries
 * the command handler with that name before converting the reply through the model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

final class GwCfgArgoTaskNetWifiGetStatus extends AbstractArgoGwCfgIoTask<ArgoGwNetWifiStatus> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskNetWifiGetStatus(DefaultArgoGwCfgIoHandler gwCfgIoHandler, String netIntfName) throws IllegalArgumentException {
		super(gwCfgIoHandler);
		if (netIntfName == null)
			throw new IllegalArgumentException("'null' argument");
		// Empty names are rejected just like null ones.
		if (netIntfName.length() == 0)
			throw new IllegalArgumentException("argument has an invalid length");

		this.netIntfName = netIntfName;
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final ArgoGwNetWifiStatus doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		// Any command, connection or interruption failure is thrown from here, so the adapter is
		// reached only once a status has been received.
		GwCfgNetWifiStatus status = gwCfgIoHandler.getCmdHandler().getNetworkWifiStatus(netIntfName);
	
		// Proxy result
		IArgoGwCfgModelAdapter adptr = gwCfgIoHandler.getModelAdapter();
		return adptr.wrapNetWifiStatus(status);
	}
	
	private final String netIntfName;
}

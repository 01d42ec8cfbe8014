/*
 * Fetches the Wi-Fi scan results for one named network interface from the gateway and converts
 * them into the SDK's own scan result type. The constructor accepts only a non-null, non-empty
 * interface name; doCall asks the command handler for the raw results, then passes each one
 * through the handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

final class GwCfgArgoTaskNetWifiGetScanResults extends AbstractArgoGwCfgIoTask<ArgoGwNetWifiScanResult[]> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskNetWifiGetScanResults(DefaultArgoGwCfgIoHandler gwCfgIoHandler, String netIntfName) throws IllegalArgumentException {
		super(gwCfgIoHandler);
		if (netIntfName == null)
			throw new IllegalArgumentException("'null' argument");
		// An empty name is refused here as well as null, so doCall never sends a blank interface
		// name.
		if (netIntfName.length() == 0)
			throw new IllegalArgumentException("argument has an invalid length");

		this.netIntfName = netIntfName;
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final ArgoGwNetWifiScanResult[] doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		GwCfgNetWifiScanResult[] scanResults = gwCfgIoHandler.getCmdHandler().getNetworkWifiScanResults(netIntfName);
		
		// Proxy results
		int sr, sz = scanResults.length;
		// The output keeps the raw array's length and order, one wrapped result per index: three
		// raw results fill indexes 0 to 2, and an empty scan gives an empty array.
		ArgoGwNetWifiScanResult[] retval = new ArgoGwNetWifiScanResult[sz];
		IArgoGwCfgModelAdapter adptr = gwCfgIoHandler.getModelAdapter();
		for (sr = 0; sr < sz; ++sr)
			retval[sr] = adptr.wrapNetWifiScanResult(scanResults[sr]);

		return retval;
	}
	
	private final String netIntfName;
}

/*
 * Retrieves the gateway's system backend info and returns it as the SDK's backend info type. The
 * task needs only the IO handler; doCall sends one request through the command handler and
 * converts the reply with the handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

final class GwCfgArgoTaskSysGetBackendInfo extends AbstractArgoGwCfgIoTask<ArgoGwSysBackendInfo> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskSysGetBackendInfo(DefaultArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
		super(gwCfgIoHandler);
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final ArgoGwSysBackendInfo doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		// Command, connection and interruption failures leave here before the adapter is used. The
		// ping task sends this same request to test reachability.
		GwCfgSysBackendInfo info = gwCfgIoHandler.getCmdHandler().getSystemBackendInfo();
	
		// Proxy result
		IArgoGwCfgModelAdapter adptr = gwCfgIoHandler.getModelAdapter();
		return adptr.wrapSysBackendInfo(info);
	}
}

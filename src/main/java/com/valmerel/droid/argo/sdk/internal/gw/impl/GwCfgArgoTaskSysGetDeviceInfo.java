/*
 * Retrieves the gateway's system device info and returns it as the SDK's device info type. It
 * needs only the IO handler; doCall sends one request through the command handler and converts the
 * reply with the handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

final class GwCfgArgoTaskSysGetDeviceInfo extends AbstractArgoGwCfgIoTask<ArgoGwSysDeviceInfo> {
	//========================================================================
	// Constructors
	//=====================================================
	
	GwCfgArgoTaskSysGetDeviceInfo(DefaultArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
		super(gwCfgIoHandler);
	}
	
	//========================================================================
	// Methods
	//=====================================================

	@Override
	protected final ArgoGwSysDeviceInfo doCall() throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		// Any command, connection or interruption failure is thrown from this call, so the adapter
		// only ever sees a reply that arrived.
		GwCfgSysDeviceInfo info = gwCfgIoHandler.getCmdHandler().getSystemDeviceInfo();
	
		// Proxy result
		IArgoGwCfgModelAdapter adptr = gwCfgIoHandler.getModelAdapter();
		return adptr.wrapSysDeviceInfo(info);
	}
}

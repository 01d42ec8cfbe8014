/*
 * Lists the gateway's network interfaces as an io task, fetching the gwcfg records in one command
 * and converting each into the Argo model.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

final class GwCfgArgoTaskNetInterfaces extends AbstractArgoGwCfgIoTask<ArgoGwNetInterfaceInfo[]> {

    GwCfgArgoTaskNetInterfaces(final DefaultArgoGwCfgIoHandler ioHandler) throws IllegalArgumentException {
        super(ioHandler);
    }


    @Override
    protected final ArgoGwNetInterfaceInfo[] doCall() throws
            ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        final GwCfgNetInterfaceInfo[] gwCfgNetIfInfos = gwCfgIoHandler.getCmdHandler().getNetworkInterfaces();
        // The result array is sized from the command's array. An empty list gives an empty result,
        // and index i holds the conversion of input i; for example, three records give three
        // wrapped entries in the same order.
        final ArgoGwNetInterfaceInfo[] ifInfoArray = new ArgoGwNetInterfaceInfo[gwCfgNetIfInfos.length];

        // convert gwcfg net intf records into argo's
        final IArgoGwCfgModelAdapter modelAdapter = gwCfgIoHandler.getModelAdapter();
        for (int i = 0; i < ifInfoArray.length; i++) {
            ifInfoArray[i] = modelAdapter.wrapNetInterfaceInfo(gwCfgNetIfInfos[i]);
        }

        return ifInfoArray;
    }

}

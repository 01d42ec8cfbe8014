/*
 * Exposes a library network interface description through the SDK's ArgoGwNetInterfaceInfo,
 * forwarding the name and the Wi-Fi flag to the wrapped object on each call.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

public final
class GwCfgArgoGwNetInterfaceInfo
extends AbstractArgoModelForeignEntityWrapper<GwCfgNetInterfaceInfo>
implements
        ArgoGwNetInterfaceInfo
{
    /* API model wrapper ********************************************/

    protected GwCfgArgoGwNetInterfaceInfo(GwCfgNetInterfaceInfo value)
            throws IllegalArgumentException
    {
        // Created by the model adapter's wrapNetInterfaceInfo, which returns null itself for a
        // null source instead of calling this.
        super(value);
    }

    /* ArgoGwNetInterfaceInfo **********************************************/

    @Override
    public final String  getName()              { return this.wrappedEntity.getName(); }
    @Override
    public final boolean isWifi()               { return this.wrappedEntity.isWifi(); }
}

/*
 * Wraps a library MAC address as the SDK ArgoGwNetMacAddress, used for BSSIDs in Wi-Fi scan
 * results and status, with text and byte forms read from the wrapped object.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;

final
class GwCfgArgoGwNetMacAddress
extends AbstractArgoModelForeignEntityWrapper<GwCfgNetMacAddress>
implements ArgoGwNetMacAddress
{
    /* API model wrapper ********************************************/

    protected GwCfgArgoGwNetMacAddress(GwCfgNetMacAddress value)
            throws IllegalArgumentException {
        // The adapter builds this only when the library object has a BSSID, so it never passes
        // null here.
        super(value);
    }

    /* ArgoGwNetMacAddress **********************************************/

    @Override
    public final String getAsHexString() {
        // Text form is the library object's toString, so its format follows that class.
        return this.wrappedEntity.toString();
    }

    @Override
    public final byte[] getAsByteArr() {
        return this.wrappedEntity.getData().toArray();
    }
}

/*
 * Presents a library Bluetooth device address as an SDK ArgoGwBtAddress, giving a text form and a
 * byte-array form taken from the wrapped address.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.btle.api.core.BtDeviceAddress;

public final
class GwCfgArgoGwBtAddress
extends AbstractArgoModelForeignEntityWrapper<BtDeviceAddress>
implements ArgoGwBtAddress
{
    /* API model wrapper ********************************************/

    protected GwCfgArgoGwBtAddress(BtDeviceAddress value)
            throws IllegalArgumentException {
        super(value);
    }

    /* ArgoGwBtAddress **********************************************/

    @Override
    public final String getAsHexString() {
        // The text comes from the library address's toString, so its format is whatever that class
        // produces.
        return this.wrappedEntity.toString();
    }

    @Override
    public final byte[] getAsByteArr() {
        // Converted from the address's byte container on every call.
        return this.wrappedEntity.getData().toArray();
    }
}

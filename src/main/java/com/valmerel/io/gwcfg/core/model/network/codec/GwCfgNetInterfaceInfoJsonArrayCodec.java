/*
 * Array codec for lists of GwCfgNetInterfaceInfo. It passes the element class and a per-element
 * object codec to the shared array base class.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

import java.util.Map;

public final class GwCfgNetInterfaceInfoJsonArrayCodec
                                extends AbstractGwCfgJsonArrayCodec<GwCfgNetInterfaceInfo,
                                                                    Map<String, Object>> {

    public GwCfgNetInterfaceInfoJsonArrayCodec() {
        super(GwCfgNetInterfaceInfo.class, new GwCfgNetInterfaceInfoJsonObjectCodec());
    }
}

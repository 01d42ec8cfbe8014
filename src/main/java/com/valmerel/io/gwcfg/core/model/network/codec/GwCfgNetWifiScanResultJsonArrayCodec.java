/*
 * Array codec for lists of GwCfgNetWifiScanResult. It gives the array base class the element type
 * and a per-element object codec.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

import java.util.Map;

public final class GwCfgNetWifiScanResultJsonArrayCodec  extends AbstractGwCfgJsonArrayCodec<GwCfgNetWifiScanResult,
                                                                    Map<String, Object>> {

    public GwCfgNetWifiScanResultJsonArrayCodec() {
        super(GwCfgNetWifiScanResult.class, new GwCfgNetWifiScanResultJsonObjectCodec());
    }
}

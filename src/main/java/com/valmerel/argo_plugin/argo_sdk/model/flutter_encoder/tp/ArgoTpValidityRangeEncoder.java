/*
 * Encodes a validity range as an enabled flag, two unlimited flags, and start and end timestamps
 * each multiplied by 1000.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;

import java.util.HashMap;

public class ArgoTpValidityRangeEncoder implements IArgoModelFlutterEncoder {

    private ArgoTpValidityRange argoTpValidityRange;

    public ArgoTpValidityRangeEncoder(ArgoTpValidityRange argoTpValidityRange) {
        this.argoTpValidityRange = argoTpValidityRange;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isEnabled", this.argoTpValidityRange.isEnabled());

        ret.put("isStartUnlimited", this.argoTpValidityRange.isStartUnlimited());
        // Multiplying by the long literal 1000L makes the product a long, so the result cannot
        // overflow int; a stored 1234 becomes 1234000. The timestamp is written even when
        // isStartUnlimited is true, and the same applies to the end value below.
        ret.put("startTs", this.argoTpValidityRange.getStartTs()*1000L);

        ret.put("isEndUnlimited", this.argoTpValidityRange.isEndUnlimited());
        ret.put("endTs", this.argoTpValidityRange.getEndTs()*1000L);

        return ret;
    }
}

/*
 * Encodes a time profile as a map of three nested maps. The validity range is handed to
 * ArgoTpValidityRangeEncoder and each of the two time ranges to ArgoTpTimeRangeEncoder.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;

import java.util.HashMap;

public class ArgoTimeProfileEncoder implements IArgoModelFlutterEncoder {

    private ArgoTimeProfile argoTimeProfile;

    public ArgoTimeProfileEncoder(ArgoTimeProfile argoTimeProfile) {
        this.argoTimeProfile = argoTimeProfile;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("validityRange", new ArgoTpValidityRangeEncoder(this.argoTimeProfile.getValidityRange()).toMap());
        // Both time ranges are always encoded, even when one is disabled. Each sub-map carries its
        // own isEnabled flag to show this.
        ret.put("timeRange1", new ArgoTpTimeRangeEncoder(this.argoTimeProfile.getTimeRange1()).toMap());
        ret.put("timeRange2", new ArgoTpTimeRangeEncoder(this.argoTimeProfile.getTimeRange2()).toMap());

        return ret;
    }
}

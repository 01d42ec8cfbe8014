/*
 * Assembles a time profile from three nested maps, one validity range and two time ranges. Each is
 * converted by its own builder before the SDK's profile builder combines them.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;

import java.util.HashMap;

public class ArgoTimeProfileBuilder implements IArgoModelFlutterBuilder<ArgoTimeProfile> {
    @Override
    public ArgoTimeProfile toArgoObj(HashMap<String, Object> map) {
            ArgoTpValidityRange validityRange = new ArgoTpValidityRangeBuider().toArgoObj((HashMap<String, Object>) map.get("validityRange"));
            // Both time ranges use the same converter on different keys, timeRange1 and
            // timeRange2; each value must be a HashMap, or the unchecked cast fails.
            ArgoTpTimeRange timeRange1 = new ArgoTpTimeRangeBuilder().toArgoObj((HashMap<String, Object>) map.get("timeRange1"));
            ArgoTpTimeRange timeRange2 = new ArgoTpTimeRangeBuilder().toArgoObj((HashMap<String, Object>) map.get("timeRange2"));
            return ArgoSdk.getInstanceOrNull().getModelMgr().createTimeProfileBuilder()
                    .setValidityRange(validityRange)
                    .setTimeRange1(timeRange1)
                    .setTimeRange2(timeRange2)
                    .build();
    }
}

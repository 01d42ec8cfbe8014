/*
 * Converts a map into a validity range with an enabled flag, start and end timestamps, and flags
 * that mark either end as unlimited.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;

import java.util.HashMap;

public class ArgoTpValidityRangeBuider implements IArgoModelFlutterBuilder<ArgoTpValidityRange> {

    @Override
    public ArgoTpValidityRange toArgoObj(HashMap<String, Object> map) {
        boolean isEnabled = (Boolean) map.get("isEnabled");
        boolean isStartUnlimited = (Boolean) map.get("isStartUnlimited");
        // Parsing through toString accepts an Integer, a Long or a digit string; the division
        // truncates, so 1700000000999 becomes 1700000000.
        long startTs = new Long(map.get("startTs").toString()) / 1000;
        boolean isEndUnlimited = (Boolean) map.get("isEndUnlimited");
        long endTs = new Long(map.get("endTs").toString()) / 1000;

        ArgoTpValidityRange.Builder b = ArgoSdk.getInstanceOrNull().getModelMgr()
                .createTpValidityRangeBuilder()
                .setEnabled(isEnabled)
                .setStart(startTs)
                .setEnd(endTs);
        // The unlimited markers are applied after the explicit start and end are set, so startTs
        // and endTs must still be present in the map even when a side is unlimited.
        if (isStartUnlimited) {
            b.setStartUnlimited();
        }
        if (isEndUnlimited) {
            b.setEndUnlimited();
        }
        return b.build();
    }
}

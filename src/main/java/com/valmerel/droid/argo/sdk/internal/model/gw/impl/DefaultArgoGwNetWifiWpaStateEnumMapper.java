/*
 * Maps the gateway's WPA state strings to the SDK's WPA state enum through an unmodifiable table
 * filled once in the constructor. Lookups are exact and case-sensitive; null input yields null,
 * and any string not in the table yields UNKNOWN.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final
class DefaultArgoGwNetWifiWpaStateEnumMapper
        implements IArgoModelF2AEnumMapper {

    private final Map<String, ArgoGwNetWifiWpaState> gwCfg2ArgoMap;

    @Override
    public final ArgoGwNetWifiWpaState getArgoValue(Object gwValAsObj) {
        // Generic entry point; a non-String argument fails with ClassCastException before any
        // lookup.
        return getArgoValue((String) gwValAsObj);
    }

    public final ArgoGwNetWifiWpaState getArgoValue(String gwVal) {
        if (gwVal == null) {
            // Null is kept apart from UNKNOWN, so callers can tell a missing state from an
            // unlisted one.
            return null;
        }

        ArgoGwNetWifiWpaState e = this.gwCfg2ArgoMap.get(gwVal);
        // Example: lower-case "scanning" is not a key, so it maps to UNKNOWN rather than SCANNING.
        return e != null ? e : ArgoGwNetWifiWpaState.UNKNOWN;
    }


    DefaultArgoGwNetWifiWpaStateEnumMapper() {
        // The enum's constant count is used only as the map's initial capacity; it does not decide
        // which strings are accepted.
        final int size = ArgoGwNetWifiWpaState.values().length;

        Map<String, ArgoGwNetWifiWpaState> m = new HashMap<>(size);
        // The only key whose text differs from its enum name, since the gateway string starts with
        // a digit.
        m.put("4WAY_HANDSHAKE"  , ArgoGwNetWifiWpaState.FOUR_WAY_HANDSHAKE);
        m.put("ASSOCIATED"      , ArgoGwNetWifiWpaState.ASSOCIATED);
        m.put("ASSOCIATING"     , ArgoGwNetWifiWpaState.ASSOCIATING);
        m.put("AUTHENTICATING"  , ArgoGwNetWifiWpaState.AUTHENTICATING);
        m.put("COMPLETED"       , ArgoGwNetWifiWpaState.COMPLETED);
        m.put("DISCONNECTED"    , ArgoGwNetWifiWpaState.DISCONNECTED);
        m.put("GROUP_HANDSHAKE" , ArgoGwNetWifiWpaState.GROUP_HANDSHAKE);
        m.put("INACTIVE"        , ArgoGwNetWifiWpaState.INACTIVE);
        m.put("SCANNING"        , ArgoGwNetWifiWpaState.SCANNING);
        m.put("UNKNOWN"         , ArgoGwNetWifiWpaState.UNKNOWN);

        this.gwCfg2ArgoMap = Collections.unmodifiableMap(m);
    }
}

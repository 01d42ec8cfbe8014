/*
 * Translates configuration-parameter types in both directions between the Argo enum and the Sbt
 * core enum, using two lookup tables built once in the constructor. The forward table is filled by
 * hand, one pair per line. The reverse table is derived from it, so the two always agree. Both
 * lookups return null for a null input or for a type absent from the tables.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoCfgParamTypeEnumMapper implements IArgoModelA2FEnumMapper<ArgoCfgParamType, SbtCfgParamType>, IArgoModelF2AEnumMapper<SbtCfgParamType, ArgoCfgParamType> {

    private final Map<ArgoCfgParamType, SbtCfgParamType> argo2SbtMap;
    /**
     * Keyed by the core type's integer value rather than the core enum itself, so lookups match on
     * that numeric code.
     */
    private final Map<Integer, ArgoCfgParamType> sbt2ArgoMap;

    DefaultArgoCfgParamTypeEnumMapper() {
        // Initial capacity for both maps, taken from the count of Argo constants.
        final int size = ArgoCfgParamType.values().length;
        final Map<ArgoCfgParamType, SbtCfgParamType> a2sMap = new HashMap<ArgoCfgParamType, SbtCfgParamType>(size);

        a2sMap.put(ArgoCfgParamType.BOOLEAN, SbtCfgParamType.BOOLEAN);
        a2sMap.put(ArgoCfgParamType.BOOLEAN_TRIGGER, SbtCfgParamType.BOOLEAN_TRIGGER);
        a2sMap.put(ArgoCfgParamType.PASSAGE_MODE_SCHEDULE, SbtCfgParamType.PASSAGE_MODE_SCHEDULE);
        a2sMap.put(ArgoCfgParamType.PASSWORD, SbtCfgParamType.PASSWORD);
        a2sMap.put(ArgoCfgParamType.PICKER_UINT8, SbtCfgParamType.PICKER_UINT8);
        a2sMap.put(ArgoCfgParamType.PICKER_UINT16, SbtCfgParamType.PICKER_UINT16);
        a2sMap.put(ArgoCfgParamType.PICKER_UINT32, SbtCfgParamType.PICKER_UINT32);
        a2sMap.put(ArgoCfgParamType.STEP_UINT8, SbtCfgParamType.STEP_UINT8);
        a2sMap.put(ArgoCfgParamType.STEP_UINT16, SbtCfgParamType.STEP_UINT16);
        a2sMap.put(ArgoCfgParamType.STEP_UINT32, SbtCfgParamType.STEP_UINT32);
        a2sMap.put(ArgoCfgParamType.STRING, SbtCfgParamType.STRING);
        a2sMap.put(ArgoCfgParamType.TIME_PROFILE, SbtCfgParamType.TIME_PROFILE);
        a2sMap.put(ArgoCfgParamType.UBYTE_ARR, SbtCfgParamType.UBYTE_ARR);
        a2sMap.put(ArgoCfgParamType.UINT8, SbtCfgParamType.UINT8);
        a2sMap.put(ArgoCfgParamType.UINT16, SbtCfgParamType.UINT16);
        a2sMap.put(ArgoCfgParamType.UINT32, SbtCfgParamType.UINT32);
        a2sMap.put(ArgoCfgParamType.VFU_PROFILE, SbtCfgParamType.VFU_PROFILE);

        // Built by inverting the forward table, so adding a pair above is enough to support both
        // directions.
        final Map<Integer, ArgoCfgParamType> s2aMap = new HashMap<Integer, ArgoCfgParamType>(size);
        for (Map.Entry<ArgoCfgParamType, SbtCfgParamType> entry : a2sMap.entrySet()) {
            s2aMap.put(entry.getValue().getValue(), entry.getKey());
        }

        // Wrapped as read-only views so the tables cannot change after construction.
        argo2SbtMap = Collections.unmodifiableMap(a2sMap);
        sbt2ArgoMap = Collections.unmodifiableMap(s2aMap);
    }

    @Override
    public final SbtCfgParamType getForeignEntity(ArgoCfgParamType argoValue) {
        if (argoValue == null) {
            return null;
        } else {
            return argo2SbtMap.get(argoValue);
        }
    }

    @Override
    public final ArgoCfgParamType getArgoValue(SbtCfgParamType sbtValue) {
        if (sbtValue == null) {
            return null;
        } else {
            // Looks up by the core type's numeric value; a core type with no pair above yields
            // null, which the model adapter treats as unsupported.
            return sbt2ArgoMap.get(sbtValue.getValue());
        }
    }
}

/*
 * Wraps a foreign typed config value together with a type and an optional object payload, both
 * supplied by the caller. The boolean, int, long, bytes and string getters delegate to the foreign
 * entity. They turn its IllegalStateException into null, or 0 for the string size, so callers
 * either check canGetValueAs first or test the result. The time profile, passage mode schedule and
 * VFU profile getters ignore the foreign entity and only test the payload's class.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public final class SbtArgoCfgParamTypedValue
extends AbstractArgoModelForeignEntityWrapper<SbtCfgParamTypedValue>
implements ArgoCfgParamTypedValue {

   
    /**
     * This type is never cross-checked against the wrapped entity's own kind.
     */
    private final ArgoCfgParamType type;
    
    /**
     * May be null, in which case all three object getters report false and return null.
     */
    private final Object objParamValue;
    
    
    SbtArgoCfgParamTypedValue(SbtCfgParamTypedValue fParamTVal, ArgoCfgParamType typeVal, Object objPVal)
    throws IllegalArgumentException {
        
        super(fParamTVal);
        
        if (typeVal == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        type = typeVal;
        
        objParamValue = objPVal;
    }



    @Override
    public final ArgoCfgParamType getType() {
        return type;
    }


    @Override
    public final boolean canGetValueAsBoolean() {
        return wrappedEntity.canGetValueAsBoolean();
    }

    @Override
    public final Boolean getValueAsBoolean() {
        // Only IllegalStateException is turned into null; any other exception from the entity
        // still propagates.
        try {
            return wrappedEntity.getValueAsBoolean();
        }
        catch (IllegalStateException e) {
        }
        return null;
    }


    @Override
    public final boolean canGetValueAsInt() {
        return wrappedEntity.canGetValueAsInt();
    }

    @Override
    public final Integer getValueAsInt() {
        try {
            return wrappedEntity.getValueAsInt();
        }
        catch (IllegalStateException e) {
        }
        return null;
    }
    
    @Override
    public final boolean canGetValueAsLong() {
        return wrappedEntity.canGetValueAsLong();
    }

    @Override
    public final Long getValueAsLong() {
        try {
            return wrappedEntity.getValueAsLong();
        }
        catch (IllegalStateException e) {
        }
        return null;
    }


    @Override
    public final boolean canGetValueAsBytes() {
        // Bytes come from the entity's unsigned-byte form and are converted with toArray.
        return wrappedEntity.canGetValueAsUBytes();
    }

    @Override
    public final byte[] getValueAsBytes() {
        try {
            return wrappedEntity.getValueAsUBytes().toArray();
        }
        catch (IllegalStateException e) {
        }
        return null;
    }


    @Override
    public final boolean canGetValueAsString() {
        return wrappedEntity.canGetValueAsCfgString();
    }

    @Override
    public final String getValueAsString() {
        try {
            // Trimmed, so padding is dropped: "ab  " is returned as "ab".
            return wrappedEntity.getValueAsCfgString().getValue().trim();
        }
        catch (IllegalStateException e) {
        }
        return null;
    }
    
    /**
     * Gives the string field's data size rather than the text length, or 0 when the value is not a
     * string.
     */
    @Override
    public final int getStringDataSizeMax() {
        try {
            return wrappedEntity.getValueAsCfgString().getDataSize();
        }
        catch (IllegalStateException e) {
        }
        return 0;
    }
    

    @Override
    public final boolean canGetValueAsTimeProfile() {
        // instanceof is false for null, so a missing payload gives false here.
        return (objParamValue instanceof ArgoTimeProfile);
    }

    @Override
    public final ArgoTimeProfile getValueAsTimeProfile() {
        return (canGetValueAsTimeProfile()
                ?((ArgoTimeProfile)objParamValue)
                :null);
    }


    @Override
    public final boolean canGetValueAsPassageModeSchedule() {
        return (objParamValue instanceof ArgoPassageModeSchedule);
    }

    @Override
    public final ArgoPassageModeSchedule getValueAsPassageModeSchedule() {
        return (canGetValueAsPassageModeSchedule()
                ?((ArgoPassageModeSchedule)objParamValue)
                :null);
    }


    @Override
    public final boolean canGetValueAsVfuProfile() {
        return (objParamValue instanceof ArgoVfuProfile);
    }

    @Override
    public final ArgoVfuProfile getValueAsVfuProfile() {
        return (canGetValueAsVfuProfile()
                ?((ArgoVfuProfile)objParamValue)
                :null);
    }
}

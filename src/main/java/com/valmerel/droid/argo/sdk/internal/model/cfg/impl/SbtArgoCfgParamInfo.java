/*
 * Wraps a foreign parameter-info entity and adds separately built typed values for the current
 * value, range bounds, picker list and step. Key, group and the access flags are read live from
 * the wrapped entity. The value type comes from the current value, which is required. Range,
 * picker list and step are optional, and null marks each as absent. isValueInRange checks a value
 * against the range as int or long, depending on the type.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;

public final class SbtArgoCfgParamInfo
extends AbstractArgoModelForeignEntityWrapper<SbtCfgParamInfo>
implements ArgoCfgParamInfo {
    
    /**
     * Required, because getValueType reads its type, and isValueInRange's type check depends on
     * that.
     */
    private final SbtArgoCfgParamTypedValue currentValue;
    
    /**
     * hasValueRange tests only the minimum, so whenever a minimum is set isValueInRange also reads
     * the maximum without a null check.
     */
    private final SbtArgoCfgParamTypedValue valueRangeMin;
    private final SbtArgoCfgParamTypedValue valueRangeMax;
    
    /**
     * Null means there is no picker list. The array is stored as passed in, and only the getter
     * copies it.
     */
    private final ArgoCfgParamTypedValue[] pickerValues;

    private final SbtArgoCfgParamTypedValue stepValue;

    
    /**
     * Package-private. Only currentValue is null-checked here; the foreign entity is checked by
     * the superclass constructor.
     */
    SbtArgoCfgParamInfo(SbtCfgParamInfo fParamInfo, SbtArgoCfgParamTypedValue currentValue, 
            SbtArgoCfgParamTypedValue valueRangeMin, SbtArgoCfgParamTypedValue valueRangeMax,
            ArgoCfgParamTypedValue[] pickerValues, SbtArgoCfgParamTypedValue stepValue) throws IllegalArgumentException {
        
        super(fParamInfo);
        
        if (currentValue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.currentValue = currentValue;
        
        this.valueRangeMin = valueRangeMin;
        this.valueRangeMax = valueRangeMax;
        
        this.pickerValues = pickerValues;

        this.stepValue = stepValue;
    }
    

    @Override
    public final int getKey() {
        // Key and group are stored on the foreign entity as wrapped values and unwrapped to int.
        return wrappedEntity.getKey().getValue();
    }
    
    @Override
    public final int getGroup() {
        return wrappedEntity.getGroup().getValue();
    }

    @Override
    public final ArgoCfgParamType getValueType() {
        return currentValue.getType();
    }

    @Override
    public final boolean isWritable() {
        return wrappedEntity.getFlags().isWritable();
    }

    @Override
    public final boolean isSystemCritical() {
        return wrappedEntity.getFlags().isSystemCritical();
    }

    @Override
    public final boolean isHidden() {
        return wrappedEntity.getFlags().isHidden();
    }

    @Override
    public final boolean isDeveloperMode() {
        return wrappedEntity.getFlags().isDeveloperMode();
    }

    @Override
    public final boolean isLocked() {
        return wrappedEntity.getFlags().isLocked();
    }


    
    @Override
    public final ArgoCfgParamTypedValue getCurrentValue() {
        return currentValue;
    }
    

    @Override
    public final boolean hasValueRange() {
        return (valueRangeMin != null);
    }
    
    @Override
    public final ArgoCfgParamTypedValue getValueRangeMin() {
        return valueRangeMin;
    }

    @Override
    public final ArgoCfgParamTypedValue getValueRangeMax() {
        return valueRangeMax;
    }

    @Override
    public final boolean isValueInRange(ArgoCfgParamTypedValue value) throws IllegalArgumentException {

        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The value must have exactly this parameter's type, so a UINT8 value checked against a
        // UINT16 parameter throws even if its number would fit.
        final ArgoCfgParamType type = getValueType();
        if (!type.equals(value.getType())) {
            throw new IllegalArgumentException("type mismatch - exp: " + type);
        }
        // With no range set, any value of the right type counts as in range.
        if (!hasValueRange()) {
            return true;
        }

        boolean isInRange = false;
        switch (type) {

            // Types of 16 bits or less fit in int. Bounds are inclusive, so with min 1 and max 10
            // a value of 10 gives true and 11 gives false.
            case UINT8:
            case UINT16:
            case STEP_UINT8:
            case STEP_UINT16:
                int minV = valueRangeMin.getValueAsInt();
                int maxV = valueRangeMax.getValueAsInt();
                int vVal = value.getValueAsInt();
                isInRange = (minV <= vVal && maxV >= vVal);
                break;

            // Unsigned 32-bit values such as 4000000000 exceed int, so they are compared as long.
            case UINT32:
            case STEP_UINT32:
                long minVLong = valueRangeMin.getValueAsLong();
                long maxVLong = valueRangeMax.getValueAsLong();
                long vValLong = value.getValueAsLong();
                isInRange = (minVLong <= vValLong && maxVLong >= vValLong);
                break;

            // Any other type returns false once a range is set.
            default:
                break;
        }

        return isInRange;
    }


    @Override
    public final boolean hasPickerValues() {
        return (pickerValues != null);
    }
    
    @Override
    public final ArgoCfgParamTypedValue[] getPickerValues() {
        // Clones so callers cannot replace the stored elements, although the element objects
        // themselves stay shared.
        return ((pickerValues != null)
                ?pickerValues.clone()
                :null);
    }

    @Override
    public final boolean hasStepValue() {
        return (stepValue != null);
    }

    @Override
    public final ArgoCfgParamTypedValue getStepValue() {
        return stepValue;
    }
}

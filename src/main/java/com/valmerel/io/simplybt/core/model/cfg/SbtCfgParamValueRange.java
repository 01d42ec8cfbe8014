/*
 * Holds a minimum and a maximum typed value, both required and of equal type; only the types are
 * compared, not which of the two values is larger.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Range a configuration parameter value must stay in: minimum and maximum, both of the same type.
 *
 * @see SbtCfgParamInfo
 */
public final class SbtCfgParamValueRange extends AbstractSimplePojo {

    private final SbtCfgParamTypedValue minValue;
    private final SbtCfgParamTypedValue maxValue;

    public SbtCfgParamValueRange(SbtCfgParamTypedValue minValue, SbtCfgParamTypedValue maxValue)
            throws IllegalArgumentException {
        if (minValue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (maxValue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Equality here is SbtCfgParamType.equals, so a STRING minimum with a PASSWORD maximum is
        // accepted, while UINT8 against STEP_UINT8 is rejected although both hold an Integer.
        if (!minValue.getType().equals(maxValue.getType())) {
            throw new IllegalArgumentException("type mismatch: " + minValue.getType() + " != " + maxValue.getType());
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public final SbtCfgParamTypedValue getMinValue() {
        return minValue;
    }

    public final SbtCfgParamTypedValue getMaxValue() {
        return maxValue;
    }

}

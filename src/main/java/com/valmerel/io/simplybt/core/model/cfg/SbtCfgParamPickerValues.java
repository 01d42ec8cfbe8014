/*
 * Holds a type and an array of typed values that the constructor checks all match that type,
 * keeping its own copy so the check stays true after the caller changes its array.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * The values a picker parameter may take, all of one type.
 *
 * @see SbtCfgParamInfo
 */
public final class SbtCfgParamPickerValues extends AbstractSimplePojo {

    private final SbtCfgParamType type;
    private final SbtCfgParamTypedValue[] values;

    public SbtCfgParamPickerValues(SbtCfgParamType type, SbtCfgParamTypedValue[] values)
            throws IllegalArgumentException {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertArrayNotNull(values);
        for (int i = 0; i < values.length; i++) {
            // Uses SbtCfgParamType.equals, so a PASSWORD value passes for a STRING type and the
            // other way round; an empty array passes with nothing to check.
            if (!type.equals(values[i].getType())) {
                throw new IllegalArgumentException("type mismatch at index: " + i);
            }
        }
        this.type = type;
        this.values = values.clone();
    }

    public final SbtCfgParamType getType() {
        return type;
    }

    /**
     * Returns a copy of the values.
     */
    public final SbtCfgParamTypedValue[] getValues() {
        return values.clone();
    }

}

/*
 * Immutable percentage that the constructor hands to ArgUtils.assertInRange with bounds 0 and 100
 * before storing it.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Quality of a fingerprint template as a percentage, 0 to 100.
 *
 * @see SbtFpTemplateInfo
 */
public final class SbtFpTemplateQuality extends AbstractSimplePojo {

    private final int value;

    public SbtFpTemplateQuality(int v) throws IllegalArgumentException {
        ArgUtils.assertInRange(v, 0, 100);
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Printed in decimal because the value is a percentage, unlike the one-byte code types
        // here, which print hex.
        return Integer.toString(this.value);
    }

}

package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte status code of a fingerprint enrollment step, as reported by the device. Codes 1 to 3
 * are progress states and codes from 16 up are results.
 *
 * @see SbtFpEnrollNotification
 */
public final class SbtFpEnrollStatus extends AbstractSimplePojo {

    private final int value;

    public SbtFpEnrollStatus(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}

package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Four-bit mask of the open modes currently active: bit 0 VIP, 1 passage mode (normal), 2
 * passage mode (light), 3 privacy.
 *
 * @see SbtDeviceSystemState
 */
public final class SbtDeviceOpenModesState extends AbstractSimplePojo {

    private final int value;

    public SbtDeviceOpenModesState(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0X0F) {
            throw new IllegalArgumentException("argument out of range (0..15)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    private boolean isEnabled(int bit) {
        ArgUtils.assertInRange(bit, 0, 3);
        return (value & (1 << bit)) != 0;
    }

    /**
     * True when at least one open mode is active.
     */
    public final boolean isAny() {
        return value != 0;
    }

    public final boolean isVipMode() {
        return isEnabled(0);
    }

    public final boolean isPassageModeNormal() {
        return isEnabled(1);
    }

    public final boolean isPassageModeLight() {
        return isEnabled(2);
    }

    public final boolean isPrivacyMode() {
        return isEnabled(3);
    }

}

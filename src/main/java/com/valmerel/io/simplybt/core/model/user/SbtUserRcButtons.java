/*
 * Packs remote control button state into a 16-bit mask. Bits 0 to 7 say whether buttons 0 to 7 are
 * enabled, and bits 8 to 15 say whether the same buttons are available. The Builder sets or clears
 * single bits, either from zero or from an existing mask, and passes the total to the constructor,
 * which checks the range 0 to 0xFFFF.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public final class SbtUserRcButtons extends AbstractSimplePojo {

    private final int value;

    public SbtUserRcButtons(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isButtonAvailable(int button) throws IllegalArgumentException {
        ArgUtils.assertInRange(button, 0, 7);
        ArgUtils.assertInRange(button + 8, 0, 31);
        // Button 3 maps to bit 11, which is the mask 0x0800.
        return (value & (1 << (button + 8))) != 0;
    }

    public final boolean isButtonEnabled(int button) throws IllegalArgumentException {
        ArgUtils.assertInRange(button, 0, 7);
        ArgUtils.assertInRange(button, 0, 31);
        return (value & (1 << button)) != 0;
    }

    public static final class Builder {

        private int value = 0;

        public Builder() {
        }

        public Builder(SbtUserRcButtons rc) throws IllegalArgumentException {
            if (rc == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.value = rc.value;
        }

        public final SbtUserRcButtons.Builder setButtonAvailable(int button, boolean enabled)
                throws IllegalArgumentException {
            ArgUtils.assertInRange(button, 0, 7);
            button += 8; // [0..7] -> [8..15]
            ArgUtils.assertInRange(button, 0, 31);
            // Clearing ANDs with the inverted bit, so the bits of other buttons stay as they were;
            // for example, button 2 both available and enabled gives 0x0404.
            value = (enabled) ? value | (1 << button)
                    : value & ~(1 << button);
            return this;
        }

        public final SbtUserRcButtons.Builder setButtonEnabled(int button, boolean enabled)
                throws IllegalArgumentException {
            ArgUtils.assertInRange(button, 0, 7);
            ArgUtils.assertInRange(button, 0, 31);
            value = (enabled) ? value | (1 << button)
                    : value & ~(1 << button);
            return this;
        }

        public final SbtUserRcButtons build() {
            return new SbtUserRcButtons(value);
        }

    }

}

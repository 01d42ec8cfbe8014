package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Extra PIN of a Bluetooth user: 4 to 8 decimal digits, or none at all (EMPTY).
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserExtraPinBcdCodec
 */
public final class SbtUserExtraPin extends AbstractSimplePojo {

    /**
     * Maximum number of digits, the capacity of the four-byte BCD encoding.
     */
    public static final int MAX_LENGTH = 8;

    public static final SbtUserExtraPin EMPTY = new SbtUserExtraPin("");

    private final String value;

    private SbtUserExtraPin(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isEmpty() {
        return this.value.length() == 0;
    }

    /**
     * Null or an empty string gives EMPTY (no PIN). Any other string must hold 4 to 8 decimal digits.
     */
    public static SbtUserExtraPin fromString(String pin) throws IllegalArgumentException {
        if (pin == null || pin.length() == 0) {
            return EMPTY;
        }
        if (pin.length() < 4 || pin.length() > MAX_LENGTH) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        for (int i = 0; i < pin.length(); i++) {
            final char c = pin.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("invalid digit at index: " + i);
            }
        }
        return new SbtUserExtraPin(pin);
    }

}

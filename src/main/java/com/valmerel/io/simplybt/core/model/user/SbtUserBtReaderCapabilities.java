/*
 * Wraps one unsigned byte whose low three bits are read as reader capabilities. The constructor
 * rejects anything outside 0 to 255, and each capability getter tests one bit through the private
 * isEnabled helper.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * One-byte capability mask of a Bluetooth reader user: bit 0 RFID, bit 1 PIN, bit 2 fingerprint.
 *
 * @see SbtUser
 */
public final class SbtUserBtReaderCapabilities extends AbstractSimplePojo {

    private final int value;

    public SbtUserBtReaderCapabilities(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Masks out a single bit of the stored byte. For example, value 0x05 (binary 101) gives true
     * for bits 0 and 2 and false for bit 1. Bits 3 to 7 are kept in the value, but no getter reads
     * them.
     */
    private boolean isEnabled(int bit) {
        ArgUtils.assertInRange(bit, 0, 7);
        return (value & (1 << bit)) != 0;
    }

    public final boolean isRfidCapability() {
        return isEnabled(0);
    }

    public final boolean isPinCapability() {
        return isEnabled(1);
    }

    public final boolean isFingerprintCapability() {
        return isEnabled(2);
    }

}

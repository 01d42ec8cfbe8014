package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.UUID;

/**
 * A UUID POJO.
 * <p>
 * UUID16 values are stored in {@code Base_UUID}.
 * 0000xxxx-0000-1000-8000-00805f9b34fb @see java.util.UUID
 */
public final class BtUuid extends AbstractSimplePojo implements Comparable<BtUuid> {

    /**
     * Bits of the UUID16 value within the most significant bits.
     */
    private final static long BASE_UUID_MASK = 0xFFFF00000000L;

    /**
     * Always non-null; UUID16 values are held in their full 128-bit Base_UUID form.
     */
    private final UUID uuid128;

    /**
     * Creates a P128 UUID (128 bit) POJO instance.
     * @param uuid128 The 128 bit UUID value.
     * @see #getUuid128()
     */
    public BtUuid(final UUID uuid128) throws IllegalArgumentException {

        if (uuid128 == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.uuid128 = uuid128;
    }

    public final UUID getUuid128() {
        return uuid128;
    }

    /**
     * Determines if this {@link BtUuid} is an UUID16 value.
     * @see #getUuid16Value()
     * @return {@code True} if this instance is an UUID16 value; {@code false} otherwise.
     */
    public final boolean isUuid16() {
        // The low 64 bits must be the Base_UUID bits, and the high bits outside the 16-bit slot
        // must be exactly 0x1000. For example, 0x0000180A00001000 qualifies, but a nonzero top 16
        // bits fails.
        return (uuid128.getLeastSignificantBits() == 0x800000805f9b34fbL) && ((uuid128.getMostSignificantBits() & ~BASE_UUID_MASK) == 0x00001000);
    }

    /**
     * Standard UUID16 short representation (if possible).
     * @throws IllegalStateException If this instance is not an UUID16.
     * @see #isUuid16()
     * @return UUID16 value, if instance {@link #isUuid16()} returns {@code true}; throws exception {@link IllegalStateException} otherwise.
     */
    public final int getUuid16Value() throws IllegalStateException {

        if (!isUuid16()) {
            throw new IllegalStateException("no UUID16");
        }

        // The value is shifted down 32 bits and masked to 16, so 0x0000180A00001000 gives 0x180A.
        return (int) (uuid128.getMostSignificantBits() >> 32) & 0xFFFF;
    }

    /**
     * Returns a string representation of this UUID.
     * @see UUID#toString()
     * @return A string representation of this UUID.
     */
    @Override
    public final String toString() {
        return uuid128.toString();
    }

    /**
     * Creates a UUID16 object from the given value.
     * @param uuid16Value An UUID16 value.
     * @return P128 @see UUID instance; P128-base: 0000xxxx-0000-1000-8000-00805f9b34fb
     * @throws IllegalArgumentException on invalid argument: Out of Range.
     */
    public static BtUuid fromUuid16Value(int uuid16Value) throws IllegalArgumentException {

        // Rejects values outside 0..0xFFFF, so the shift below cannot reach the top 16 bits.
        if ((uuid16Value < 0) || (uuid16Value > 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }

        // The value is placed in bits 32..47 of the high word: 0x180A becomes 0x0000180A00001000,
        // which round-trips through getUuid16Value().
        final UUID uuid128 = new UUID((((long) uuid16Value) << 32) | 0x1000L, 0x800000805f9b34fbL);
        return new BtUuid(uuid128);
    }

    /**
     * Compares the given object with this instance.
     *
     * @param o The object to compare.
     * @return A negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    @Override
    public final int compareTo(final BtUuid o) {

        // A null argument sorts lower, so this instance compares as greater.
        if (o == null) {
            return 1;
        }

        // This uses java.util.UUID ordering, which compares the signed halves.
        return uuid128.compareTo(o.uuid128);
    }
}

/*
 * Static guards that throw IllegalArgumentException when an argument is null, has the wrong length
 * or size, or lies outside an inclusive range; otherwise they return without effect.
 */
package com.valmerel.iclc.utils.lang;

/**
 * argument utilities.
 *
 */
public final class ArgUtils {

    /**
     * assert string length.
     *
     * @param value          the string
     * @param requiredLength the required length
     * @throws IllegalArgumentException 'null' argument, invalid length, ...
     */
    public static void assertStringLength(final String value, final int requiredLength) throws IllegalArgumentException {

        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Exact match only: an empty string passes only when requiredLength is 0.
        if (value.length() != requiredLength) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
    }

    /**
     * assert unsigned int32 value.
     *
     * @param value the value
     * @throws IllegalArgumentException invalid value
     */
    public static void assertUInt32(long value) throws IllegalArgumentException {

        final long min = 0;
        // Largest unsigned 32-bit value, 2^32 - 1. The long parameter lets callers pass values up
        // to this without int overflow, and any negative value fails the lower bound.
        final long max = 4294967295L;

        if (value < min || value > max) {
            throw new IllegalArgumentException("argument out of range (UINT32)");
        }
    }

    /**
     * assert in range.
     *
     * @param value arg value
     * @param min   minimum allowed
     * @param max   maximum allowed
     * @throws IllegalArgumentException value out of range
     */
    public static void assertInRange(final int value, final int min, final int max) throws IllegalArgumentException {

        // Both bounds are inclusive; with min 1 and max 12, a value of 13 fails with the message
        // argument out of range (1..12).
        if (value < min || value > max) {
            throw new IllegalArgumentException("argument out of range (" + min + ".." + max + ")");
        }
    }

    public static <T> void assertArrayNotNull(final T[] array) throws IllegalArgumentException {

        if (array == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // An empty array passes, and the first null element found ends the check with an
        // exception.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                throw new IllegalArgumentException("'null' elements not permitted");
            }
        }
    }

    public static void assertArraySize1To16(final byte[] array) throws IllegalArgumentException {

        if (array == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // A zero-length array fails as too small and a 17-element array as too large.
        doAssertArraySize(array.length, 1, 16);
    }

    /**
     * Inclusive bounds, with the lower bound checked first. Equal minimum and maximum demand an
     * exact size, so a 5-element array checked for size 8 fails with too small - min: 8.
     */
    private static void doAssertArraySize(int arraySize, int minimum, int maximum) throws IllegalArgumentException {
        if (arraySize < minimum) {
            throw new IllegalArgumentException("argument array too small - min: " + minimum);
        }
        if (arraySize > maximum) {
            throw new IllegalArgumentException("argument array too large - max: " + maximum);
        }
    }

    public static void assertArraySize(final byte[] array, final int size) throws IllegalArgumentException {

        if (array == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        doAssertArraySize(array.length, size, size);
    }

    public static void assertIntArraySize6(final int[] array) throws IllegalArgumentException {

        if (array == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        doAssertArraySize(array.length, 6, 6);
    }

}

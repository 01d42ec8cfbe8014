package com.valmerel.iclc.utils.lang;

import java.util.Arrays;

/**
 * (simplified) Equals functionality.
 *
 * @see HashCodeUtils
 */
public final class EqualsUtils {

    /**
     * Compares two values, either of which may be {@code null}.
     * <p>
     * Arrays are compared by content, one level deep, as {@link HashCodeUtils#addHashCode(int, Object)}
     * hashes them: primitive arrays element by element, object arrays with the elements'
     * {@code equals}. Arrays of different classes are never equal.
     * </p>
     *
     * @param value      the first value or {@code null}
     * @param otherValue the second value or {@code null}
     * @return {@code true} if both are {@code null}, the same instance or equal
     */
    public static boolean areEqual(final Object value, final Object otherValue) {

        if (value == otherValue) {
            // same reference, or both 'null'
            return true;
        }

        if (value == null || otherValue == null) {
            return false;
        }

        final Class<?> valueClass = value.getClass();

        if (!valueClass.isArray()) {
            return value.equals(otherValue);
        }

        // An array never equals a non-array value or an array of another component type.
        if (!valueClass.equals(otherValue.getClass())) {
            return false;
        }

        final Class<?> elementClass = valueClass.getComponentType();

        if (elementClass == byte.class) {
            return Arrays.equals((byte[]) value, (byte[]) otherValue);
        } else if (elementClass == boolean.class) {
            return Arrays.equals((boolean[]) value, (boolean[]) otherValue);
        } else if (elementClass == char.class) {
            return Arrays.equals((char[]) value, (char[]) otherValue);
        } else if (elementClass == long.class) {
            return Arrays.equals((long[]) value, (long[]) otherValue);
        } else if (elementClass == short.class) {
            return Arrays.equals((short[]) value, (short[]) otherValue);
        } else if (elementClass == int.class) {
            return Arrays.equals((int[]) value, (int[]) otherValue);
        } else if (elementClass == float.class) {
            return Arrays.equals((float[]) value, (float[]) otherValue);
        } else if (elementClass == double.class) {
            return Arrays.equals((double[]) value, (double[]) otherValue);
        }

        // arrays of Object type; nested arrays are compared by reference
        return Arrays.equals((Object[]) value, (Object[]) otherValue);
    }

}

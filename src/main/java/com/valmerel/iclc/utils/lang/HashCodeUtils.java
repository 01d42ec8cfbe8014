/*
 * Folds one value into a running hash as hashCode * 31 + valueHash. A null value counts as 0,
 * arrays are hashed by content through java.util.Arrays, and other objects use their own hashCode.
 * addHashCode hashes an object array one level deep, while addDeepHashCode recurses through arrays
 * nested inside arrays. The arithmetic is int and wraps silently on overflow.
 */
package com.valmerel.iclc.utils.lang;

import java.util.Arrays;

/**
 * (simplified) HashCode functionality.
 *
 */
public final class HashCodeUtils {

    public static int addHashCode(final int hashCode, final Object propValue) {

        int value;

        if (propValue == null) {

            value = 0;
            // Example: hashCode 1 with a null value gives 1 * 31 + 0 = 31.
            return (hashCode * 31) + value;
        }

        // For an Object[] value, Arrays.hashCode uses each element's own hashCode, so an array
        // nested inside it is hashed by identity rather than content; addDeepHashCode handles that
        // case.
        if (propValue.getClass().isArray()) {

            final Class<?> elementClass = propValue.getClass().getComponentType();

            if (elementClass == null) {
                throw new IllegalArgumentException("unsupported class: '" + propValue.getClass());
            }

            // Each primitive array type needs its own Arrays.hashCode overload, because a
            // primitive array can't be cast to Object[].
            if (elementClass.isPrimitive()) {

                if (elementClass == byte.class) {
                    value = Arrays.hashCode((byte[]) propValue);
                } else if (elementClass == boolean.class) {
                    value = Arrays.hashCode((boolean[]) propValue);
                } else if (elementClass == char.class) {
                    value = Arrays.hashCode((char[]) propValue);
                } else if (elementClass == long.class) {
                    value = Arrays.hashCode((long[]) propValue);
                } else if (elementClass == short.class) {
                    value = Arrays.hashCode((short[]) propValue);
                } else if (elementClass == int.class) {
                    value = Arrays.hashCode((int[]) propValue);
                } else if (elementClass == float.class) {
                    value = Arrays.hashCode((float[]) propValue);
                } else if (elementClass == double.class) {
                    // Class#isPrimitive ensures this is exhaustive!
                    value = Arrays.hashCode((double[]) propValue);
                } else {
                    return 0;
                }

            } else {
                // arrays of Object type

                value = Arrays.hashCode((Object[]) propValue);

            }

        } else {

            value = propValue.hashCode();
        }

        return (hashCode * 31) + value;
    }


    public static int addDeepHashCode(final int hashCode, final Object propValue) {

        int value;

        if (propValue == null) {

            value = 0;
            return (hashCode * 31) + value;
        }

        if (propValue.getClass().isArray()) {

            // Arrays go to the recursive helper, which applies the hashCode * 31 step itself, so
            // its result is returned directly.
            return addDeepHashCodeForArrayObject(hashCode, propValue);

        } else {

            // all other objects
            value = (propValue == null ? 0 : propValue.hashCode());
        }

        return (hashCode * 31) + value;
    }


    private static int addDeepHashCodeForArrayObject(final int hashCode, final Object propValue) throws IllegalArgumentException {

        int value;

        final Class<?> elementClass = propValue.getClass().getComponentType();

        if (elementClass == null) {
            throw new IllegalArgumentException("unsupported class: '" + propValue.getClass());
        }

        if (elementClass.isPrimitive()) {

            // primitive types

            value = calcHashCodeForPrimitiveArrayObject(propValue);

        } else if (elementClass.isArray()) {

            // composite structures:

            int arrayHashCode = 0;

            final Object[] arrayObject = (Object[]) propValue;

            // For an array of arrays, the element hashes are summed rather than chained: each
            // element recurses with seed hashCode * 31, and a null element adds 1. Example with
            // hashCode 1 and {{1}, null}: {1} hashes to 32, so its recursion gives 31 * 31 + 32 =
            // 993; the null adds 1, giving 994; the method then returns 1 * 31 + 994 = 1025.
            for (int i = 0; i < arrayObject.length; i++) {

                Object element = arrayObject[i];
                if (element == null) {
                    arrayHashCode += 1;
                } else {
                    arrayHashCode += addDeepHashCodeForArrayObject(hashCode * 31, element);
                }
            }

            return (hashCode * 31) + arrayHashCode;

        } else {

            // one-dimensional arrays of Object types

            value = Arrays.hashCode((Object[]) propValue);
        }

        return (hashCode * 31) + value;
    }

    /**
     * Picks the Arrays.hashCode overload that matches the primitive component type; within this
     * class it is called only after isPrimitive has been confirmed.
     */
    private static int calcHashCodeForPrimitiveArrayObject(final Object propValue) throws IllegalArgumentException {

        // arrays of primitive types

        final Class<?> elementClass = propValue.getClass().getComponentType();

        final int arrayHashCode;

        if (elementClass == byte.class) {
            arrayHashCode = Arrays.hashCode((byte[]) propValue);
        } else if (elementClass == boolean.class) {
            arrayHashCode = Arrays.hashCode((boolean[]) propValue);
        } else if (elementClass == char.class) {
            arrayHashCode = Arrays.hashCode((char[]) propValue);
        } else if (elementClass == long.class) {
            arrayHashCode = Arrays.hashCode((long[]) propValue);
        } else if (elementClass == short.class) {
            arrayHashCode = Arrays.hashCode((short[]) propValue);
        } else if (elementClass == int.class) {
            arrayHashCode = Arrays.hashCode((int[]) propValue);
        } else if (elementClass == float.class) {
            arrayHashCode = Arrays.hashCode((float[]) propValue);
        } else if (elementClass == double.class) {
            arrayHashCode = Arrays.hashCode((double[]) propValue);
        } else {
            throw new IllegalArgumentException("unsupported element class: '" + elementClass.getName() + "'");
        }
        return arrayHashCode;
    }
}

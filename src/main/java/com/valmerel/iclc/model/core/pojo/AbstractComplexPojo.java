package com.valmerel.iclc.model.core.pojo;

import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.HashCodeUtils;
import com.valmerel.iclc.utils.lang.string.StringUtils;

/**
 * base class for POJO objects whose properties may hold (nested) arrays.
 * <p>
 * Unlike {@link AbstractSimplePojo}, arrays nested at any depth are compared, hashed and printed
 * by content.
 * </p>
 *
 * @see HashCodeUtils#addDeepHashCode(int, Object)
 * @see StringUtils#sbAppend(StringBuilder, Object)
 */
public abstract class AbstractComplexPojo extends AbstractSimplePojo {

    /**
     * Compare non-static property elements, nested arrays by content.
     */
    @Override
    protected boolean propertyEquals(final Object thisPropValue, final Object otherPropValue) {

        return areDeepEqual(thisPropValue, otherPropValue);
    }

    /**
     * Deep property hash code method.
     */
    @Override
    protected int propertyHashCode(int result, final Object propValue) {

        result = HashCodeUtils.addDeepHashCode(result, propValue);

        return result;
    }

    /**
     * Appends the property value; arrays are printed element by element.
     */
    @Override
    protected void propertyToString(final StringBuilder out, final Object propValue) {

        StringUtils.sbAppend(out, propValue);
    }

    /**
     * Mirrors {@link HashCodeUtils#addDeepHashCode(int, Object)}, so values that compare equal
     * keep equal hash codes: arrays of arrays are compared element by element at any depth,
     * primitive arrays by content and arrays of other objects with the elements' {@code equals}.
     */
    private static boolean areDeepEqual(final Object value, final Object otherValue) {

        if (value == otherValue) {
            return true;
        }

        if (value == null || otherValue == null) {
            return false;
        }

        final Class<?> valueClass = value.getClass();

        // Non-arrays, primitive arrays and arrays of plain objects need no recursion.
        if (!valueClass.isArray() || !valueClass.getComponentType().isArray()) {
            return EqualsUtils.areEqual(value, otherValue);
        }

        if (!valueClass.equals(otherValue.getClass())) {
            return false;
        }

        final Object[] arr = (Object[]) value;
        final Object[] otherArr = (Object[]) otherValue;

        if (arr.length != otherArr.length) {
            return false;
        }

        for (int i = 0; i < arr.length; i++) {
            if (!areDeepEqual(arr[i], otherArr[i])) {
                return false;
            }
        }

        return true;
    }

}

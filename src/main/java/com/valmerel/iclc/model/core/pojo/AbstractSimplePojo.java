/*
 * Gives subclasses reflective equals, hashCode and toString that walk the non-static fields
 * returned by PojoUtils.getFields and pass each value to an overridable hook: propertyEquals,
 * propertyHashCode or propertyToString. All three methods read fields in the same cached list
 * order, so for a given class the hash and the text come out in a stable order. A failure while
 * reading one field surfaces as PojoPropertyReadException naming that field, and any other runtime
 * failure is wrapped in IllegalStateException.
 */
package com.valmerel.iclc.model.core.pojo;

import com.valmerel.iclc.model.core.pojo.exception.PojoPropertyReadException;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.HashCodeUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * base class for simple POJO objects.
 */
public abstract class AbstractSimplePojo {

    /**
     * execution order:
     * <ul>
     * <li>compare references</li>
     * <li>compare content - use {@link java.lang.reflect.Field} ordering</li>
     * </ul>
     */
    @Override
    public boolean equals(final Object arg) {

        if (arg == this) {
            // same reference
            return true;

        } else if (arg == null) {
            // 'null' reference
            return false;
        }

        // Exact class match rather than instanceof: an instance of a subclass never equals an
        // instance of its parent, which keeps equals symmetric.
        if (!this.getClass().equals(arg.getClass())) {
            // different classes
            return false;
        }

        try {

            final List<Field> fields = PojoUtils.getFields(this.getClass());

            for (Field field : fields) {

                final boolean match;

                try {
                    final Object value = field.get(this);
                    final Object argValue = field.get(arg);
                    // A field that points back at its own object, or across at the other object,
                    // counts as matching without being compared, which stops equals from recursing
                    // forever on self-referencing objects.
                    if ((value == this && argValue == arg) || (value == arg && argValue == this)) {
                        match = true;
                    } else {
                        match = this.propertyEquals(value, argValue);
                    }
                } catch (Exception e) {
                    throw new PojoPropertyReadException(field.getName(), e);
                }

                if (!match) {
                    return false;
                }
            }

        } catch (PojoPropertyReadException e) {
            // Rethrown unchanged because it is itself a RuntimeException and would otherwise be
            // wrapped again by the next catch.
            throw e;
        } catch (RuntimeException e) {
            throw new IllegalStateException("internal error in equals()", e);
        }

        return true;
    }

    /**
     * Compare non-static property elements.
     */
    protected boolean propertyEquals(final Object thisPropValue, final Object otherPropValue) {

        return EqualsUtils.areEqual(thisPropValue, otherPropValue);
    }

    @Override
    public int hashCode() {

        try {

            final List<Field> fields = PojoUtils.getFields(this.getClass());

            // Starts at 1 and folds each field in as result * 31 + hash through propertyHashCode;
            // one field holding the string "a" (hash 97) gives 1 * 31 + 97 = 128. A subclass that
            // changes propertyEquals needs a matching propertyHashCode so that equal objects keep
            // equal hashes.
            int result = 1;

            for (Field field : fields) {

                try {
                    final Object value = field.get(this);
                    result = this.propertyHashCode(result, value);
                } catch (Exception e) {
                    throw new PojoPropertyReadException(field.getName(), e);
                }
            }

            return result;

        } catch (PojoPropertyReadException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IllegalStateException("internal error in hashCode()", e);
        }
    }

    /**
     * Default property hash code method.
     */
    protected int propertyHashCode(int result, final Object propValue) {

        result = HashCodeUtils.addHashCode(result, propValue);

        return result;
    }

    @Override
    public String toString() {

        // Produces text such as [class=Point,x=1,y=null]: a comma precedes each field, and
        // StringBuilder appends a null value as null.
        final StringBuilder out = new StringBuilder("[");

        out.append("class=").append(this.getClass().getSimpleName());

        try {

            final List<Field> fields = PojoUtils.getFields(this.getClass());

            for (Field field : fields) {

                try {
                    final Object value = field.get(this);
                    out.append(",");
                    out.append(field.getName()).append("=");
                    this.propertyToString(out, value);
                } catch (Exception e) {
                    throw new PojoPropertyReadException(field.getName(), e);
                }
            }

            out.append("]");

        } catch (PojoPropertyReadException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IllegalStateException("internal error in toString()", e);
        }

        return out.toString();
    }

    /**
     * Appends the property value. Override to customize the output of specific property types.
     *
     * @param out       the input/output data
     * @param propValue the value of the property to convert
     */
    protected void propertyToString(final StringBuilder out, final Object propValue) {

        out.append(propValue);
    }

}

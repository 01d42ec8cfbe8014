/*
 * Describes one configuration parameter; instances come only from the nested Builder, since the
 * constructor is private. The Builder fills a private working instance, and build() checks that
 * the four mandatory values are set and copies every value into a new instance, so later setter
 * calls on the same Builder do not change an info already built. The copying constructor lets a
 * caller start from an existing info and change only some values. On a built instance the
 * mandatory getters never return null; the optional ones may.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Full description of a configuration parameter as read from a device. Key, group, flags and
 * current value are mandatory. Value range, step value and picker values are optional, so check
 * them with their has...() methods first.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamInfoTlvCodec
 */
public final class SbtCfgParamInfo extends AbstractSimplePojo {

    /* fields */

    private SbtCfgParamKey key = null;
    private SbtCfgParamGroup group = null;
    private SbtCfgParamFlags flags = null;
    private SbtCfgParamTypedValue currentValue = null;
    /**
     * The last three fields are optional and may stay null in a built instance; the first four are
     * enforced by build().
     */
    private SbtCfgParamValueRange valueRange = null;
    private SbtCfgParamTypedValue stepValue = null;
    private SbtCfgParamPickerValues pickerValues = null;

    /* constructors */

    private SbtCfgParamInfo() {
    }

    /* getters */

    public final SbtCfgParamKey getKey() {
        return key;
    }

    public final SbtCfgParamGroup getGroup() {
        return group;
    }

    public final SbtCfgParamFlags getFlags() {
        return flags;
    }

    public final SbtCfgParamTypedValue getCurrentValue() {
        return currentValue;
    }

    public final boolean hasValueRange() {
        return valueRange != null;
    }

    public final SbtCfgParamValueRange getValueRange() {
        return valueRange;
    }

    public final boolean hasStepValue() {
        return stepValue != null;
    }

    public final SbtCfgParamTypedValue getStepValue() {
        return stepValue;
    }

    public final boolean hasPickerValues() {
        return pickerValues != null;
    }

    public final SbtCfgParamPickerValues getPickerValues() {
        return pickerValues;
    }

    /* builder */

    public static final class Builder {

        /**
         * This working instance is never handed out; build copies from it, so one Builder can
         * produce several infos.
         */
        private final SbtCfgParamInfo tmp = new SbtCfgParamInfo();

        public Builder() {
        }

        /**
         * Starts from all values of the given info, e.g. to replace only the current value.
         */
        public Builder(SbtCfgParamInfo init) throws IllegalArgumentException {
            if (init == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // All seven values are copied, optional ones included, so a value absent in init stays
            // absent until set.
            copy(init, tmp);
        }

        public final Builder setKey(SbtCfgParamKey key) throws IllegalArgumentException {
            if (key == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Mandatory setters refuse null, so a mandatory value, once set, can be replaced but
            // never cleared.
            tmp.key = key;
            return this;
        }

        public final Builder setGroup(SbtCfgParamGroup group) throws IllegalArgumentException {
            if (group == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.group = group;
            return this;
        }

        public final Builder setFlags(SbtCfgParamFlags flags) throws IllegalArgumentException {
            if (flags == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.flags = flags;
            return this;
        }

        public final Builder setCurrentValue(SbtCfgParamTypedValue currentValue) throws IllegalArgumentException {
            if (currentValue == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.currentValue = currentValue;
            return this;
        }

        /**
         * Null clears the value range.
         */
        public final Builder setValueRange(SbtCfgParamValueRange valueRange) {
            // Unlike the mandatory setters, this accepts null, which makes hasValueRange false on
            // the built info.
            tmp.valueRange = valueRange;
            return this;
        }

        /**
         * Null clears the step value.
         */
        public final Builder setStepValue(SbtCfgParamTypedValue stepValue) {
            tmp.stepValue = stepValue;
            return this;
        }

        /**
         * Null clears the picker values.
         */
        public final Builder setPickerValues(SbtCfgParamPickerValues pickerValues) {
            tmp.pickerValues = pickerValues;
            return this;
        }

        public final SbtCfgParamInfo build() throws IllegalStateException {
            // The checks run in field order, so with nothing set the error names 'key' first.
            if (tmp.key == null) {
                throw new IllegalStateException("'key' not set");
            }
            if (tmp.group == null) {
                throw new IllegalStateException("'group' not set");
            }
            if (tmp.flags == null) {
                throw new IllegalStateException("'flags' not set");
            }
            if (tmp.currentValue == null) {
                throw new IllegalStateException("'currentValue' not set");
            }
            final SbtCfgParamInfo info = new SbtCfgParamInfo();
            // Copying into a fresh instance keeps the built info apart from tmp, which the setters
            // keep changing.
            copy(tmp, info);
            return info;
        }

        /**
         * Copies references only, so src and dst share the same key, group, flags and value
         * objects.
         */
        private static void copy(SbtCfgParamInfo src, SbtCfgParamInfo dst) {
            dst.key = src.key;
            dst.group = src.group;
            dst.flags = src.flags;
            dst.currentValue = src.currentValue;
            dst.valueRange = src.valueRange;
            dst.stepValue = src.stepValue;
            dst.pickerValues = src.pickerValues;
        }

    }

}

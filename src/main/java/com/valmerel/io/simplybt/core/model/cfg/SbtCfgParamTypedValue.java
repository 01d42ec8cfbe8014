/*
 * Holds one configuration value as an Object next to the type code it was made for, with the Java
 * class of the object fixed by the factory used: Boolean for both boolean types, Integer for the
 * 8-bit and 16-bit types, Long for the 32-bit types, and the model objects for the rest. Each
 * numeric factory range-checks its input first, then calls the private constructor, which rejects
 * only a null object. The getters test the object's class, not the type code, so a STEP or PICKER
 * value reads the same way as its plain counterpart.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * Value of a configuration parameter together with its type. Instances are made by the static
 * create methods only. Each getValueAs...() method works for the types its canGetValueAs...()
 * method accepts and throws IllegalStateException for any other type.
 *
 * @see SbtCfgParamType
 */
public final class SbtCfgParamTypedValue extends AbstractSimplePojo {

    /* fields */

    private final SbtCfgParamType type;
    /**
     * Boolean, Integer, Long, UBytes, SbtCfgValueString, SbtTimeProfile, SbtTpPassageModeSchedule
     * or SbtVfuProfile, as the type decides.
     */
    private final Object value;

    /* constructors */

    private SbtCfgParamTypedValue(SbtCfgParamType type, Object value) throws IllegalArgumentException {
        // Only the object is checked; type is never null here because every factory passes one of
        // the SbtCfgParamType constants. A null here reaches callers of createUByteArr,
        // createString and the other object factories as IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.type = type;
        this.value = value;
    }

    /* getters */

    public final SbtCfgParamType getType() {
        return type;
    }

    public final boolean canGetValueAsBoolean() {
        // Also true for BOOLEAN_TRIGGER values, which hold a Boolean too.
        return value instanceof Boolean;
    }

    public final boolean getValueAsBoolean() throws IllegalStateException {
        if (!canGetValueAsBoolean()) {
            // The message shows the type code in hex, as printed by SbtCfgParamType.toString.
            throw new IllegalStateException("value type mismatch: " + type);
        }
        return ((Boolean) value).booleanValue();
    }

    /**
     * True for the 8-bit and 16-bit integer types.
     */
    public final boolean canGetValueAsInt() {
        // 32-bit values are stored as Long, so this is false for them even when the number would
        // fit in an int, such as createUInt32(5).
        return value instanceof Integer;
    }

    public final int getValueAsInt() throws IllegalStateException {
        if (!canGetValueAsInt()) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        return ((Integer) value).intValue();
    }

    /**
     * True for every integer type, the 32-bit ones included.
     */
    public final boolean canGetValueAsLong() {
        // Accepting Integer as well lets one call read every integer type.
        return (value instanceof Long) || (value instanceof Integer);
    }

    public final long getValueAsLong() throws IllegalStateException {
        if (!canGetValueAsLong()) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        // Casting to Number covers both stored classes; an Integer widens without change, so
        // createUInt16(513) reads back as 513L.
        return ((Number) value).longValue();
    }

    public final boolean canGetValueAsUBytes() {
        // True for UBYTE_ARR only; string values hold an SbtCfgValueString, not UBytes, so they
        // answer false here.
        return value instanceof UBytes;
    }

    public final UBytes getValueAsUBytes() throws IllegalStateException {
        if (!canGetValueAsUBytes()) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        // Returns the stored object itself, not a copy.
        return (UBytes) value;
    }

    /**
     * True for the string and password types.
     */
    public final boolean canGetValueAsCfgString() {
        return value instanceof SbtCfgValueString;
    }

    public final SbtCfgValueString getValueAsCfgString() throws IllegalStateException {
        if (!canGetValueAsCfgString()) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        // The same object passed to createString or createPassword is returned.
        return (SbtCfgValueString) value;
    }

    public final SbtTimeProfile getValueAsTimeProfile() throws IllegalStateException {
        // These three getters have no canGetValueAs... partner; only the instanceof test here
        // tells whether the call will succeed.
        if (!(value instanceof SbtTimeProfile)) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        return (SbtTimeProfile) value;
    }

    public final SbtTpPassageModeSchedule getValueAsPassageModeSchedule() throws IllegalStateException {
        if (!(value instanceof SbtTpPassageModeSchedule)) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        return (SbtTpPassageModeSchedule) value;
    }

    public final SbtVfuProfile getValueAsVfuProfile() throws IllegalStateException {
        if (!(value instanceof SbtVfuProfile)) {
            throw new IllegalStateException("value type mismatch: " + type);
        }
        return (SbtVfuProfile) value;
    }

    /* factories */

    public static SbtCfgParamTypedValue createBooleanValue(boolean value) {
        // Boolean.valueOf returns the shared Boolean instances, so no new object is made per
        // value.
        return new SbtCfgParamTypedValue(SbtCfgParamType.BOOLEAN, Boolean.valueOf(value));
    }

    public static SbtCfgParamTypedValue createBooleanTrigger(boolean value) {
        return new SbtCfgParamTypedValue(SbtCfgParamType.BOOLEAN_TRIGGER, Boolean.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt8(int value) throws IllegalArgumentException {
        // Checks 0 to 0xFF inclusive before boxing; 256 or -1 never reaches the constructor.
        ArgUtils.assertInRange(value, 0, 0XFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.UINT8, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt8Step(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, 0, 0XFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.STEP_UINT8, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt8Picker(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, 0, 0XFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.PICKER_UINT8, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt16(int value) throws IllegalArgumentException {
        // The 16-bit factories check 0 to 0xFFFF, so 65535 passes and 65536 does not, and they
        // still store an Integer.
        ArgUtils.assertInRange(value, 0, 0XFFFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.UINT16, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt16Step(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, 0, 0XFFFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.STEP_UINT16, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt16Picker(int value) throws IllegalArgumentException {
        ArgUtils.assertInRange(value, 0, 0XFFFF);
        return new SbtCfgParamTypedValue(SbtCfgParamType.PICKER_UINT16, Integer.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt32(long value) throws IllegalArgumentException {
        // The 32-bit factories take a long because 0xFFFFFFFF does not fit in a signed int; the
        // value is boxed as Long, which is why canGetValueAsInt is false for these types.
        ArgUtils.assertUInt32(value);
        return new SbtCfgParamTypedValue(SbtCfgParamType.UINT32, Long.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt32Step(long value) throws IllegalArgumentException {
        ArgUtils.assertUInt32(value);
        return new SbtCfgParamTypedValue(SbtCfgParamType.STEP_UINT32, Long.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUInt32Picker(long value) throws IllegalArgumentException {
        ArgUtils.assertUInt32(value);
        return new SbtCfgParamTypedValue(SbtCfgParamType.PICKER_UINT32, Long.valueOf(value));
    }

    public static SbtCfgParamTypedValue createUByteArr(UBytes value) throws IllegalArgumentException {
        // No range or size check; a null array fails in the constructor with
        // IllegalArgumentException.
        return new SbtCfgParamTypedValue(SbtCfgParamType.UBYTE_ARR, value);
    }

    public static SbtCfgParamTypedValue createString(SbtCfgValueString value) throws IllegalArgumentException {
        return new SbtCfgParamTypedValue(SbtCfgParamType.STRING, value);
    }

    public static SbtCfgParamTypedValue createPassword(SbtCfgValueString value) throws IllegalArgumentException {
        // Stores the same SbtCfgValueString class as createString; only the type code differs, and
        // SbtCfgParamType.equals treats the two codes as equal.
        return new SbtCfgParamTypedValue(SbtCfgParamType.PASSWORD, value);
    }

    public static SbtCfgParamTypedValue createTimeProfile(SbtTimeProfile value) throws IllegalArgumentException {
        return new SbtCfgParamTypedValue(SbtCfgParamType.TIME_PROFILE, value);
    }

    public static SbtCfgParamTypedValue createPassageModeSchedule(SbtTpPassageModeSchedule value)
            throws IllegalArgumentException {
        return new SbtCfgParamTypedValue(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, value);
    }

    public static SbtCfgParamTypedValue createVfuProfile(SbtVfuProfile value) throws IllegalArgumentException {
        return new SbtCfgParamTypedValue(SbtCfgParamType.VFU_PROFILE, value);
    }

}

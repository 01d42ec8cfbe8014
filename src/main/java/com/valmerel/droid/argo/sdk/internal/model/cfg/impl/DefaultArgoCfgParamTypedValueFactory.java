/*
 * Creates Argo configuration values for callers of the public factory interface. Scalar and string
 * values are built by the Sbt core library's static factories and then wrapped by the shared model
 * adapter. Schedule and profile values are handed straight to the adapter's create methods. It
 * also offers checks that a string fits a parameter's byte limit and that numbers fit unsigned 8-,
 * 16- and 32-bit ranges.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

import java.nio.charset.Charset;

public final class DefaultArgoCfgParamTypedValueFactory implements ArgoCfgParamTypedValueFactory {

    /**
     * Encoding used to measure a string's size in bytes against a parameter's maximum.
     */
    private static final Charset STRING_VALUE_CHARSET = Charset.forName("UTF-8");

    private final DefaultArgoSbtCfgModelAdapter cfgModelAdapter;

    /**
     * The adapter is required because every create method ends by wrapping or building through it.
     */
    public DefaultArgoCfgParamTypedValueFactory(DefaultArgoSbtCfgModelAdapter cfgModelAdapter) throws IllegalArgumentException {
        if (cfgModelAdapter == null)
            throw new IllegalArgumentException("'null' argument");
        this.cfgModelAdapter = cfgModelAdapter;
    }

    @Override
    public final ArgoCfgParamTypedValue createBooleanValue(boolean value) {
        // Each scalar creator follows the same two steps: the core library builds the raw value,
        // then the adapter wraps it with its mapped Argo type.
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createBooleanValue(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createBooleanTrigger(boolean value) {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createBooleanTrigger(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createUInt8(int value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt8(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createPickerUInt8(int value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt8Picker(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createUInt16(int value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt16(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createPickerUInt16(int value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt16Picker(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createUInt32(long value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt32(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createPickerUInt32(long value) throws IllegalArgumentException {
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createUInt32Picker(value);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createPassageModeSchedule(ArgoPassageModeSchedule argoValue) throws IllegalArgumentException {
        // The adapter rejects a null schedule with IllegalArgumentException and keeps the given
        // Argo object as the value's model.
        return cfgModelAdapter.createPassageModeScheduleParamTypedValue(argoValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createTimeProfile(ArgoTimeProfile argoValue) throws IllegalArgumentException {
        return cfgModelAdapter.createTimeProfileParamTypedValue(argoValue);
    }

    @Override
    public final ArgoCfgParamTypedValue createVfuProfile(ArgoVfuProfile argoValue) throws IllegalArgumentException {
        return cfgModelAdapter.createVfuProfileParamTypedValue(argoValue);
    }

    /**
     * Guards the string helpers: the template value must exist and must report that its value can
     * be read as a string, since its maximum string size is taken from it.
     */
    private static void doAssertStringParamValue(ArgoCfgParamTypedValue paramValue) throws IllegalArgumentException {
        if (paramValue == null)
            throw new IllegalArgumentException("'null' argument");

        if (!paramValue.canGetValueAsString())
            throw new IllegalArgumentException("value type mismatch - got: " + paramValue.getType());
    }

    @Override
    public final boolean isStringValid(String value, ArgoCfgParamTypedValue stringParamValue) throws IllegalArgumentException {
        doAssertStringParamValue(stringParamValue);
        // Delegates to the size-based check using the template's maximum byte size.
        return isStringValid(value, stringParamValue.getStringDataSizeMax());
    }

    @Override
    public final boolean isStringValid(String value, int stringDataSizeMax) throws IllegalArgumentException {
        // A negative limit is rejected outright rather than treated as 'nothing fits'.
        if (stringDataSizeMax < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");
        // Null is reported as invalid, not as an error.
        if (value == null)
            return false;
        // Counts encoded bytes, not characters: "café" is 4 characters but 5 UTF-8 bytes, so with
        // a limit of 4 it fails.
        return value.getBytes(STRING_VALUE_CHARSET).length <= stringDataSizeMax;
    }

    @Override
    public final ArgoCfgParamTypedValue createString(String value, ArgoCfgParamTypedValue stringParamValue) throws IllegalArgumentException {
        doAssertStringParamValue(stringParamValue);
        // Builds the core string through the padded factory, passing the template's maximum byte
        // size; isStringValid can be called first to check that the value fits.
        final SbtCfgValueString strValueStringized = SbtCfgValueString.fromStringPadded(value, stringParamValue.getStringDataSizeMax());
        final SbtCfgParamTypedValue sbtValue = SbtCfgParamTypedValue.createString(strValueStringized);
        return cfgModelAdapter.wrapParamTypedValue(sbtValue);
    }

    @Override
    public final boolean isValidUInt8(int value) {
        // Unsigned 8-bit range: 0 and 255 pass, -1 and 256 fail.
        return value >= 0 && value <= 255;
    }

    @Override
    public final boolean isValidUInt16(int value) {
        return value >= 0 && value <= 65535;
    }

    @Override
    public final boolean isValidUInt32(long value) {
        // The upper bound 4294967295 is 2^32 - 1, which does not fit in an int, hence the long
        // parameter and literal.
        return value >= 0 && value <= 4294967295L;
    }

}

package com.valmerel.droid.argo.sdk.api.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

/**
 * Creates typed values to be written to configuration parameters. Use the isValid... methods to
 * test an input without catching.
 *
 * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#getCfgParamTypedValueFactory()
 */
public interface ArgoCfgParamTypedValueFactory {

    ArgoCfgParamTypedValue createBooleanValue(boolean value);

    ArgoCfgParamTypedValue createBooleanTrigger(boolean value);

    ArgoCfgParamTypedValue createUInt8(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt8(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createUInt16(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt16(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createUInt32(long value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt32(long value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPassageModeSchedule(ArgoPassageModeSchedule argoValue) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createTimeProfile(ArgoTimeProfile argoValue) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createVfuProfile(ArgoVfuProfile argoValue) throws IllegalArgumentException;

    /**
     * Checks the string against the maximum data size of the given string parameter value.
     */
    boolean isStringValid(String value, ArgoCfgParamTypedValue stringParamValue) throws IllegalArgumentException;

    boolean isStringValid(String value, int stringDataSizeMax) throws IllegalArgumentException;

    /**
     * Creates a string value that fits the given string parameter value.
     */
    ArgoCfgParamTypedValue createString(String value, ArgoCfgParamTypedValue stringParamValue) throws IllegalArgumentException;

    boolean isValidUInt8(int value);

    boolean isValidUInt16(int value);

    boolean isValidUInt32(long value);
}

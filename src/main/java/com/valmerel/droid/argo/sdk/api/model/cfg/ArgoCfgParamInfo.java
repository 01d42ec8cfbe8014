package com.valmerel.droid.argo.sdk.api.model.cfg;

/**
 * A configuration parameter of a lock as read from it: its key, flags, current value and the
 * constraints on the values that may be written. Each optional constraint is a has-method paired
 * with a getter.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration
 */
public interface ArgoCfgParamInfo {

    int getKey();

    int getGroup();

    ArgoCfgParamType getValueType();

    boolean isWritable();

    boolean isSystemCritical();

    boolean isHidden();

    boolean isDeveloperMode();

    boolean isLocked();

    ArgoCfgParamTypedValue getCurrentValue();

    boolean hasValueRange();

    ArgoCfgParamTypedValue getValueRangeMin();

    ArgoCfgParamTypedValue getValueRangeMax();

    boolean isValueInRange(ArgoCfgParamTypedValue value) throws IllegalArgumentException;

    boolean hasPickerValues();

    ArgoCfgParamTypedValue[] getPickerValues();

    boolean hasStepValue();

    ArgoCfgParamTypedValue getStepValue();
}

package com.valmerel.droid.argo.sdk.api.model.cfg;

/**
 * Value type of a lock configuration parameter. Every constant has a counterpart in the
 * parameter types of the lock protocol.
 */
public enum ArgoCfgParamType {
    BOOLEAN,
    BOOLEAN_TRIGGER,
    PASSAGE_MODE_SCHEDULE,
    PASSWORD,
    PICKER_UINT8,
    PICKER_UINT16,
    PICKER_UINT32,
    STEP_UINT8,
    STEP_UINT16,
    STEP_UINT32,
    STRING,
    TIME_PROFILE,
    UBYTE_ARR,
    UINT8,
    UINT16,
    UINT32,
    VFU_PROFILE
}

/*
 * Turns a map holding a configuration parameter type name and its value into a typed SDK value
 * object. The type name selects a factory method. Scalar values are cast directly, while schedule,
 * time-profile and VFU-profile values arrive as nested maps that their own builders convert first.
 * The previous value given at construction is passed on only when a string or password value is
 * created.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.cfg;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp.ArgoPassageModeScheduleBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp.ArgoTimeProfileBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.vfu.ArgoVfuProfileBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;

import java.util.HashMap;

public class ArgoCfgParamTypeBuilder implements IArgoModelFlutterBuilder<ArgoCfgParamTypedValue> {
    /**
     * Previous value of the parameter, given at construction and read only as the second argument
     * when string and password values are created.
     */
    ArgoCfgParamTypedValue currentValue;

    public ArgoCfgParamTypeBuilder(ArgoCfgParamTypedValue currentValue) {
        this.currentValue = currentValue;
    }

    @Override
    public ArgoCfgParamTypedValue toArgoObj(HashMap<String, Object> map) {
        // The incoming name carries a prefix that is stripped before the enum lookup, so
        // "ArgoSdkCfgParamType.UINT16" becomes UINT16; a name with no matching constant makes
        // valueOf throw IllegalArgumentException.
        ArgoCfgParamType argoCfgParamType = ArgoCfgParamType.valueOf(map.get("argoCfgParamType").toString().replace("ArgoSdkCfgParamType.", ""));
        // This local shadows the field, so the field is reached only through this.currentValue
        // below; a type that has no case here leaves this null, and null is returned.
        ArgoCfgParamTypedValue currentValue = null;

        // The factory is reached through the SDK instance, which this chain dereferences without a
        // null check.
        ArgoCfgParamTypedValueFactory argoCfgParamTypedValueFactory = ArgoSdk.getInstanceOrNull().getModelMgr().getCfgParamTypedValueFactory();
        switch (argoCfgParamType){
            case BOOLEAN:
                currentValue = argoCfgParamTypedValueFactory.createBooleanValue((Boolean) map.get("argoCfgParamValue"));
                break;
            case BOOLEAN_TRIGGER:
                currentValue = argoCfgParamTypedValueFactory.createBooleanTrigger((Boolean) map.get("argoCfgParamValue"));
                break;
            case STRING:
            case PASSWORD:
                currentValue = argoCfgParamTypedValueFactory.createString((String) map.get("argoCfgParamValue"), this.currentValue);
                break;


            // Numeric types other than UINT32 and PICKER_UINT32 must arrive boxed as Integer. A Long
            // from the channel fails the cast with ClassCastException. The UINT32 types accept any
            // Number.
            case UINT8:
                currentValue = argoCfgParamTypedValueFactory.createUInt8((Integer) map.get("argoCfgParamValue"));
                break;
            case UINT16:
                currentValue = argoCfgParamTypedValueFactory.createUInt16((Integer) map.get("argoCfgParamValue"));
                break;
            case UINT32:
                // Number.longValue accepts both Integer and Long boxes, so a value such as
                // 4000000000, too large for an int, still converts.
                currentValue = argoCfgParamTypedValueFactory.createUInt32(((Number) map.get("argoCfgParamValue")).longValue());
                break;

            case PICKER_UINT8:
                currentValue = argoCfgParamTypedValueFactory.createPickerUInt8((Integer) map.get("argoCfgParamValue"));
                break;

            case PICKER_UINT16:
                currentValue = argoCfgParamTypedValueFactory.createPickerUInt16((Integer) map.get("argoCfgParamValue"));
                break;
            case PICKER_UINT32:
                currentValue = argoCfgParamTypedValueFactory.createPickerUInt32(((Number) map.get("argoCfgParamValue")).longValue());
                break;


            case PASSAGE_MODE_SCHEDULE:
                // The unchecked cast requires the value to be a HashMap with string keys; the
                // nested builder does the field-by-field conversion.
                HashMap<String, Object> passageModeSchedule = (HashMap<String, Object>) map.get("argoCfgParamValue");
                currentValue = argoCfgParamTypedValueFactory.createPassageModeSchedule(new ArgoPassageModeScheduleBuilder().toArgoObj(passageModeSchedule));
                break;
            case TIME_PROFILE:
                HashMap<String, Object> timeProfile = (HashMap<String, Object>) map.get("argoCfgParamValue");
                currentValue = argoCfgParamTypedValueFactory.createTimeProfile(new ArgoTimeProfileBuilder().toArgoObj(timeProfile));
                break;
            case VFU_PROFILE:
                HashMap<String, Object> vfuProfile = (HashMap<String, Object>) map.get("argoCfgParamValue");
                currentValue = argoCfgParamTypedValueFactory.createVfuProfile(new ArgoVfuProfileBuilder().toArgoObj(vfuProfile));
                break;
        }
        return currentValue;
    }
}

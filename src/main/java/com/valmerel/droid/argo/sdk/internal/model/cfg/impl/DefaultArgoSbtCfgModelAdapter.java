/*
 * Converts configuration values and parameter descriptions between the Sbt core model and Argo
 * wrappers. Wrapping maps the core type to its Argo type through the enum mapper. For schedule and
 * profile values it also wraps the payload through the matching sub-adapter, so the result carries
 * both forms. The create methods go the other way, unwrapping an Argo schedule or profile into a
 * core value and keeping the Argo object as the model. Parameter info is wrapped by applying the
 * same value wrapping to its current value, range bounds, picker values and step.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;

public final class DefaultArgoSbtCfgModelAdapter implements IArgoSbtCfgModelAdapter {

    /**
     * Created per adapter instance; it holds no state beyond its fixed tables.
     */
    private final DefaultArgoCfgParamTypeEnumMapper cfgParamTypeEnumMapper = new DefaultArgoCfgParamTypeEnumMapper();

    private final DefaultArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter;

    private final DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;

    private final DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;

    /**
     * All three sub-adapters are mandatory, because wrapping and creating schedule and profile
     * values call into them.
     */
    public DefaultArgoSbtCfgModelAdapter(DefaultArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter,
                                         DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter,
                                         DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter) throws IllegalArgumentException {
        if (passageModeScheduleModelAdapter == null)
            throw new IllegalArgumentException("'null' argument");

        if (timeProfileModelAdapter == null)
            throw new IllegalArgumentException("'null' argument");

        if (vfuProfileModelAdapter == null)
            throw new IllegalArgumentException("'null' argument");

        this.passageModeScheduleModelAdapter = passageModeScheduleModelAdapter;
        this.timeProfileModelAdapter = timeProfileModelAdapter;
        this.vfuProfileModelAdapter = vfuProfileModelAdapter;
    }

    @Override
    public final SbtCfgParamType unwrapParamType(ArgoCfgParamType cfgParamType) throws IllegalArgumentException {
        // A null type or one without a mapping yields null rather than an exception.
        return cfgParamTypeEnumMapper.getForeignEntity(cfgParamType);
    }

    /**
     * Shared by every wrapping path; a null input gives null, so optional values in parameter info
     * stay null.
     */
    private SbtArgoCfgParamTypedValue wrapTypedValue(SbtCfgParamTypedValue typedValue) {
        if (typedValue == null) {
            return null;
        }
        final SbtCfgParamType sbtType = typedValue.getType();
        final ArgoCfgParamType mappedType = cfgParamTypeEnumMapper.getArgoValue(sbtType);
        // Core types with no Argo counterpart are refused here instead of producing a wrapper with
        // a null type.
        if (mappedType == null) {
            throw new IllegalArgumentException("unsupported type: "+ sbtType);
        }
        final AbstractArgoModelForeignEntityWrapper typedValueModel;
        // Only the three structured types get a model object; for example a TIME_PROFILE value has
        // its core profile wrapped by the time-profile adapter.
        switch (mappedType) {
            case PASSAGE_MODE_SCHEDULE:
                typedValueModel = passageModeScheduleModelAdapter.wrapPassageModeSchedule(typedValue.getValueAsPassageModeSchedule());
                break;
            case TIME_PROFILE:
                typedValueModel = timeProfileModelAdapter.wrapTimeProfile(typedValue.getValueAsTimeProfile());
                break;
            case VFU_PROFILE:
                typedValueModel = vfuProfileModelAdapter.wrapVfuProfile(typedValue.getValueAsVfuProfile());
                break;
            // Plain scalar, string and byte-array types get no separate model object.
            default:
                typedValueModel = null;
                break;
        }
        // Stores the core value alongside its mapped type and the optional model.
        return new SbtArgoCfgParamTypedValue(typedValue, mappedType, typedValueModel);
    }

    @Override
    public final SbtArgoCfgParamTypedValue createPassageModeScheduleParamTypedValue(ArgoPassageModeSchedule argoSchedule) throws IllegalArgumentException {
        if (argoSchedule == null)
            throw new IllegalArgumentException("'null' argument");
        // The schedule is converted to its core form first; the null check above keeps the
        // sub-adapter from receiving null.
        final SbtCfgParamTypedValue sbtParamTypedValue = SbtCfgParamTypedValue.createPassageModeSchedule(passageModeScheduleModelAdapter.unwrapPassageModeSchedule(argoSchedule));
        // The caller's Argo object itself becomes the model, rather than a freshly wrapped copy of
        // the core schedule.
        return new SbtArgoCfgParamTypedValue(sbtParamTypedValue, ArgoCfgParamType.PASSAGE_MODE_SCHEDULE, argoSchedule);

    }

    @Override
    public final SbtArgoCfgParamTypedValue createTimeProfileParamTypedValue(ArgoTimeProfile argoTimeProfile) throws IllegalArgumentException {
        if (argoTimeProfile == null)
            throw new IllegalArgumentException("'null' argument");
        final SbtCfgParamTypedValue sbtParamTypedValue = SbtCfgParamTypedValue.createTimeProfile(timeProfileModelAdapter.unwrapTimeProfile(argoTimeProfile));
        return new SbtArgoCfgParamTypedValue(sbtParamTypedValue, ArgoCfgParamType.TIME_PROFILE, argoTimeProfile);

    }

    @Override
    public final SbtArgoCfgParamTypedValue createVfuProfileParamTypedValue(ArgoVfuProfile argoVfuProfile) throws IllegalArgumentException {
        if (argoVfuProfile == null)
            throw new IllegalArgumentException("'null' argument");
        final SbtCfgParamTypedValue sbtParamTypedValue = SbtCfgParamTypedValue.createVfuProfile(vfuProfileModelAdapter.unwrapVfuProfile(argoVfuProfile));
        return new SbtArgoCfgParamTypedValue(sbtParamTypedValue, ArgoCfgParamType.VFU_PROFILE, argoVfuProfile);

    }

    @Override
    public final SbtCfgParamTypedValue unwrapParamTypedValue(ArgoCfgParamTypedValue argoValue) throws IllegalArgumentException {
        if (argoValue == null) {
            return null;
        }
        // Extracts the wrapped core entity and casts it; a value that wraps something other than a
        // core typed value fails with ClassCastException.
        return (SbtCfgParamTypedValue) ArgoModelWrapUtils.unwrapForeignEntity(argoValue);
    }
    @Override
    public final SbtArgoCfgParamTypedValue wrapParamTypedValue(SbtCfgParamTypedValue typedValue) {
        return wrapTypedValue(typedValue);
    }

    @Override
    public final SbtArgoCfgParamInfo wrapParamInfo(SbtCfgParamInfo cfgParamInfo) {
        if (cfgParamInfo == null)
            return null;

        // The current value is always passed through; if it is null the wrapped current value is
        // null too.
        final SbtArgoCfgParamTypedValue wrappedCurrentValue = wrapTypedValue(cfgParamInfo.getCurrentValue());
        final SbtArgoCfgParamTypedValue wrappedRangeMinValue;
        final SbtArgoCfgParamTypedValue wrappedRangeMaxValue;
        // Range, picker and step parts are optional, and each absent part is passed on as null.
        if (cfgParamInfo.hasValueRange()) {
            final SbtCfgParamValueRange sbtValueRange = cfgParamInfo.getValueRange();
            wrappedRangeMinValue = wrapTypedValue(sbtValueRange.getMinValue());
            wrappedRangeMaxValue = wrapTypedValue(sbtValueRange.getMaxValue());
        } else {
            wrappedRangeMinValue = null;
            wrappedRangeMaxValue = null;
        }
        final ArgoCfgParamTypedValue[] wrappedPickerValues;
        if (cfgParamInfo.hasPickerValues()) {
            final SbtCfgParamTypedValue[] sbtPickerValues = cfgParamInfo.getPickerValues().getValues();
            // Picker values keep their order, one wrapped value per core value, e.g. three core
            // choices give a three-element array.
            wrappedPickerValues = new ArgoCfgParamTypedValue[sbtPickerValues.length];
            for (int i = 0; i < sbtPickerValues.length; i++) {
                wrappedPickerValues[i] = wrapTypedValue(sbtPickerValues[i]);
            }
        } else {
            wrappedPickerValues = null;
        }
        final SbtArgoCfgParamTypedValue wrappedStepValue;
        if (cfgParamInfo.hasStepValue()) {
            wrappedStepValue = wrapTypedValue(cfgParamInfo.getStepValue());
        } else {
            wrappedStepValue = null;
        }
        // The original core info is kept next to every wrapped part.
        return new SbtArgoCfgParamInfo(cfgParamInfo, wrappedCurrentValue, wrappedRangeMinValue, wrappedRangeMaxValue, wrappedPickerValues, wrappedStepValue);
    }
}

/*
 * Declares the contract for converting configuration-parameter types, typed values and parameter
 * descriptions between the Argo model and the Sbt core model. Wrapping turns a core value or info
 * into its Argo-side Sbt wrapper, and unwrapping goes back to the core type. The three create
 * methods build a typed value from an Argo passage-mode schedule, time profile or VFU profile.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.SbtArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.SbtArgoCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public interface IArgoSbtCfgModelAdapter {

    SbtCfgParamType unwrapParamType(ArgoCfgParamType cfgParamType) throws IllegalArgumentException;

    SbtArgoCfgParamTypedValue wrapParamTypedValue(SbtCfgParamTypedValue value);

    SbtArgoCfgParamInfo wrapParamInfo(SbtCfgParamInfo info);

    SbtArgoCfgParamTypedValue createPassageModeScheduleParamTypedValue(ArgoPassageModeSchedule argoSchedule) throws IllegalArgumentException;

    SbtArgoCfgParamTypedValue createTimeProfileParamTypedValue(ArgoTimeProfile argoTimeProfile) throws IllegalArgumentException;

    SbtArgoCfgParamTypedValue createVfuProfileParamTypedValue(ArgoVfuProfile argoVfuProfile) throws IllegalArgumentException;

    /**
     * Inverse of wrapParamTypedValue: takes an Argo typed value and yields the core value it
     * stands for.
     */
    SbtCfgParamTypedValue unwrapParamTypedValue(ArgoCfgParamTypedValue argoValue) throws IllegalArgumentException;

}

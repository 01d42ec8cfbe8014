/*
 * Turns a map from the Flutter side into an ArgoVfuProfile by reading an enabled flag, a time-unit
 * name and a validity value, then feeding them to the SDK model manager's VFU profile builder.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.vfu;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuTimeUnit;

import java.util.HashMap;

public class ArgoVfuProfileBuilder implements IArgoModelFlutterBuilder<ArgoVfuProfile> {
  @Override
  public ArgoVfuProfile toArgoObj(HashMap<String, Object> map) {
    // Unboxing cast: a missing key or a non-Boolean value throws before any builder work.
    boolean isEnabled = (boolean) map.get("isEnabled");
    // Strips the type-name prefix, so "ArgoSdkVfuTimeUnit.NAME" becomes "NAME" for valueOf; a name
    // with no matching constant throws IllegalArgumentException.
    ArgoVfuTimeUnit validityTimeUnit = ArgoVfuTimeUnit.valueOf(map.get("validityTimeUnit").toString().replace("ArgoSdkVfuTimeUnit.", ""));
    int validityValue = (int) map.get("validityValue");
    return ArgoSdk.getInstanceOrNull().getModelMgr().createVfuProfileBuilder()
        .setEnabled(isEnabled)
        .setValidityTimeUnit(validityTimeUnit)
        .setValidityValue(validityValue)
        .build();
  }
}

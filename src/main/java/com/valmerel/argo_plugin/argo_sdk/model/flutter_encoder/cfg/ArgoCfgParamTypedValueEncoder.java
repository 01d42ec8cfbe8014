/*
 * Encodes one ArgoCfgParamTypedValue as a map holding its type name under argoCfgParamType and its
 * payload under argoCfgParamValue. The payload is chosen by a chain of canGetValueAs checks.
 * Scalars, bytes and strings are stored as they are, while passage-mode schedules, time profiles
 * and VFU profiles go through their own encoders and are nested as maps.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.cfg;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp.ArgoPassageModeScheduleEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp.ArgoTimeProfileEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.vfu.ArgoVfuProfileEncoder;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import java.util.HashMap;

public class ArgoCfgParamTypedValueEncoder implements IArgoModelFlutterEncoder {
  ArgoCfgParamTypedValue argoCfgParamTypedValue;

  public ArgoCfgParamTypedValueEncoder(ArgoCfgParamTypedValue argoCfgParamTypedValue) {
    this.argoCfgParamTypedValue = argoCfgParamTypedValue;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final HashMap<String, Object> map = new HashMap<>();
    map.put("argoCfgParamType", argoCfgParamTypedValue.getType().name());
    // The first check that passes wins, so the order (boolean, bytes, int, long, string, then the
    // structured types) decides the branch if a value would satisfy more than one; if none pass,
    // the map carries only the type name.
    if (argoCfgParamTypedValue.canGetValueAsBoolean())                        map.put("argoCfgParamValue", argoCfgParamTypedValue.getValueAsBoolean());
    else if (argoCfgParamTypedValue.canGetValueAsBytes())                     map.put("argoCfgParamValue", argoCfgParamTypedValue.getValueAsBytes());
    else if (argoCfgParamTypedValue.canGetValueAsInt())                       map.put("argoCfgParamValue", argoCfgParamTypedValue.getValueAsInt());
    else if (argoCfgParamTypedValue.canGetValueAsLong())                      map.put("argoCfgParamValue", argoCfgParamTypedValue.getValueAsLong());
    else if (argoCfgParamTypedValue.canGetValueAsString()) {
    map.put("argoCfgParamValue", argoCfgParamTypedValue.getValueAsString());
    // Only string values add stringDataSizeMax, sending the maximum data size the SDK reports for
    // the string alongside the text.
    map.put("stringDataSizeMax", argoCfgParamTypedValue.getStringDataSizeMax());
  }
    else if (argoCfgParamTypedValue.canGetValueAsPassageModeSchedule())       map.put("argoCfgParamValue", new ArgoPassageModeScheduleEncoder(argoCfgParamTypedValue.getValueAsPassageModeSchedule()).toMap());
    else if (argoCfgParamTypedValue.canGetValueAsTimeProfile())               map.put("argoCfgParamValue", new ArgoTimeProfileEncoder(argoCfgParamTypedValue.getValueAsTimeProfile()).toMap());
    else if (argoCfgParamTypedValue.canGetValueAsVfuProfile())                map.put("argoCfgParamValue", new ArgoVfuProfileEncoder(argoCfgParamTypedValue.getValueAsVfuProfile()).toMap());
    return map;
  }
}

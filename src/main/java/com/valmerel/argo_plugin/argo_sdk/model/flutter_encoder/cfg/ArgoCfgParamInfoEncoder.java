/*
 * Flattens an ArgoCfgParamInfo into a HashMap for the Flutter side. The key, group, type name and
 * flags go in directly, while the current value, the range bounds and the picker values are each
 * encoded into nested maps by ArgoCfgParamTypedValueEncoder. Optional parts sit behind boolean
 * keys that are always written.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.cfg;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import java.util.HashMap;

public class ArgoCfgParamInfoEncoder implements IArgoModelFlutterEncoder {
  private ArgoCfgParamInfo argoCfgParamInfo;

  public ArgoCfgParamInfoEncoder(ArgoCfgParamInfo argoCfgParamInfo) {
    this.argoCfgParamInfo = argoCfgParamInfo;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final HashMap<String, Object> map = new HashMap<>();
    final ArgoCfgParamTypedValueEncoder currentValueEncoder = new ArgoCfgParamTypedValueEncoder(argoCfgParamInfo.getCurrentValue());
    map.put("key", argoCfgParamInfo.getKey());
    map.put("group", argoCfgParamInfo.getGroup());
    // The value type travels as its enum constant name, not as an object.
    map.put("valueType", argoCfgParamInfo.getValueType().name());
    map.put("isWritable", argoCfgParamInfo.isWritable());
    map.put("isSystemCritical", argoCfgParamInfo.isSystemCritical());
    map.put("isHidden", argoCfgParamInfo.isHidden());
    map.put("isDeveloperMode", argoCfgParamInfo.isDeveloperMode());
    map.put("isLocked", argoCfgParamInfo.isLocked());
    map.put("currentValue", currentValueEncoder.toMap());
    // This flag is written either way, so a reader checks it before looking up valueRangeMin and
    // valueRangeMax, which exist only when it is true.
    map.put("hasValueRange", argoCfgParamInfo.hasValueRange());
    if (argoCfgParamInfo.hasValueRange()) {
      map.put("valueRangeMin", new ArgoCfgParamTypedValueEncoder(argoCfgParamInfo.getValueRangeMin()).toMap());
      map.put("valueRangeMax", new ArgoCfgParamTypedValueEncoder(argoCfgParamInfo.getValueRangeMax()).toMap());
    }
    map.put("hasPickerValues", argoCfgParamInfo.hasPickerValues());
    if (argoCfgParamInfo.hasPickerValues()) {
      ArgoCfgParamTypedValue[] pickerValues = argoCfgParamInfo.getPickerValues();
      // Picker values are stored flat: with a count of 3 the keys are pickerValue_0, pickerValue_1
      // and pickerValue_2, so the count bounds the reader's loop.
      map.put("pickerValuesCount", pickerValues.length);
      for (int i = 0; i < pickerValues.length; i++) {
        final ArgoCfgParamTypedValueEncoder pickerValueEncoder = new ArgoCfgParamTypedValueEncoder(pickerValues[i]);
        map.put("pickerValue_" + i, pickerValueEncoder.toMap());
      }
    }
    return map;
  }
}

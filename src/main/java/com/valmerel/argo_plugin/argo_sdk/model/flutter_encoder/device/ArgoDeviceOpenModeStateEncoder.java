/*
 * Copies the five open-mode flags of an ArgoDeviceOpenModesState into a flat map of booleans with
 * no nesting; ArgoDeviceSystemStateEncoder embeds that map under argoDeviceOpenModeState.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenModesState;

import java.util.HashMap;

public class ArgoDeviceOpenModeStateEncoder implements IArgoModelFlutterEncoder {
  private ArgoDeviceOpenModesState argoDeviceOpenModesState;

  public ArgoDeviceOpenModeStateEncoder(ArgoDeviceOpenModesState argoDeviceOpenModesState) {
    this.argoDeviceOpenModesState = argoDeviceOpenModesState;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final HashMap<String, Object> map = new HashMap<>();
    // isAny is taken from the state object as reported rather than recomputed here from the four
    // flags below.
    map.put("isAny", argoDeviceOpenModesState.isAny());
    map.put("isVipMode", argoDeviceOpenModesState.isVipMode());
    map.put("isPassageModeNormal", argoDeviceOpenModesState.isPassageModeNormal());
    map.put("isPassageModeLight", argoDeviceOpenModesState.isPassageModeLight());
    map.put("isPrivacyMode", argoDeviceOpenModesState.isPrivacyMode());
    return map;
  }
}

/*
 * Encodes an ArgoDeviceSystemState as a map of support and status flags plus enum names for
 * operational mode, battery level and device generation. The open-modes sub-state is encoded by
 * ArgoDeviceOpenModeStateEncoder and nested under argoDeviceOpenModeState, and
 * ArgoDeviceScanResultEncoder nests this whole map under argoDeviceSystemState.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;

import java.util.HashMap;

public class ArgoDeviceSystemStateEncoder implements IArgoModelFlutterEncoder {
  private ArgoDeviceSystemState argoDeviceSystemState;

  public ArgoDeviceSystemStateEncoder(ArgoDeviceSystemState argoDeviceSystemState) {
    this.argoDeviceSystemState = argoDeviceSystemState;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final ArgoDeviceOpenModeStateEncoder argoDeviceOpenModeStateEncoder = new ArgoDeviceOpenModeStateEncoder(argoDeviceSystemState.getOpenModesState());

    final HashMap<String, Object> map = new HashMap<>();
    map.put("isDoorStatusSupported", argoDeviceSystemState.isDoorStatusSupported());
    // Door status is written even when isDoorStatusSupported is false, so the receiver should read
    // the two together; the same goes for the invitation pair below.
    map.put("isDoorStatusClosed", argoDeviceSystemState.isDoorStatusClosed());
    map.put("isInvitationSupported", argoDeviceSystemState.isInvitationSupported());
    map.put("isInvitationPending", argoDeviceSystemState.isInvitationPending());
    map.put("isUserLoginSupported", argoDeviceSystemState.isUserLoginSupported());
    map.put("isAuxBatteryLow", argoDeviceSystemState.isAuxBatteryLow());
    map.put("argoDeviceOperationalMode", argoDeviceSystemState.getOperationalMode().name());
    map.put("argoDeviceOpenModeState", argoDeviceOpenModeStateEncoder.toMap());
    // Enum fields are sent as constant names, so renaming a constant in the SDK changes the
    // strings the Flutter side receives.
    map.put("argoDeviceBatteryLevel", argoDeviceSystemState.getBatteryLevel().name());
    map.put("isBt5Device", argoDeviceSystemState.isBt5Device());
    map.put("deviceGeneration", argoDeviceSystemState.getDeviceGeneration().name());
    map.put("theftProtectionEnabled", argoDeviceSystemState.isTheftProtectionEnabled());
    return map;
  }
}

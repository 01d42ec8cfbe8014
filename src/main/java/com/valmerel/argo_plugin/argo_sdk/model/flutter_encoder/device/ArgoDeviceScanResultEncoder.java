/*
 * Encodes a device scan result for Flutter: the device address as a hex string, the name, the
 * RSSI, the device type name and a nested system-state map from ArgoDeviceSystemStateEncoder. An
 * extended system state, when present, is nested the same way.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;

import java.util.HashMap;

public class ArgoDeviceScanResultEncoder implements IArgoModelFlutterEncoder {
  private ArgoScanResult argoScanResult;

  public ArgoDeviceScanResultEncoder(ArgoScanResult argoScanResult) {
    this.argoScanResult = argoScanResult;
  }

  @Override
  public HashMap<String, Object> toMap() {
    // The constructor only wraps the state; the nested map is built by the toMap call at the put
    // below.
    final ArgoDeviceSystemStateEncoder argoDeviceSystemStateEncoder = new ArgoDeviceSystemStateEncoder(argoScanResult.getDeviceSystemState());
    final HashMap<String, Object> map = new HashMap<>();
    map.put("address", argoScanResult.getDeviceAddress().getAsHexString());
    map.put("deviceName", argoScanResult.getDeviceName());
    map.put("rssi", argoScanResult.getRssi());
    map.put("argoDeviceType", argoScanResult.getDeviceType().name());
    map.put("argoDeviceSystemState",  argoDeviceSystemStateEncoder.toMap());

    final boolean hasExtStateFlag = argoScanResult.hasDeviceSystemStateExt();
    // The flag key is always written, while argoDeviceSystemStateExt is present only when it is
    // true, so readers must test the flag first.
    map.put("hasArgoDeviceSystemStateExt",  hasExtStateFlag);
    if (hasExtStateFlag) {
      final ArgoDeviceSystemStateExtEncoder argoDeviceSystemStateExtEncoder = new ArgoDeviceSystemStateExtEncoder(argoScanResult.getDeviceSystemStateExt());
      map.put("argoDeviceSystemStateExt", argoDeviceSystemStateExtEncoder.toMap());
    }

    return map;
  }
}

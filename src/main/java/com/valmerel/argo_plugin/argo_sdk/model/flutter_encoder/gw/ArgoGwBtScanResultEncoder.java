package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.gw;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;

import java.util.HashMap;

/**
 * Encodes a gateway found by a BT scan. The address travels as its hex string form; rssi is null
 * when the scan did not report it.
 */
public class ArgoGwBtScanResultEncoder implements IArgoModelFlutterEncoder {
  private ArgoGwBtScanResult argoGwBtScanResult;

  public ArgoGwBtScanResultEncoder(ArgoGwBtScanResult argoGwBtScanResult) {
    this.argoGwBtScanResult = argoGwBtScanResult;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final HashMap<String, Object> map = new HashMap<>();
    map.put("timestampMs", argoGwBtScanResult.getTimestampMs());
    map.put("rssi", argoGwBtScanResult.getRssi());
    map.put("gwBtAddress", argoGwBtScanResult.getGwBtAddress().getAsHexString());
    map.put("gwName", argoGwBtScanResult.getGwName());
    return map;
  }
}

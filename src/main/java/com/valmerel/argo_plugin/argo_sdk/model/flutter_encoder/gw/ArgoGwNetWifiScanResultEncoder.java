package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.gw;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;

import java.util.HashMap;

/**
 * Encodes one Wi-Fi network seen by a gateway scan. The BSSID travels as its hex string form, band
 * and capabilities as the gateway reports them.
 */
public class ArgoGwNetWifiScanResultEncoder implements IArgoModelFlutterEncoder {
  private ArgoGwNetWifiScanResult argoGwNetWifiScanResult;

  public ArgoGwNetWifiScanResultEncoder(ArgoGwNetWifiScanResult argoGwNetWifiScanResult) {
    this.argoGwNetWifiScanResult = argoGwNetWifiScanResult;
  }

  @Override
  public HashMap<String, Object> toMap() {
    final HashMap<String, Object> map = new HashMap<>();
    map.put("bssid", argoGwNetWifiScanResult.getBssid().getAsHexString());
    map.put("ssid", argoGwNetWifiScanResult.getSsid());
    map.put("band", argoGwNetWifiScanResult.getBand());
    map.put("signalStrength", argoGwNetWifiScanResult.getSignalStrength());
    map.put("capabilities", argoGwNetWifiScanResult.getCapabilities());
    return map;
  }
}

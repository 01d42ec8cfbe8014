/*
 * Turns one ArgoDeviceSystemStateExt into a HashMap for the Flutter side, reading the state anew
 * on every toMap call and copying the pending flags into a fresh list.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Encodes a device's extended system state. The pending flags travel as a list of booleans, in bit
 * index order.
 */
public class ArgoDeviceSystemStateExtEncoder implements IArgoModelFlutterEncoder {
  private ArgoDeviceSystemStateExt argoDeviceSystemStateExt;

  public ArgoDeviceSystemStateExtEncoder(ArgoDeviceSystemStateExt argoDeviceSystemStateExt) {
    this.argoDeviceSystemStateExt = argoDeviceSystemStateExt;
  }

  @Override
  public HashMap<String, Object> toMap() {
    // The for-each keeps the source order, so list index n holds flag n; an empty source gives an
    // empty list, and a null one throws NullPointerException here.
    final ArrayList<Boolean> logUnreadEventPendingFlags = new ArrayList<>();
    for (boolean flag : argoDeviceSystemStateExt.getLogUnreadEventPendingFlags()) {
      logUnreadEventPendingFlags.add(flag);
    }

    final HashMap<String, Object> map = new HashMap<>();
    map.put("logUnreadEventPendingFlags", logUnreadEventPendingFlags);
    map.put("isPeripheralWarning", argoDeviceSystemStateExt.isPeripheralWarning());
    return map;
  }
}

/*
 * Contract for encoders that flatten an SDK model into a map for Flutter.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder;

import java.util.HashMap;

public interface IArgoModelFlutterEncoder {
  HashMap<String, Object> toMap();
}

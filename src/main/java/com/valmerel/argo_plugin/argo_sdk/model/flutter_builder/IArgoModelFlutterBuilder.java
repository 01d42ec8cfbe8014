/*
 * Declares a single conversion from a string-keyed HashMap into a model object of type T.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder;

import java.util.HashMap;

public interface IArgoModelFlutterBuilder<T> {
    T toArgoObj(HashMap<String, Object> map);
}

/*
 * Marker interface with no methods, implemented by the success, error and not-implemented result
 * classes.
 */
package com.valmerel.argo_plugin.argo_sdk.model.result;

public interface IMethodResult {
}

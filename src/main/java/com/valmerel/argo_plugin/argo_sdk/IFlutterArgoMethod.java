/*
 * Contract for a service that handles one Flutter method call and returns its result.
 */
package com.valmerel.argo_plugin.argo_sdk;

import androidx.annotation.NonNull;

import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;

import io.flutter.plugin.common.MethodCall;

public interface IFlutterArgoMethod {
	IMethodResult onMethodCall(@NonNull MethodCall call);
}

/*
 * IMethodResult that has no fields or methods.
 */
package com.valmerel.argo_plugin.argo_sdk.model.result;

public class NotImplementedResult implements IMethodResult {
}

/*
 * An empty subclass that gives DefaultFlutterStream's inherited behaviour its own type.
 */
package com.valmerel.argo_plugin.argo_sdk.stream;

public class ArgoUserStream extends DefaultFlutterStream{
}

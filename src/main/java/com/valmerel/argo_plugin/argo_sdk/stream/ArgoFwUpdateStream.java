/*
 * Adds nothing to DefaultFlutterStream, so all of its behaviour is inherited.
 */
package com.valmerel.argo_plugin.argo_sdk.stream;

public class ArgoFwUpdateStream extends DefaultFlutterStream {
}

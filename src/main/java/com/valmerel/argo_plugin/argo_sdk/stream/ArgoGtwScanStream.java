package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for gateway scan */
public class ArgoGtwScanStream extends DefaultFlutterStream {
}

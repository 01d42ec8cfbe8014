package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for device scan */
public class ArgoScanStream extends DefaultFlutterStream {
}

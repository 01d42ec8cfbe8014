package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for WL conn */
public class ArgoWlStream extends DefaultFlutterStream {
}

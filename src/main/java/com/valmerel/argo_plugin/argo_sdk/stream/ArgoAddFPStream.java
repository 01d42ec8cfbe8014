package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for adding user fingerprint */
public class ArgoAddFPStream extends DefaultFlutterStream {
}

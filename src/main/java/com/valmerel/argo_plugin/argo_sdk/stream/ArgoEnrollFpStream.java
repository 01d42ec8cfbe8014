package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for enroll fp scan */
public class ArgoEnrollFpStream extends DefaultFlutterStream {
}

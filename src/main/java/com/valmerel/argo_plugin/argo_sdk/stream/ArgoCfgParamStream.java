package com.valmerel.argo_plugin.argo_sdk.stream;

/** Stream handler for reading a device cfg */
public class ArgoCfgParamStream extends DefaultFlutterStream {
}

package com.valmerel.argo_plugin.argo_application.stream;

import com.valmerel.argo_plugin.argo_sdk.stream.DefaultFlutterStream;

/** Stream handler for deep links */
public class ArgoDeepLinkStream extends DefaultFlutterStream {
}

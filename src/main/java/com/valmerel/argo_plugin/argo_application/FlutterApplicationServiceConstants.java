/*
 * Holds string prefixes for application method names; the zip and deep link prefixes each extend
 * the shared application prefix, giving for example ARGO_APPLICATION_ZIP_.
 */
package com.valmerel.argo_plugin.argo_application;

public class FlutterApplicationServiceConstants {

    public static final String ARGO_APPLICATION_PREFIX = "ARGO_APPLICATION_";
    public static final String ARGO_ZIP_SERVICES_PREFIX = ARGO_APPLICATION_PREFIX + "ZIP_";
    public static final String ARGO_APPLICATION_DEEPLINK_SERVICES_PREFIX = ARGO_APPLICATION_PREFIX + "DEEPLINK_";
}

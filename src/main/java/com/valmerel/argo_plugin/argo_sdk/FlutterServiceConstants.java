/*
 * String prefixes that group method-channel names by service. The users prefix is the start of
 * every name FlutterArgoUsersService dispatches on.
 */
package com.valmerel.argo_plugin.argo_sdk;

public class FlutterServiceConstants {
    public static final String ARGO_SDK_PREFIX = "ARGO_SDK_";
    public static final String ARGO_SDK_MGR_SERVICES_PREFIX = "ARGO_SDK_MGR_";
    public static final String ARGO_SDK_DEVICE_SERVICES_PREFIX = "ARGO_SDK_DEVICE_";
    public static final String ARGO_SDK_GATEWAY_SERVICES_PREFIX = "ARGO_SDK_GATEWAY_";
    public static final String ARGO_SDK_CFG_SERVICES_PREFIX = "ARGO_SDK_CFG_";
    public static final String ARGO_SDK_USERS_SERVICES_PREFIX = "ARGO_SDK_USERS_";
    public static final String ARGO_SDK_PERIPHERAL_SERVICES_PREFIX = "ARGO_SDK_PERIPHERAL_";
    public static final String ARGO_SDK_FW_SERVICES_PREFIX = "ARGO_SDK_FW_";
    public static final String ARGO_SDK_LOG_SERVICES_PREFIX = "ARGO_SDK_LOG_";

    public static final String OPEN_HAND_FREE_PREFIX = "OPEN_HAND_FREE_";
    /**
     * Built by concatenation, so it is "OPEN_HAND_FREE_" followed by "SETTIGS_SERVICE_", spelled
     * as it stands.
     */
    public static final String OPEN_HAND_FREE_SETTIGS_SERVICE_PREFIX = OPEN_HAND_FREE_PREFIX + "SETTIGS_SERVICE_";
    public static final String OPEN_HAND_FREE_SERVICE_PREFIX = OPEN_HAND_FREE_PREFIX + "SERVICE_";
}

/*
 * Error codes that separate a failed lock connection from a failed open.
 */
package com.valmerel.argo_plugin.open_hand_free

enum class ArgoCommandWrapperError {
    ArgoDeviceConnectFailureCode,
    ArgoDeviceIoFailureCode
}

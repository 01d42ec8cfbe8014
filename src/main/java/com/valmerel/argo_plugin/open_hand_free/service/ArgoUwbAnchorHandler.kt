/*
 * Callback the anchor invokes after each lock open attempt.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import com.valmerel.uwbdroidsdk.domain.api.UwbDevice

interface ArgoUwbAnchorHandler {
    fun lockOpened(uwbDevice: UwbDevice)
}

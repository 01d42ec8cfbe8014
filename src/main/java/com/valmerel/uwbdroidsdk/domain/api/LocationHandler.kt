/*
 * Receiver set on LocationController.locationHandler for movement changes and errors.
 */
package com.valmerel.uwbdroidsdk.domain.api

interface LocationHandler {
    fun isWalking()
    fun isStationary()
    fun onError(error: Exception)
}

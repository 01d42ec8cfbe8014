package com.valmerel.argo_plugin.open_hand_free

/**
 * The superclass gets no message or cause. The underlying failure, if any, is only in exception.
 */
class ArgoPluginException(
        val argoPluginError: ArgoPluginError,
        val exception: Exception?
) : Exception()

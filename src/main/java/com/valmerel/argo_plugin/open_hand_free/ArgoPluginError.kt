package com.valmerel.argo_plugin.open_hand_free

/**
 * Why a plug-in call was refused: BadArgs means a missing activity or missing or mistyped call
 * arguments.
 */
enum class ArgoPluginError {
    BadArgs
}

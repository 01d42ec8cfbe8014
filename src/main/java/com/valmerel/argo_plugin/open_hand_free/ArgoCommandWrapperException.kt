/*
 * Pairs an error code with the caught cause, both kept in fields instead of Exception's own cause.
 */
package com.valmerel.argo_plugin.open_hand_free

class ArgoCommandWrapperException(
        val argoCommandWrapperError: ArgoCommandWrapperError,
        val exception: Exception?
) : Exception()

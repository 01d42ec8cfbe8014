/*
 * Two-way conversion contract between a representation type R and an internal type I.
 */
package com.valmerel.uwbdroidsdk.core.utils

interface Codec<R, I> {
    fun encode(internalObj: I): R
    fun decode(representationObj: R): I
}

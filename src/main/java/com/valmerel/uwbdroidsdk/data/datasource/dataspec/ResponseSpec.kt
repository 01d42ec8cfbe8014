/*
 * Validates received bytes, throwing DataSpecException when they break the expected format.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec

interface ResponseSpec {
    @Throws(DataSpecException::class)
    fun checkData(data: ByteArray)
}

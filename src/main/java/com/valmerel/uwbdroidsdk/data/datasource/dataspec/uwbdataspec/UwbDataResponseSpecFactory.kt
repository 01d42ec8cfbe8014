/*
 * Supplies ResponseSpec validators matching the init, configure-and-start and stop requests; every
 * factory method may throw DataSpecException.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec

interface UwbDataResponseSpecFactory {

    @Throws(DataSpecException::class)
    fun createConfAndStartResponseDataSpec(): ResponseSpec

    @Throws(DataSpecException::class)
    fun createInitResponseDataSpec(): ResponseSpec

    @Throws(DataSpecException::class)
    fun createStopResponseDataSpec(): ResponseSpec
}

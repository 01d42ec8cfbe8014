/*
 * Builds request specs for the UWB session steps: init, configure-and-start with spec version,
 * session id, preamble index, channel and controlee address, and stop. Only configure-and-start
 * declares DataSpecException.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec

interface UwbDataRequestSpecFactory {

    @Throws(DataSpecException::class)
    fun createConfAndStartRequestDataSpec(
        specVerMajor: Short,
        specVerMinor: Short,
        sessionId: Int,
        preambleIndex: Byte,
        channel: Byte,
        controleeAddress: ByteArray,
    ): RequestSpec

    fun createInitRequestDataSpec(): RequestSpec

    fun createStopRequestDataSpec(): RequestSpec
}

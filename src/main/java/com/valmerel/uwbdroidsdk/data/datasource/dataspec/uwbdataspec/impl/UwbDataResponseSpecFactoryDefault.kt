/*
 * Describes the reply expected for each request: its command byte and total length, which
 * UwbDefaultResponseSpec.checkData enforces. The length counts the command byte itself. So the
 * configure-and-start and stop replies, at length 1, must be just that byte, while the init reply
 * is 19 bytes with the command byte first.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.response.UwbDefaultResponseSpec

class UwbDataResponseSpecFactoryDefault : UwbDataResponseSpecFactory {

    override fun createInitResponseDataSpec(): ResponseSpec {
        return UwbDefaultResponseSpec(
            dataCmdExpected = 0x01,
            dataLenExpected = 19,
        )
    }

    override fun createConfAndStartResponseDataSpec(): ResponseSpec {
        return UwbDefaultResponseSpec(
            dataCmdExpected = 0x02,
            dataLenExpected = 1,
        )
    }

    override fun createStopResponseDataSpec(): ResponseSpec {
        return UwbDefaultResponseSpec(
            dataCmdExpected = 0x03,
            dataLenExpected = 1,
        )
    }
}

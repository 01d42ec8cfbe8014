/*
 * Validates proximity responses. The shared checks run first with opcode 0x01, and then the
 * payload must be exactly nine bytes, so a valid frame is 13 bytes long. Parsed len and payload
 * stay on the instance, as in the base class.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.response

import android.util.Log
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecError
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException

class IseoProximityDataResponseSpec: IseoDefaultResponseSpec(OP_CODE) {

    companion object {
        const val TAG = "IseoProximityDataResponseSpec"

        const val OP_CODE = 0x01.toByte()

        const val PAYLOAD_LEN_EXPECTED: Byte = 9
    }

    @Throws(DataSpecException::class)
    override fun checkData(data: ByteArray) {
        super.checkData(data)

        // When super.checkData returns normally, len has already been set, so in practice only the
        // comparison with nine decides here.
        if(super.len == null || super.len != PAYLOAD_LEN_EXPECTED) {
            ("expected payload len: $PAYLOAD_LEN_EXPECTED, received " + super.len)
                .also {
                    Log.e(TAG, "checkData: $it")
                    throw DataSpecException(DataSpecError.LEN_ERROR, it)
                }
        }
    }
}

/*
 * Builds the command frames sent to the UWB device for init, configure-and-start and stop. Each
 * method wraps a command byte and an optional payload in a UwbDefaultRequestSpec, whose data
 * property puts the command byte first. All three use SHORT_TIMEOUT_MS as the wait for a reply.
 * Only the configure-and-start request carries a payload, and only it can fail, when the controlee
 * address has the wrong length.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl

import android.util.Log
import com.valmerel.uwbdroidsdk.core.constants.SHORT_TIMEOUT_MS
import com.valmerel.uwbdroidsdk.core.utils.toByteArray
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecError
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataRequestSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.request.UwbDefaultRequestSpec

class UwbDataRequestSpecFactoryDefault : UwbDataRequestSpecFactory {

    companion object {
        const val TAG = "UwbDataRequestSpecFactory"
    }

    override fun createInitRequestDataSpec(): RequestSpec {
        return UwbDefaultRequestSpec(
            cmd = 0xa5.toByte(),
            payload = null,
            timeout = SHORT_TIMEOUT_MS
        )
    }

    override fun createConfAndStartRequestDataSpec(
        specVerMajor: Short,
        specVerMinor: Short,
        sessionId: Int,
        preambleIndex: Byte,
        channel: Byte,
        controleeAddress: ByteArray
    ): RequestSpec {
        // The address must be exactly 2 bytes; any other length is logged and rejected with
        // LEN_ERROR before a frame is built.
        if (controleeAddress.size != 2) {
            val msg = "expected controleeAddress len: ${2}, received ${controleeAddress.size}"
            Log.e(TAG, "createConfAndStartRequestDataSpec: $msg")
            throw DataSpecException(
                DataSpecError.LEN_ERROR,
                msg
            )
        }
        // Payload order is fixed: major, minor, session id, preamble index, channel, two constant
        // 0x01 bytes, then the 2-byte address; toByteArray decides how many bytes the first three
        // fields take.
        return UwbDefaultRequestSpec(
            cmd = 0x0b,
            payload = (specVerMajor.toByteArray()
                .plus(specVerMinor.toByteArray()))
                .plus(sessionId.toByteArray())
                .plus(preambleIndex)
                .plus(channel)
                .plus(0x01.toByte())
                .plus(0x01.toByte())
                .plus(controleeAddress),
            timeout = SHORT_TIMEOUT_MS
        )
    }

    override fun createStopRequestDataSpec(): RequestSpec {
        return UwbDefaultRequestSpec(
            cmd = 0x0c,
            payload = null,
            timeout = SHORT_TIMEOUT_MS
        )
    }
}

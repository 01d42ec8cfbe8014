/*
 * Validates an Iseo response frame laid out as opcode, status, length byte, payload and CRC-8.
 * checkData runs its checks in order, logs and throws DataSpecException at the first failure, and
 * fills len and payload while parsing. Subclasses call it first and then add their own checks on
 * those fields. Because the parsed values live on the instance, a spec reused across frames holds
 * whatever the most recent call left there.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.response

import android.util.Log
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecError
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.calcCrc8

open class IseoDefaultResponseSpec(private val opCode: Byte):ResponseSpec {
    /**
     * Set from the third byte by checkData; null until a frame gets that far.
     */
    var len:Byte? = null
    var payload:ByteArray? = null

    companion object {
        const val TAG = "IseoDefaultResponseSpec"

        const val STATUS_CODE_ERR_NONE: Byte = 0x00.toByte()
    }

    @Throws(DataSpecException::class)
    override fun checkData(data: ByteArray) {
        // Two bytes are needed before the opcode and status can be read.
        if(data.size < 2) {
            ("expected min len >= 2, received " + data.size).also {
                Log.e(TAG, "checkData: $it")
                throw DataSpecException(DataSpecError.LEN_ERROR, it)
            }
        }

        if(data[0] != opCode) {
            ("expected opCode: " + opCode.toInt() + ", received " + data[0].toInt())
                .also {
                    Log.e(TAG, "checkData: $it")
                    throw DataSpecException(DataSpecError.INVALID_DATA, it)
                }
        }

        // A nonzero status rejects the frame before any length check, so an error reply may be
        // only two bytes long.
        if(data[1] != STATUS_CODE_ERR_NONE) {
            ("Status code error received: " + data[1].toInt())
                .also {
                    Log.e(TAG, "checkData: $it")
                    throw DataSpecException(DataSpecError.STATUS_CODE_ERROR, it)
                }
        }

        if(data.size < 3) {
            ("expected min len >= 3, received " + data.size).also {
                Log.e(TAG, "checkData: $it")
                throw DataSpecException(DataSpecError.LEN_ERROR, it)
            }
        }

        len = data[2]

        // Size must equal 3 header bytes plus len payload bytes plus 1 CRC byte; len 9 needs 13
        // bytes. A length byte of 0x80 or more reads as negative, so such frames fail here.
        if(data.size != len!! + 4) {
            ("expected len: " + (len!! + 4) + ", received " + data.size)
                .also {
                    Log.e(TAG, "checkData: $it")
                    throw DataSpecException(DataSpecError.LEN_ERROR, it)
                }
        }

        // Payload spans indices 3 through len + 2; with len 0 it is empty.
        payload = data.sliceArray(3 until len!! + 3)

        // Index len + 3 is the last byte, since the size check forced size to equal len + 4.
        val crcReceived = data[len!! + 3]
        // The CRC is recomputed over every byte except the trailing checksum.
        val crcCalculated = calcCrc8(data.sliceArray(0..data.size-2))


        if(crcCalculated != crcReceived) {
            ("expected Crc8: " + crcCalculated + ", received " + crcReceived)
                .also {
                    Log.e(TAG, "checkData: $it")
                    throw DataSpecException(DataSpecError.INVALID_DATA, it)
                }
        }
    }
}

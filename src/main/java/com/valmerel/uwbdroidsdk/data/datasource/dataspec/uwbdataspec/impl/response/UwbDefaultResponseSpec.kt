/*
 * Checks a raw reply against an expected length and command byte. It returns normally on a match
 * and throws DataSpecException otherwise. The class is open so other response specs can extend it.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.response

import android.util.Log
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecError
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec

open class UwbDefaultResponseSpec(
    private val dataCmdExpected: Byte,
    private val dataLenExpected: Int,
) : ResponseSpec {

    companion object {
        const val TAG = "UwbDefaultResponseSpec"
    }

    override fun checkData(data: ByteArray) {
        // Length is checked first, so a frame of the wrong size reports LEN_ERROR even if its
        // first byte is also wrong, and data[0] is read only once the size matches.
        if (data.size != dataLenExpected) {
            val msg = "expected len: $dataLenExpected, received ${data.size}"
            Log.e(TAG, "checkData: $msg")
            throw DataSpecException(
                DataSpecError.LEN_ERROR,
                msg
            )
        } else if (data[0] != dataCmdExpected) {
            // Bytes are printed as signed ints, so a command byte of 0xA5 would show as -91.
            val msg = "expected cmd: ${dataCmdExpected.toInt()}, received ${data[0].toInt()}"
            Log.e(TAG, "checkData: $msg")
            throw DataSpecException(
                DataSpecError.INVALID_DATA,
                msg
            )
        }
    }

}

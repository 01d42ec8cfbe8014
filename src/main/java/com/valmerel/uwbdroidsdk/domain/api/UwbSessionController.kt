/*
 * Starts ranging with a connected UwbDevice, returning results as a Flow, and stops it again;
 * stopping can also fail with DataSpecException.
 */
package com.valmerel.uwbdroidsdk.domain.api

import androidx.core.uwb.RangingResult

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.domain.error.UwbSessionException

import kotlinx.coroutines.flow.Flow

interface UwbSessionController {
    @Throws(UwbSessionException::class)
    suspend fun startSession(uwbDevice: UwbDevice): Flow<RangingResult>
    @Throws(UwbSessionException::class, DataSpecException::class)
    suspend fun stopSession(uwbDevice: UwbDevice)
}

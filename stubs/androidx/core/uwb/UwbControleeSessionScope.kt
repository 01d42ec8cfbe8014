// Stand-in for androidx.core.uwb.UwbControleeSessionScope (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A ranging session in which the phone is the controlee.
 */
class UwbControleeSessionScope internal constructor(
    /**
     * The address the controller has to range with.
     */
    val localAddress: UwbAddress
) {
    /**
     * Ranging starts when the flow is collected and stops when the collector is cancelled. With no
     * chip behind this stand-in, no result is ever emitted.
     */
    fun prepareSession(parameters: RangingParameters): Flow<RangingResult> = flow {
        awaitCancellation()
    }
}

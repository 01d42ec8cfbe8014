// Stand-in for androidx.core.uwb.UwbManager (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

import android.content.Context

/**
 * Entry point to the phone's UWB chip. This stand-in has no chip behind it: its sessions get a
 * random local address and measure nothing.
 */
class UwbManager private constructor() {

    companion object {
        @JvmStatic
        fun createInstance(context: Context): UwbManager {
            return UwbManager()
        }
    }

    /**
     * Each call opens a new controlee session scope.
     */
    suspend fun controleeSessionScope(): UwbControleeSessionScope {
        return UwbControleeSessionScope(UwbAddress.createRandomShortAddress())
    }
}

// Stand-in for androidx.core.uwb.UwbComplexChannel (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

/**
 * The UWB channel and preamble index a session ranges on.
 */
class UwbComplexChannel(val channel: Int, val preambleIndex: Int)

// Stand-in for androidx.core.uwb.RangingParameters (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

/**
 * The settings of one ranging session, as agreed with the peers.
 */
class RangingParameters(
    val uwbConfigType: Int,
    val sessionId: Int,
    val subSessionId: Int,
    val sessionKeyInfo: ByteArray?,
    val subSessionKeyInfo: ByteArray?,
    val complexChannel: UwbComplexChannel?,
    val peerDevices: List<UwbDevice>,
    val updateRateType: Int
)

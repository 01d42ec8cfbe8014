// Stand-in for androidx.core.uwb.RangingResult (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

/**
 * One event of a ranging session, about one peer.
 */
abstract class RangingResult internal constructor(val device: UwbDevice) {

    /**
     * A new measurement of the peer.
     */
    class RangingResultPosition(device: UwbDevice) : RangingResult(device)

    /**
     * The peer left the session.
     */
    class RangingResultPeerDisconnected(device: UwbDevice) : RangingResult(device)
}

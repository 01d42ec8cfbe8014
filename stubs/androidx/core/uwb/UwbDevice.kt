// Stand-in for androidx.core.uwb.UwbDevice (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

/**
 * A ranging peer, known by its UWB address.
 */
class UwbDevice(val address: UwbAddress) {

    companion object {
        @JvmStatic
        fun createForAddress(address: ByteArray): UwbDevice {
            return UwbDevice(UwbAddress(address))
        }
    }
}

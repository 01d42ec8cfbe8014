// Stand-in for androidx.core.uwb.UwbAddress (the phone's UWB chip; androidx.core.uwb is not served).
package androidx.core.uwb

import java.security.SecureRandom

/**
 * A UWB device address, 2 bytes for a short address.
 */
class UwbAddress(val address: ByteArray) {

    internal companion object {
        private const val SHORT_ADDRESS_LEN = 2

        fun createRandomShortAddress(): UwbAddress {
            val address = ByteArray(SHORT_ADDRESS_LEN)
            SecureRandom().nextBytes(address)
            return UwbAddress(address)
        }
    }
}

package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Capability mask of a device, as told in its server info. Bit 0 RFID, 1 PIN, 2 fingerprint, 3
 * invitation, 4 privacy, 5 passage mode, 6 TLV login, 7 door status, 8 open inability, 9 TLV
 * firmware download info, 10 BT reader central, 11 BT reader peripheral, 12 RFID indirect, 13
 * PIN indirect, 14 fingerprint indirect, 15 UWB.
 *
 * @see com.valmerel.io.simplybt.core.model.info.SbtInfoServer
 */
public final class SbtDeviceCapabilities extends AbstractSimplePojo {

    private final long value;

    public SbtDeviceCapabilities(long v) throws IllegalArgumentException {
        ArgUtils.assertUInt32(v);
        this.value = v;
    }

    public final long getValue() {
        return this.value;
    }

    private boolean isEnabled(int bit) {
        ArgUtils.assertInRange(bit, 0, 31);
        return (value & (1L << bit)) != 0;
    }

    public final boolean isRfidCapability() {
        return isEnabled(0);
    }

    public final boolean isPinCapability() {
        return isEnabled(1);
    }

    public final boolean isFingerprintCapability() {
        return isEnabled(2);
    }

    public final boolean isInvitationCapability() {
        return isEnabled(3);
    }

    public final boolean isPrivacyCapability() {
        return isEnabled(4);
    }

    public final boolean isPassageModeCapability() {
        return isEnabled(5);
    }

    public final boolean isTlvLoginCapability() {
        return isEnabled(6);
    }

    public final boolean isDoorStatusCapability() {
        return isEnabled(7);
    }

    /**
     * True when the device cannot be opened by a Bluetooth user at all.
     */
    public final boolean isOpenInability() {
        return isEnabled(8);
    }

    public final boolean isTlvFwDownloadInfoCapability() {
        return isEnabled(9);
    }

    public final boolean isBtReaderCentralCapability() {
        return isEnabled(10);
    }

    public final boolean isBtReaderPeripheralCapability() {
        return isEnabled(11);
    }

    public final boolean isRfidIndirectCapability() {
        return isEnabled(12);
    }

    public final boolean isPinIndirectCapability() {
        return isEnabled(13);
    }

    public final boolean isFingerprintIndirectCapability() {
        return isEnabled(14);
    }

    public final boolean isUwbCapability() {
        return isEnabled(15);
    }

}

/*
 * Wraps a notification ID byte, range-checked 0..255 in the constructor. The constants are
 * ordinary instances for IDs 0x01 to 0x0B, and toString prints the value in hex. A decoded ID is
 * always a new object, so compare it to the constants by getValue rather than with ==.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte ID of a device notification. The constants name the known ones; the public
 * constructor also accepts any other byte value, as a device may send IDs not known here.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationIdCodec
 */
public final class SbtNotificationId extends AbstractSimplePojo {

    /**
     * The constants cover 0x01 to 0x0B only; no constant has 0x00 or anything above 0x0B.
     */
    public static final SbtNotificationId CFG_CHANGED              = new SbtNotificationId(0X01);
    public static final SbtNotificationId WL_CHANGED               = new SbtNotificationId(0X02);
    public static final SbtNotificationId WL_ADD_PIN               = new SbtNotificationId(0X03);
    public static final SbtNotificationId WL_DUP_PIN               = new SbtNotificationId(0X04);
    public static final SbtNotificationId WL_ADD_RFID              = new SbtNotificationId(0X05);
    public static final SbtNotificationId WL_DUP_RFID              = new SbtNotificationId(0X06);
    public static final SbtNotificationId WL_ADD_FINGERPRINT       = new SbtNotificationId(0X07);
    public static final SbtNotificationId WL_DUP_FINGERPRINT       = new SbtNotificationId(0X08);
    public static final SbtNotificationId FINGERPRINT_ENROLL_START = new SbtNotificationId(0X09);
    public static final SbtNotificationId FINGERPRINT_ENROLL_STEP  = new SbtNotificationId(0X0A);
    public static final SbtNotificationId FINGERPRINT_ENROLL_END   = new SbtNotificationId(0X0B);

    private final int value;

    public SbtNotificationId(int v) throws IllegalArgumentException {
        // 0xFF is accepted and 0x100 is rejected, matching the one-byte wire field.
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Hex output lets logged IDs be read against the constant table.
        return HexStringUtils.uint8ToHexString(this.value);
    }

}

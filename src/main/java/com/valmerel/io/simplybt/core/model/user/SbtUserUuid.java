package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Unique part of a user ID, 1 to 16 raw bytes. How the bytes are made depends on the user type:
 * PIN digits and invitation codes are packed BCD, ISEO card numbers are four big-endian bytes,
 * and the other types carry their UUID as is.
 *
 * @see SbtUserId
 */
public final class SbtUserUuid extends AbstractSimplePojo {

    /**
     * Size of a PIN user UUID: up to 16 digits as packed BCD, unused nibbles set to 0xF.
     */
    static final int PIN_UUID_SIZE = 8;
    /**
     * Size of an ISEO card number UUID: the number as an unsigned 32-bit big-endian value.
     */
    static final int RFID_ISEO_UUID_SIZE = 4;

    private final UBytes data;

    public SbtUserUuid(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertInRange(data.length(), 1, 16);
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

    /**
     * Makes the UUID of a PIN user from 4 to 16 decimal digits, e.g. "12345" gives
     * 0x12 0x34 0x5F 0xFF 0xFF 0xFF 0xFF 0xFF.
     */
    public static SbtUserUuid fromPinDigits(String pin) throws IllegalArgumentException {
        if (pin == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertInRange(pin.length(), 4, 16);
        return new SbtUserUuid(UBytes.createUnsafe(digitsToBcd(pin, PIN_UUID_SIZE)));
    }

    /**
     * Makes the UUID of an ISEO card from its decimal card number, 0 to 4294967295.
     */
    public static SbtUserUuid fromRfidIseoNumber(String cardNumber) throws IllegalArgumentException {
        if (cardNumber == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // At most ten digits, so the parsed value fits a long before the range check.
        ArgUtils.assertInRange(cardNumber.length(), 1, 10);
        for (int i = 0; i < cardNumber.length(); i++) {
            final char c = cardNumber.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("invalid digit at index: " + i);
            }
        }
        return fromRfidIseoNumber(Long.parseLong(cardNumber));
    }

    /**
     * Makes the UUID of an ISEO card from its card number, 0 to 4294967295.
     */
    public static SbtUserUuid fromRfidIseoNumber(long cardNumber) throws IllegalArgumentException {
        ArgUtils.assertUInt32(cardNumber);
        final byte[] arr = new byte[RFID_ISEO_UUID_SIZE];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (byte) (cardNumber >>> (8 * (arr.length - 1 - i)));
        }
        return new SbtUserUuid(UBytes.createUnsafe(arr));
    }

    /**
     * Makes the UUID of an invitation user: the code's digits as packed BCD.
     */
    public static SbtUserUuid fromInvitationCode(SbtUserInvitationCode code) throws IllegalArgumentException {
        if (code == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final String digits = code.getValue();
        return new SbtUserUuid(UBytes.createUnsafe(digitsToBcd(digits, (digits.length() + 1) / 2)));
    }

    /**
     * Packs decimal digits two to a byte, high nibble first, and fills the rest of the array with
     * 0xF nibbles.
     */
    static byte[] digitsToBcd(String digits, int size) throws IllegalArgumentException {
        if (digits.length() > size * 2) {
            throw new IllegalArgumentException("too many digits: " + digits.length());
        }
        final byte[] arr = new byte[size];
        for (int i = 0; i < size * 2; i++) {
            final int nibble;
            if (i < digits.length()) {
                final char c = digits.charAt(i);
                if (c < '0' || c > '9') {
                    throw new IllegalArgumentException("invalid digit at index: " + i);
                }
                nibble = c - '0';
            } else {
                nibble = 0x0F;
            }
            arr[i / 2] |= (i % 2 == 0) ? (nibble << 4) : nibble;
        }
        return arr;
    }

    /**
     * Reverse of digitsToBcd: reads digits up to the first 0xF nibble.
     */
    static String bcdToDigits(UBytes data) throws IllegalArgumentException {
        final StringBuilder sb = new StringBuilder(data.length() * 2);
        for (int i = 0; i < data.length() * 2; i++) {
            final int b = data.get(i / 2) & 0xFF;
            final int nibble = (i % 2 == 0) ? (b >> 4) : (b & 0x0F);
            if (nibble == 0x0F) {
                break;
            }
            if (nibble > 9) {
                throw new IllegalArgumentException("invalid BCD nibble at index: " + i);
            }
            sb.append((char) ('0' + nibble));
        }
        return sb.toString();
    }

}

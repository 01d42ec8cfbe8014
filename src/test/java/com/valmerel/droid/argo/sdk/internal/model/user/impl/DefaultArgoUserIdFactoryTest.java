/*
 * Checks the user id factory taken from the model manager: each create method sets the user type
 * and sub type, converts the text or bytes to the stored UUID bytes and to the uuidInfo string,
 * and refuses bad sizes or characters with IllegalArgumentException. The helper assertRejected is
 * overloaded for String and byte[] creators so method references to the overloaded factory methods
 * resolve to one form. assertUserId compares type, sub type presence, bytes and info in one call.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;

import org.junit.Test;

/**
 * User ids as the model manager's factory makes them: Bluetooth and account UUIDs of 16 bytes,
 * fingerprint UUIDs of 4, generic RFID UIDs of 1 to 16, ISEO card numbers as a 32-bit big-endian
 * value, PINs of 4 to 16 digits and 10-digit invitation codes as packed BCD padded with 0xF.
 */
public class DefaultArgoUserIdFactoryTest {

    /**
     * Dashed upper-case text; the factory reads it as 16 bytes.
     */
    private static final String UUID16 = "00112233-4455-6677-8899-AABBCCDDEEFF";
    private static final byte[] UUID16_BYTES = bytes(0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
                                                     0x88, 0x99, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF);

    /**
     * Taken from the model manager so the tests cover the factory callers actually get.
     */
    private final ArgoUserIdFactory factory =
            new DefaultArgoModelMgr(new DefaultArgoSbtModelAdapterProvider()).getUserIdFactory();

    /**
     * One interface per argument type gives a method reference such as
     * factory::createFingerprintUserId a single target, picking its String or byte[] overload.
     */
    private interface StringCreator {
        ArgoUserId create(String arg);
    }

    private interface BytesCreator {
        ArgoUserId create(byte[] arg);
    }

    /**
     * Takes ints so values from 0x80 up can be written without casts; (byte) 0xAA keeps the bit
     * pattern and becomes -86.
     */
    private static byte[] bytes(final int... values) {
        final byte[] arr = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            arr[i] = (byte) values[i];
        }
        return arr;
    }

    /**
     * Only IllegalArgumentException counts as a rejection; any other exception escapes and fails
     * the test.
     */
    private static void assertRejected(final StringCreator creator, final String... badArgs) {
        for (final String badArg : badArgs) {
            try {
                creator.create(badArg);
                fail("accepted: " + badArg);
            }
            catch (final IllegalArgumentException expected) {
            }
        }
    }

    private static void assertRejected(final BytesCreator creator, final byte[]... badArgs) {
        for (final byte[] badArg : badArgs) {
            try {
                creator.create(badArg);
                // The message gives the length, or "null", since a null array has no length to
                // print.
                fail("accepted " + (badArg == null ? "null" : badArg.length + " bytes"));
            }
            catch (final IllegalArgumentException expected) {
            }
        }
    }

    /**
     * A null expected sub type also requires hasSubType to be false.
     */
    private static void assertUserId(final ArgoUserType type, final ArgoUserSubType subType, final byte[] uuid,
                                     final String uuidInfo, final ArgoUserId userId) {
        assertEquals(type, userId.getType());
        assertEquals(subType != null, userId.hasSubType());
        assertEquals(subType, userId.getSubType());
        assertArrayEquals(uuid, userId.getUuidData());
        assertEquals(uuidInfo, userId.getUuidInfo());
    }

    @Test
    public void bluetoothIdsCarryTheSubTypeOfTheirCreator() {
        // The info string is the UUID as upper-case hex without dashes.
        final String hex = "00112233445566778899AABBCCDDEEFF";
        // The plain Bluetooth creator sets no sub type; each named creator below sets its own.
        assertUserId(ArgoUserType.BLUETOOTH, null, UUID16_BYTES, hex, factory.createBtUserId(UUID16));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_SMARTPHONE, UUID16_BYTES, hex, factory.createBtSmartphoneUserId(UUID16));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_GATEWAY, UUID16_BYTES, hex, factory.createBtGatewayUserId(UUID16_BYTES));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_RC, UUID16_BYTES, hex, factory.createBtRcUserId(UUID16));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_READER, UUID16_BYTES, hex, factory.createBtReaderUserId(UUID16_BYTES));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_LOCK, UUID16_BYTES, hex, factory.createBtLockUserId(UUID16));
        assertUserId(ArgoUserType.BLUETOOTH, ArgoUserSubType.BT_UWB_ANCHOR, UUID16_BYTES, hex, factory.createBtUwbAnchorUserId(UUID16));
        assertUserId(ArgoUserType.ACCOUNT, null, UUID16_BYTES, hex, factory.createAccountUserId(UUID16));
        // Lower-case input still gives upper-case info; a fingerprint UUID is 4 bytes.
        assertUserId(ArgoUserType.FINGERPRINT, null, bytes(0x0A, 0x0B, 0x0C, 0x0D), "0A0B0C0D", factory.createFingerprintUserId("0a0b0c0d"));
    }

    @Test
    public void uuidsOfTheWrongSizeAreRejectedAndReportedInvalid() {
        // Dropping the last two hex digits leaves 15 bytes; appending "00" makes 17.
        final String short15 = UUID16.substring(0, UUID16.length() - 2);
        final String long17 = UUID16 + "00";
        // Non-hex "zz" in front of a 15-byte text is also rejected.
        assertRejected(factory::createBtSmartphoneUserId, null, short15, long17, "zz" + short15);
        assertRejected(factory::createAccountUserId, null, short15, long17);
        assertRejected(factory::createFingerprintUserId, null, "0a0b0c", "0a0b0c0d0e");
        assertRejected(factory::createBtLockUserId, null, new byte[15], new byte[17]);
        assertRejected(factory::createFingerprintUserId, new byte[3], new byte[5]);
        // Generic RFID UIDs must be 1 to 16 bytes, so empty and 17 bytes are refused.
        assertRejected(factory::createRfidGenericUserId, null, new byte[0], new byte[17]);

        assertTrue(factory.isBtUuidValid(UUID16));
        assertFalse(factory.isBtUuidValid(short15));
        assertFalse(factory.isBtUuidValid(long17));
        assertFalse(factory.isBtUuidValid((String) null));
        assertFalse(factory.isAccountUuidValid(new byte[15]));
        assertTrue(factory.isFingerprintUuidValid("0a0b0c0d"));
        assertFalse(factory.isFingerprintUuidValid(new byte[16]));
        assertTrue(factory.isRfidGenericUidValid(new byte[1]));
        assertTrue(factory.isRfidGenericUidValid(new byte[16]));
        assertFalse(factory.isRfidGenericUidValid(new byte[17]));

        // The info of an RFID UID is its bytes as upper-case hex.
        assertUserId(ArgoUserType.RFID, ArgoUserSubType.RFID_GENERIC, bytes(0x04, 0xA1), "04A1",
                     factory.createRfidGenericUserId(bytes(0x04, 0xA1)));
    }

    @Test
    public void iseoCardNumbersAreUnsigned32BitValues() {
        // 305419896 = 0x12345678
        assertUserId(ArgoUserType.RFID, ArgoUserSubType.RFID_ISEO, bytes(0x12, 0x34, 0x56, 0x78), "305419896",
                     factory.createRfidIseoUserId("305419896"));
        // 2^32 - 1 is the largest card number: four 0xFF bytes, with the info kept in decimal.
        assertUserId(ArgoUserType.RFID, ArgoUserSubType.RFID_ISEO_DESFIRE, bytes(0xFF, 0xFF, 0xFF, 0xFF), "4294967295",
                     factory.createRfidIseoDesfireUserId(4294967295L));
        // Zero still takes four bytes, so the width is fixed at 4.
        assertUserId(ArgoUserType.RFID, ArgoUserSubType.RFID_ISEO, bytes(0x00, 0x00, 0x00, 0x00), "0",
                     factory.createRfidIseoUserId(0L));

        // Refused: null, empty, 2^32, a negative sign, a letter and 11 digits.
        assertRejected(factory::createRfidIseoUserId, null, "", "4294967296", "-1", "12a4", "12345678901");
        try {
            factory.createRfidIseoDesfireUserId(-1L);
            fail("negative card number accepted");
        }
        catch (final IllegalArgumentException expected) {
        }
        assertTrue(factory.isRfidIseoCardNumberValid("4294967295"));
        assertFalse(factory.isRfidIseoCardNumberValid("4294967296"));
        // The long overload applies the same upper bound.
        assertFalse(factory.isRfidIseoCardNumberValid(4294967296L));
    }

    @Test
    public void pinsAndInvitationCodesArePackedBcd() {
        // Digits packed two per byte, 1,2 | 3,4 | 5,F, then 0xFF fill up to 8 bytes, so 16 digits
        // is the most that fits.
        assertUserId(ArgoUserType.PIN, null, bytes(0x12, 0x34, 0x5F, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), "12345",
                     factory.createPinUserId("12345"));
        // Sixteen digits fill all 8 bytes with no fill, and the leading zero is kept in the info.
        assertUserId(ArgoUserType.PIN, null, bytes(0x01, 0x23, 0x45, 0x67, 0x89, 0x01, 0x23, 0x45), "0123456789012345",
                     factory.createPinUserId("0123456789012345"));
        // Three digits is under the 4-digit minimum and 17 over the 16-digit maximum.
        assertRejected(factory::createPinUserId, null, "123", "01234567890123456", "12a4");
        assertTrue(factory.isPinValid("1234"));
        assertFalse(factory.isPinValid("123"));

        // Ten digits pack into exactly 5 bytes, so no 0xF fill appears.
        assertUserId(ArgoUserType.INVITATION, null, bytes(0x01, 0x23, 0x45, 0x67, 0x89), "0123456789",
                     factory.createInvitationUserId("0123456789"));
        // Only exactly ten digits pass: empty, 9, 11 and a letter are refused.
        assertRejected(factory::createInvitationUserId, null, "", "012345678", "01234567890", "012345678a");
        assertFalse(factory.isInvitationCodeValid("012345678"));

        // The random code is only checked for shape: ten digits, valid by the same check, type
        // INVITATION, no sub type.
        final ArgoUserId random = factory.createRandomInvitationUserId();
        assertEquals(ArgoUserType.INVITATION, random.getType());
        assertTrue(random.getUuidInfo().matches("[0-9]{10}"));
        assertTrue(factory.isInvitationCodeValid(random.getUuidInfo()));
        assertNull(random.getSubType());
    }
}

/*
 * Checks the notification codecs: the one-byte notification id, the decoders that turn raw
 * notification data of back-to-back user ID TLVs into user IDs of one type, and the fingerprint
 * enrollment path. That path runs in two steps, the TLV data codec first splitting raw bytes into
 * TLVs and the fingerprint codec then taking the progress TLVs out of them. Each failing case
 * expects InvalidInputException except the empty id, which expects IncompleteInputDataException.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

import org.junit.Test;

/**
 * Notification data as the notification jobs read it: the id that is requested, user ID TLVs of
 * the user list notifications, and the fingerprint enrollment progress TLVs.
 */
public class SbtNotificationCodecTest
{
	/**
	 * Tag 02 for a PIN user, length 10, then UUID sub-TLV 01 of 8 bytes holding the digits 1 to 5
	 * as nibbles and F nibbles for the rest.
	 */
	private static final String PIN_12345 = "02 0A 01 08 12 34 5F FF FF FF FF FF";
	// RFID user, subtype ISEO (sub-TLV 00), card number 42 as UUID (sub-TLV 01)
	private static final String RFID_42 = "00 09 00 01 03 01 04 00 00 00 2A";

	@Test
	public void userIdNotifications() throws Exception
	{
		// The id encodes as a single byte, 05 for this id.
		assertArrayEquals(new byte[] { 0x05 }, new SbtNotificationIdCodec().encode(SbtNotificationId.WL_ADD_RFID));

		// Two copies back to back decode to two equal IDs in order, so a repeated entry is not
		// merged.
		final SbtUserId[] pins = new SbtNotificationPinUserIdDataCodec().decode(raw(PIN_12345 + " " + PIN_12345)).getUserIds();
		final SbtUserId pin = new SbtUserId.Builder().setType(SbtUserType.PIN).setUuid(SbtUserUuid.fromPinDigits("12345")).build();
		assertArrayEquals(new SbtUserId[] { pin, pin }, pins);

		final SbtUserId[] cards = new SbtNotificationRfidUserIdDataCodec().decode(raw(RFID_42)).getUserIds();
		assertEquals(1, cards.length);
		assertEquals(SbtUserSubType.RFID_ISEO, cards[0].getSubType());
		// The UUID bytes 00 00 00 2A come out as the decimal text "42".
		assertEquals("42", cards[0].getUuidInfo());

		// Empty data gives an empty array rather than an exception.
		assertEquals(0, new SbtNotificationFingerprintUserIdDataCodec().decode(new SbtNotificationRawData(UBytes.EMPTY)).getUserIds().length);
	}

	@Test
	public void userIdNotificationChecks() throws Exception
	{
		// every ID must be of the notification's user type
		assertUserIdsFail(new SbtNotificationPinUserIdDataCodec(), PIN_12345 + " " + RFID_42);
		// TLV cut short
		assertUserIdsFail(new SbtNotificationPinUserIdDataCodec(), "02 0A 01 08 12 34");
		// PIN user ID without UUID
		assertUserIdsFail(new SbtNotificationPinUserIdDataCodec(), "02 03 00 01 10");

		try {
			// The id needs one byte; none at all gives IncompleteInputDataException.
			new SbtNotificationIdCodec().decode(UBytes.EMPTY);
			fail("empty notification id decoded");
		} catch (IncompleteInputDataException e) {
			// expected
		}
	}

	@Test
	public void fingerprintEnrollNotification() throws Exception
	{
		final SbtNotificationTlvDataCodec tlvCodec = new SbtNotificationTlvDataCodec();
		final SbtNotificationFingerprintDataCodec fpCodec = new SbtNotificationFingerprintDataCodec();

		// progress TLV 1D (status 00, quality 0x50), a TLV of other tag, progress TLV 1D (status 02)
		final SbtFpEnrollNotification[] entries = fpCodec.decode(tlvCodec.decode(raw("1D 06 01 01 00 02 01 50 05 01 00 1D 03 01 01 02")))
				.getEnrollNotifications();
		// The TLV of tag 05 yields no entry, so only the two 1D TLVs are counted.
		assertEquals(2, entries.length);
		assertEquals(new SbtFpEnrollStatus(0x00), entries[0].getStatus());
		assertEquals(new SbtFpTemplateQuality(0x50), entries[0].getTemplateQuality());
		assertEquals(new SbtFpEnrollStatus(0x02), entries[1].getStatus());
		// The second TLV carries only the status sub-TLV 01, so no quality is set.
		assertFalse(entries[1].hasTemplateQuality());

		// status sub-TLV of 2 bytes
		try {
			// The TLV itself is complete; it is the two-byte status inside it that is rejected.
			fpCodec.decode(tlvCodec.decode(raw("1D 04 01 02 00 00")));
			fail("2-byte status decoded");
		} catch (InvalidInputException e) {
			// expected
		}
	}

	/* helpers */

	private static void assertUserIdsFail(final ISbtNotificationUserDataIdDecoder codec, final String dataHex) throws Exception
	{
		// Typed by the decoder interface rather than one codec class.
		try {
			codec.decode(raw(dataHex));
			fail("decoded: " + dataHex);
		} catch (InvalidInputException e) {
			// expected
		}
	}

	private static SbtNotificationRawData raw(final String s)
	{
		// Same hex parsing as the other tests, with the bytes wrapped as raw notification data.
		final String[] parts = s.trim().split(" +");
		final byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return new SbtNotificationRawData(UBytes.create(arr));
	}
}

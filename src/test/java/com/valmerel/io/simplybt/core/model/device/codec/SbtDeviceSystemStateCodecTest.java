/*
 * Checks the codecs of the 16-bit system state word and its extended form, decoding a word given
 * as an Integer into a state object and encoding it back. The decode checks give words with bits
 * above 15, unknown field values or, for the extended word, a wrong prefix, and expect
 * InvalidInputException.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;

import org.junit.Test;

/**
 * The system state words of the lock advertising, as the scan job decodes them.
 */
public class SbtDeviceSystemStateCodecTest
{
	@Test
	public void stateRoundTrip() throws Exception
	{
		final SbtDeviceSystemStateCodec codec = new SbtDeviceSystemStateCodec();

		// open modes VIP + privacy (bits 8, 11), door closed (7), aux battery low (5), battery LOW
		// (bits 2..4 = 1), operational mode MASTER (bits 0..1 = 1)
		final SbtDeviceSystemState state = codec.decode(Integer.valueOf(0x09A5));
		// Bits 0..1 of 0x09A5 read 01, hence MASTER.
		assertEquals(SbtDeviceOperationalMode.MASTER, state.getOperationalMode());
		// Bits 2..4 of 0x09A5 read 001, hence LEVEL_LOW.
		assertEquals(SbtDeviceBatteryLevel.LEVEL_LOW, state.getBatteryLevel());
		assertTrue(state.isAuxBatteryLow());
		assertFalse(state.isInvitationPending());
		assertTrue(state.isDoorStatusClosed());
		assertTrue(state.getOpenModesState().isVipMode());
		assertFalse(state.getOpenModesState().isPassageModeNormal());
		assertFalse(state.getOpenModesState().isPassageModeLight());
		assertTrue(state.getOpenModesState().isPrivacyMode());
		// Encoding yields 0x09A5 again, so each set bit maps to a field and back.
		assertEquals(Integer.valueOf(0x09A5), codec.encode(state));

		// bits 12..15 carry nothing
		assertEquals(state, codec.decode(Integer.valueOf(0xF9A5)));
	}

	@Test
	public void stateDecodeChecks() throws Exception
	{
		final SbtDeviceSystemStateCodec codec = new SbtDeviceSystemStateCodec();
		// more than 16 bits, operational mode 3, battery level 7
		assertDecodeFails(codec, 0x10000);
		// Bits 0..1 both set give operational mode 3.
		assertDecodeFails(codec, 0x0003);
		// 0x1C sets all of bits 2..4, battery level 7.
		assertDecodeFails(codec, 0x001C);
	}

	@Test
	public void stateExtRoundTripAndPrefix() throws Exception
	{
		final SbtDeviceSystemStateExtCodec codec = new SbtDeviceSystemStateExtCodec();

		// prefix 0xC, log slots 0 and 1 pending (bits 0, 1), peripheral warning (bit 4)
		final SbtDeviceSystemStateExt ext = (SbtDeviceSystemStateExt) codec.decode(Integer.valueOf(0xC013));
		// Bits 0 and 1 of 0x013 set the first two of the four flags, and bit 4 sets the peripheral
		// warning.
		assertArrayEquals(new boolean[] { true, true, false, false }, ext.getLogUnreadEventPendingFlags());
		assertTrue(ext.isPeripheralWarning());
		assertEquals(Integer.valueOf(0xC013), codec.encode(ext));

		// Prefix 0xD instead of 0xC, then no prefix, then bit 16 set above the 16-bit word.
		assertDecodeFails(codec, 0xD013);
		assertDecodeFails(codec, 0x0013);
		assertDecodeFails(codec, 0x1C013);
	}

	/**
	 * Takes the plain ISimpleCodec so both word codecs can share it; the word is boxed because
	 * decode is called with an Integer.
	 */
	private static void assertDecodeFails(final ISimpleCodec codec, final int word) throws Exception
	{
		try {
			codec.decode(Integer.valueOf(word));
			fail("decoded: " + Integer.toHexString(word));
		} catch (InvalidInputException e) {
			// expected
		}
	}
}

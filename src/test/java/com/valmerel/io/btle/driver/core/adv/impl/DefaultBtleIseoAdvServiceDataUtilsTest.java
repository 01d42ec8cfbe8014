package com.valmerel.io.btle.driver.core.adv.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;

import org.junit.Test;

/**
 * ISEO service data as the gateway scan job reads it: an AD entry of type 0x16 holding UUID16
 * 0x180A (little endian), an XOR checksum byte, then version and four big-endian UINT16 fields.
 */
public class DefaultBtleIseoAdvServiceDataUtilsTest {

    private final DefaultBtleAdvDataFactory factory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());

    private BtleIseoAdvServiceData parse(int... record) {
        final byte[] arr = new byte[record.length];
        for (int i = 0; i < record.length; i++) {
            arr[i] = (byte) record[i];
        }
        final DefaultBtleAdvData advData = factory.createAdvData(UBytes.createUnsafe(arr));
        return factory.getIseoAdvServiceDataUtils().safeParseAdvEntry(advData);
    }

    @Test
    public void serviceDataEntryDecodes() {
        // XOR of 01 12 34 56 78 00 01 80 00 = 0x88
        final BtleIseoAdvServiceData data = parse(0x02, 0x01, 0x06,
            0x0D, 0x16, 0x0A, 0x18, 0x88, 0x01, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0x80, 0x00);
        assertEquals(1, data.getAdvVersion());
        assertEquals(0x1234, data.getDeviceId());
        assertEquals(0x5678, data.getSystemId());
        assertEquals(0x0001, data.getDeviceFlags());
        assertEquals(0x8000, data.getSystemFlags());
    }

    @Test
    public void badServiceDataYieldsNull() {
        // wrong checksum
        assertNull(parse(0x0D, 0x16, 0x0A, 0x18, 0x89, 0x01, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0x80, 0x00));
        // another UUID16 (0x180B)
        assertNull(parse(0x0D, 0x16, 0x0B, 0x18, 0x88, 0x01, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0x80, 0x00));
        // one field byte missing
        assertNull(parse(0x0C, 0x16, 0x0A, 0x18, 0x88, 0x01, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0x80));
        // no service data entry at all
        assertNull(parse(0x02, 0x01, 0x06));
    }
}

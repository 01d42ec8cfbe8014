package com.valmerel.io.btle.driver.core.adv.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

import org.junit.Test;

/**
 * A lock's scan record (length-type-data entries, 16-bit values least significant byte first)
 * parsed the way the lock scan job does: advertising data, then the simply-BT parser on the
 * 16-bit service UUID list.
 */
public class DefaultBtleAdvDataTest {

    private final DefaultBtleAdvDataFactory factory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());
    private final DefaultSbtBtAdvertisingParser sbtParser = new DefaultSbtBtAdvertisingParser();

    private static UBytes bytes(int... values) {
        final byte[] arr = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            arr[i] = (byte) values[i];
        }
        return UBytes.createUnsafe(arr);
    }

    @Test
    public void lockScanRecordYieldsNameTypeStateAndProtocolInfo() {
        final DefaultBtleAdvData advData = factory.createAdvData(bytes(
            0x02, 0x01, 0x06,                       // flags
            0x03, 0x02, 0x99, 0x88,                 // incomplete UUID16 list: overridden by the complete one
            0x0D, 0x03,                             // complete UUID16 list, 6 values:
            0x34, 0x12,                             //   0x1234 (foreign)
            0x06, 0xF0,                             //   0xF006 marker = LOCKER
            0x00, 0x00,                             //   marker + 1: not read
            0x15, 0x00,                             //   marker + 2: protocol info GEN_2, TLV login, door status
            0x85, 0x03,                             //   marker + 3: state MASTER, LOW battery, door closed, open modes 3
            0x12, 0xC0,                             //   marker + 4: state ext slot 1 pending, peripheral warning
            0x05, 0x08, 'L', 'c', 'k', '1',         // shortened name: overridden by the complete one
            0x05, 0x09, 'L', 'o', 'c', 'k',         // complete name
            0x00, 0x00, 0x00, 0x00));               // zero length ends the record (scan records are zero padded)

        assertTrue(advData.isValid());
        assertEquals("Lock", advData.getDeviceName());
        final int[] uuid16Values = advData.getServiceUuid16ValueArr();
        assertArrayEquals(new int[] {0x1234, 0xF006, 0x0000, 0x0015, 0x0385, 0xC012}, uuid16Values);
        assertEquals(0xF006, advData.getServiceUuid16Arr()[1].getUuid16Value());

        assertEquals(ESbtDeviceType.LOCKER, sbtParser.parseDeviceType(uuid16Values));
        final SbtDeviceProtocolInfo protocolInfo = sbtParser.parseProtocolInfo(uuid16Values);
        assertEquals(SbtDeviceGeneration.GEN_2, protocolInfo.getDeviceGeneration());
        assertTrue(protocolInfo.isTlvLoginSupported());
        assertFalse(protocolInfo.isInvitationSupported());
        assertTrue(protocolInfo.isDoorStatusSupported());
        final SbtDeviceSystemState state = sbtParser.parseDeviceState(uuid16Values);
        assertEquals(SbtDeviceOperationalMode.MASTER, state.getOperationalMode());
        assertEquals(SbtDeviceBatteryLevel.LEVEL_LOW, state.getBatteryLevel());
        assertTrue(state.isDoorStatusClosed());
        assertFalse(state.isInvitationPending());
        assertEquals(3, state.getOpenModesState().getValue());
        final SbtDeviceSystemStateExt stateExt = sbtParser.parseDeviceStateExt(uuid16Values);
        assertTrue(stateExt.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_1));
        assertFalse(stateExt.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_0));
        assertTrue(stateExt.isPeripheralWarning());
    }

    @Test
    public void brokenRecordsAndListsYieldNothing() {
        // the name entry claims 6 bytes but only 3 follow: the whole record is invalid
        final DefaultBtleAdvData truncated = factory.createAdvData(bytes(0x03, 0x03, 0x06, 0xF0, 0x07, 0x09, 'L', 'o'));
        assertFalse(truncated.isValid());
        assertNull(truncated.getDeviceName());
        assertNull(truncated.getServiceUuid16ValueArr());

        // a UUID16 list of odd length is rejected, the rest of the record stays usable
        final DefaultBtleAdvData oddList = factory.createAdvData(bytes(0x04, 0x03, 0x06, 0xF0, 0x00, 0x03, 0x08, 'L', 'k'));
        assertTrue(oddList.isValid());
        assertNull(oddList.getServiceUuid16ValueArr());
        assertEquals("Lk", oddList.getDeviceName());

        // no marker value (0xF000..0xF03F), an unknown type code, a list too short for the state
        assertNull(sbtParser.parseDeviceType(new int[] {0x1234, 0xF040}));
        assertNull(sbtParser.parseDeviceType(new int[] {0xF003, 0, 0x0015, 0x0385}));
        assertNull(sbtParser.parseDeviceState(new int[] {0xF006, 0, 0x0015}));
        // state ext without its 0xC prefix
        assertNull(sbtParser.parseDeviceStateExt(new int[] {0xF006, 0, 0x0015, 0x0385, 0x0012}));
    }
}

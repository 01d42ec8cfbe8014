/*
 * Checks the model manager's factories: device and gateway Bluetooth addresses are parsed from hex
 * text or bytes, numeric configuration values are held to unsigned ranges, and string values are
 * measured in UTF-8 bytes against a string parameter reported by a lock. Each invalid input is
 * both reported false by the matching isValid method and refused with IllegalArgumentException by
 * the create method. The string cases take their size limit from a lock parameter built through
 * the adapter provider, the same one the manager is built with.
 */
package com.valmerel.droid.argo.sdk.internal.model.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAddressFactory;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGatewayModelMgr;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

import org.junit.Test;

/**
 * The rules of the model manager's factories: lock and gateway addresses (6 bytes, hex text with
 * any separators, shown as colon-separated upper-case hex), configuration values (unsigned
 * ranges, strings measured in UTF-8 bytes and space-padded to the lock's size) and user values.
 */
public class DefaultArgoModelMgrTest {

    /**
     * The bytes every spelling of 00:15:42:AB:CD:EF must parse to.
     */
    private static final byte[] ADDRESS = {0x00, 0x15, 0x42, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    /**
     * Kept as a field so the string test can wrap a lock-reported parameter with the same adapters
     * the manager uses.
     */
    private final DefaultArgoSbtModelAdapterProvider adapters = new DefaultArgoSbtModelAdapterProvider();
    private final DefaultArgoModelMgr modelMgr = new DefaultArgoModelMgr(adapters);

    @Test
    public void addressesAreSixBytesOfHexText() {
        final ArgoDeviceAddressFactory deviceAddresses = modelMgr.getDeviceAddressFactory();
        // The gateway factory comes from its own manager but must follow the same address rules as
        // the device factory.
        final ArgoGwAddressFactory gwAddresses = new DefaultArgoGatewayModelMgr().getGwBtAddressFactory();
        // Colons, no separators and dashes, in either case, all yield the same six bytes and the
        // same upper-case colon form.
        for (final String text : new String[] {"00:15:42:AB:CD:EF", "001542abcdef", "00-15-42-ab-cd-ef"}) {
            assertTrue(text, deviceAddresses.isValid(text));
            assertEquals("00:15:42:AB:CD:EF", deviceAddresses.create(text).getAsHexString());
            assertArrayEquals(ADDRESS, deviceAddresses.create(text).getAsByteArr());
            assertTrue(text, gwAddresses.isValidBtAddress(text));
            assertEquals("00:15:42:AB:CD:EF", gwAddresses.createBtAddress(text).getAsHexString());
        }
        assertEquals("00:15:42:AB:CD:EF", deviceAddresses.create(ADDRESS).getAsHexString());
        assertArrayEquals(ADDRESS, gwAddresses.createBtAddress(ADDRESS).getAsByteArr());

        // too short, too long, not hex (dropped, then too short), empty, null
        for (final String bad : new String[] {"00:15:42:AB:CD", "00:15:42:AB:CD:EF:01", "00:15:42:AB:CD:XY", "", null}) {
            // String.valueOf prints "null" for the null case, so the assertion message never fails
            // to build.
            assertFalse(String.valueOf(bad), deviceAddresses.isValid(bad));
            assertFalse(String.valueOf(bad), gwAddresses.isValidBtAddress(bad));
            try {
                deviceAddresses.create(bad);
                fail("device address accepted: " + bad);
            }
            catch (final IllegalArgumentException expected) {
            }
            try {
                gwAddresses.createBtAddress(bad);
                fail("gateway address accepted: " + bad);
            }
            catch (final IllegalArgumentException expected) {
            }
        }
        // Byte arrays must be exactly 6 long: 5, 7 and null fail both the check and creation.
        for (final byte[] bad : new byte[][] {new byte[5], new byte[7], null}) {
            assertFalse(deviceAddresses.isValid(bad));
            assertFalse(gwAddresses.isValidBtAddress(bad));
            try {
                deviceAddresses.create(bad);
                fail("device address bytes accepted");
            }
            catch (final IllegalArgumentException expected) {
            }
            try {
                gwAddresses.createBtAddress(bad);
                fail("gateway address bytes accepted");
            }
            catch (final IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void cfgValuesKeepTheirUnsignedRangesAndStringSizes() {
        final ArgoCfgParamTypedValueFactory values = modelMgr.getCfgParamTypedValueFactory();
        // The unsigned maxima 255, 65535 and 4294967295 (2^32 - 1) are accepted and read back
        // unchanged, and each picker variant reports its own type.
        assertEquals(ArgoCfgParamType.UINT8, values.createUInt8(255).getType());
        assertEquals(Integer.valueOf(255), values.createUInt8(255).getValueAsInt());
        assertEquals(ArgoCfgParamType.PICKER_UINT16, values.createPickerUInt16(65535).getType());
        assertEquals(Long.valueOf(4294967295L), values.createUInt32(4294967295L).getValueAsLong());
        assertEquals(ArgoCfgParamType.PICKER_UINT32, values.createPickerUInt32(0L).getType());
        assertTrue(values.isValidUInt8(255) && values.isValidUInt16(65535) && values.isValidUInt32(4294967295L));
        // One past each maximum, and -1 for UINT8, are invalid.
        assertFalse(values.isValidUInt8(256) || values.isValidUInt8(-1));
        assertFalse(values.isValidUInt16(65536) || values.isValidUInt32(4294967296L));
        // Creation enforces the same UINT32 range: -1 and 2^32 throw.
        for (final long bad : new long[] {-1L, 4294967296L}) {
            try {
                values.createUInt32(bad);
                fail("UINT32 accepted: " + bad);
            }
            catch (final IllegalArgumentException expected) {
            }
        }
        // The picker variant is held to the UINT8 range too.
        try {
            values.createPickerUInt8(256);
            fail("UINT8 accepted: 256");
        }
        catch (final IllegalArgumentException expected) {
        }

        // a string parameter of 8 bytes as a lock reports it
        final ArgoCfgParamTypedValue nameParam = adapters.getCfgModelAdapter().wrapParamTypedValue(
                SbtCfgParamTypedValue.createString(SbtCfgValueString.fromStringPadded("Door", 8)));
        // The size limit is the padded size 8, not the 4 characters of "Door".
        assertEquals(8, nameParam.getStringDataSizeMax());
        // 6 characters but 7 UTF-8 bytes, so it fits the 8-byte limit, which the new value takes
        // over from the parameter.
        final ArgoCfgParamTypedValue hall = values.createString("Hall \u00e9", nameParam);
        assertEquals(ArgoCfgParamType.STRING, hall.getType());
        assertEquals("Hall \u00e9", hall.getValueAsString());
        assertEquals(8, hall.getStringDataSizeMax());
        // e-acute is two bytes in UTF-8: of two 7-char strings, 8 bytes fit, 9 do not
        assertTrue(values.isStringValid("Halle \u00e9", nameParam));
        assertFalse(values.isStringValid("Hall \u00e9\u00e9", nameParam));
        // A null string is invalid rather than treated as empty.
        assertFalse(values.isStringValid(null, nameParam));
        try {
            // "Reception" is 9 ASCII bytes, one over the limit.
            values.createString("Reception", nameParam);
            fail("string longer than the parameter accepted");
        }
        catch (final IllegalArgumentException expected) {
        }
        try {
            // The template parameter must itself be a string; a UINT8 one is refused.
            values.createString("Hall", values.createUInt8(1));
            fail("string made from a number parameter");
        }
        catch (final IllegalArgumentException expected) {
        }
    }

    @Test
    public void userValuesAreCheckedBySize() {
        // RFID UIDs of 12 bytes pass and 13 fail; password hashes of 64 pass and 65 fail; null
        // fails both.
        assertTrue(modelMgr.isUserRfidUidValid(new byte[12]));
        assertFalse(modelMgr.isUserRfidUidValid(new byte[13]));
        assertFalse(modelMgr.isUserRfidUidValid(null));
        assertTrue(modelMgr.isUserPasswordHashValid(new byte[64]));
        assertFalse(modelMgr.isUserPasswordHashValid(new byte[65]));
        assertFalse(modelMgr.isUserPasswordHashValid(null));
    }
}

package com.valmerel.droid.argo.sdk.internal.tzdata.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The time zones offered to locks, read from the shipped res/xml/argo_tzdata.xml (through R): each
 * name with its TLV (tag 01, length 04, UTC offset and daylight shift in minutes, big-endian).
 */
@RunWith(RobolectricTestRunner.class)
public class XmlArgoTzDataProviderTest {

    @Test
    public void shippedDataIsReadByExactName() throws Exception {
        final XmlArgoTzDataProvider provider = new XmlArgoTzDataProvider(RuntimeEnvironment.getApplication());

        final List<String> names = provider.getAvailableTimezoneIDs();
        assertEquals(new HashSet<String>(Arrays.asList("UTC", "Europe/Rome", "Europe/London", "America/New_York")),
                     new HashSet<String>(names));
        try {
            names.add("Mars/Olympus");
            fail("name list can be changed");
        }
        catch (final UnsupportedOperationException expected) {
        }

        // +60 min, +60 min DST
        assertArrayEquals(new byte[] {0x01, 0x04, 0x00, 0x3C, 0x00, 0x3C},
                          provider.getTzConfigRawData("Europe/Rome").getData().toArray());
        // -300 min = 0xFED4, +60 min DST
        assertArrayEquals(new byte[] {0x01, 0x04, (byte) 0xFE, (byte) 0xD4, 0x00, 0x3C},
                          provider.getTzConfigRawData("America/New_York").getData().toArray());

        // names match exactly: unknown or differently cased names have no data
        assertTrue(provider.hasTzConfigRawData("UTC"));
        assertFalse(provider.hasTzConfigRawData("europe/rome"));
        assertNull(provider.getTzConfigRawData("europe/rome"));
        assertNull(provider.getTzConfigRawData("Mars/Olympus"));
        for (final String badName : new String[] {null, ""}) {
            try {
                provider.getTzConfigRawData(badName);
                fail("accepted: " + badName);
            }
            catch (final IllegalArgumentException expected) {
            }
        }
    }
}

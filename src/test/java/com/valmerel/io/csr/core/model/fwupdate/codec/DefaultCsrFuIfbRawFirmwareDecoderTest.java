package com.valmerel.io.csr.core.model.fwupdate.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The firmware image of an IFB file as the CSR firmware update uploads it: the decoded base 64
 * data ("AAECAw==" is 00 01 02 03, derived by hand), without the comments; a file without data
 * has nothing to upload.
 *
 * @see DefaultCsrFuIfbRawFirmwareDecoder
 */
public class DefaultCsrFuIfbRawFirmwareDecoderTest {

    private final DefaultCsrFuIfbRawFirmwareDecoder decoder = new DefaultCsrFuIfbRawFirmwareDecoder();

    @Test
    public void firmwareImage() throws Exception {
        assertArrayEquals(new byte[] { 0x00, 0x01, 0x02, 0x03 },
                decoder.decode(ifb("#FW 1.0\nAAECAw==\n")).toArray());
    }

    @Test
    public void noFirmwareData() throws Exception {
        try {
            decoder.decode(ifb("#FW 1.0\n\n"));
            fail("file without firmware data accepted");
        } catch (final InvalidInputException e) {
            // expected
        }
    }

    private static UBytes ifb(final String text) {
        return UBytes.create(text.getBytes(StandardCharsets.UTF_8));
    }
}

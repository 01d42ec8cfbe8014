package com.valmerel.iclc.io.ifb.codec.impl;

import static org.junit.Assert.assertArrayEquals;

import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * IFB files: comment lines kept trimmed, blank lines skipped, the other lines decoded as one
 * base 64 text in order; data with a group cut short is rejected.
 *
 * @see DefaultIfbRawFileDecoder
 */
public class DefaultIfbRawFileDecoderTest {

    @Test
    public void decode() throws Exception {
        final IfbRawFile file = new DefaultIfbRawFileDecoder().decode(
                utf8("# fw 1.2\nZm9v\n\nYmFy\r\n#  end \n/+8=\n"));
        assertArrayEquals(new byte[] { 'f', 'o', 'o', 'b', 'a', 'r', (byte) 0xFF, (byte) 0xEF },
                file.getFwData().toArray());
        assertArrayEquals(new String[] { "fw 1.2", "end" }, file.getComments());
    }

    @Test
    public void errorPaths() throws Exception {
        try {
            new DefaultIfbRawFileDecoder().decode(utf8("#c\nZm9v\nYmF\n"));
            throw new AssertionError("cut data decoded");
        } catch (IncompleteInputException expected) {
            // 11 significant characters
        }
        try {
            new DefaultIfbRawFileDecoder().decode(null);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    private static UBytes utf8(final String text) {
        return UBytes.create(text.getBytes(StandardCharsets.UTF_8));
    }
}

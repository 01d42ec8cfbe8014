/*
 * Checks a base 64 decoder that takes its text as an array of string parts and returns a byte
 * array. It covers the RFC 4648 vectors, groups that run across part boundaries, characters
 * outside the alphabet, and failure cases. Every test goes through the decode helper, which casts
 * the decoder's result to byte[]; assertDecodes and assertFails build on that helper. Failures are
 * matched by exact exception class, so a subclass of the expected exception fails the test.
 */
package com.valmerel.iclc.io.codec.base64.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * Base 64 decoding against the test vectors of RFC 4648, section 10, over text split in parts,
 * and its error paths: too little input, misplaced padding, 'null' parts.
 *
 * @see DefaultBase64Decoder
 */
public class DefaultBase64DecoderTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own decoder.
     */
    private final DefaultBase64Decoder decoder = new DefaultBase64Decoder();

    @Test
    public void rfc4648Vectors() throws Exception {
        assertDecodes("", "");
        // Two padding characters leave one byte from a four-character group, one leaves two bytes,
        // and none leaves three.
        assertDecodes("f", "Zg==");
        assertDecodes("fo", "Zm8=");
        assertDecodes("foo", "Zm9v");
        assertDecodes("foob", "Zm9vYg==");
        assertDecodes("fooba", "Zm9vYmE=");
        assertDecodes("foobar", "Zm9vYmFy");
        // the last two characters of the alphabet, all bits set
        assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xEF }, decode("/+8="));
    }

    @Test
    public void partsAndSkippedCharacters() throws Exception {
        // a group may run on over parts; characters outside the alphabet are skipped
        assertArrayEquals(bytes("foobar"), decode("Zm9vY", "mFy"));
        // The line breaks and the space are skipped, so "Zm9v" and "YmFy" join into the six bytes
        // of "foobar".
        assertArrayEquals(bytes("foobar"), decode("Zm9v\r\n", " YmFy\n"));
        // No parts at all decode to an empty array rather than failing.
        assertArrayEquals(new byte[0], decode());
    }

    @Test
    public void errorPaths() throws Exception {
        // Five significant characters open a second group and leave it unfinished, which counts as
        // incomplete rather than invalid.
        assertFails(IncompleteInputException.class, "Zm9vY");
        // Parts are not padded one by one: "Zm" plus "9" is still one three-character group.
        assertFails(IncompleteInputException.class, "Zm", "9");
        assertFails(InvalidInputException.class, "Z===");
        // Padding with one data character before it, or padding at the very start, is invalid
        // rather than incomplete.
        assertFails(InvalidInputException.class, "=Zm9");
        // A null element inside the parts is invalid input, while a null parts array below is
        // rejected as an illegal argument.
        assertFails(InvalidInputException.class, "Zm9v", null);
        try {
            this.decoder.decode(null);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    private void assertDecodes(final String expected, final String encoded) throws Exception {
        // The encoded text is the assertion message, so a failure names its vector.
        assertArrayEquals(encoded, bytes(expected), decode(encoded));
    }

    private void assertFails(final Class<? extends CodecException> type, final String... encoded) {
        try {
            decode(encoded);
            throw new AssertionError("decoded " + Arrays.toString(encoded));
        } catch (CodecException e) {
            // assertSame on the class demands the exact exception type, not a subtype.
            assertSame(type, e.getClass());
        }
    }

    private byte[] decode(final String... encoded) throws CodecException {
        return (byte[]) this.decoder.decode(encoded);
    }

    private static byte[] bytes(final String text) {
        // US-ASCII maps each character of the expected texts to exactly one byte.
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}

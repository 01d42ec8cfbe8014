/*
 * Builds three small codecs on the codec bases and checks which CodecException type their public
 * encode and decode raise. The subclasses supply only doEncode, which writes to a
 * DefaultByteArrEncoder, and doDecode, which reads from a DefaultByteArrDecoder. The base classes
 * wrap these calls with their own checks: the fixed size for Fixed, full consumption for the
 * strict codec, and conversion of runtime read failures. The helpers match exception classes
 * exactly, so a subtype counts as a failure.
 */
package com.valmerel.iclc.io.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import org.junit.Test;

/**
 * The rules the codec bases give their subclasses: input too short for a fixed size, unread
 * trailing bytes of a strict codec, values out of range, output of the wrong size, and runtime
 * failures all end as the matching {@link CodecException}.
 *
 * @see AbstractFixedSizeDataCodec
 * @see AbstractStrictDataCodec
 * @see AbstractSimpleDataCodec
 */
public class DataCodecBaseTest {

    /** UInt16, big endian; 0x7777 is written with one byte too many */
    private static final class Fixed extends AbstractFixedSizeDataCodec<Integer> {
        Fixed() {
            // Decode needs at least these 2 bytes, and encode must produce exactly 2.
            super(2);
        }

        @Override
        protected void doEncode(final Object value, final DefaultByteArrEncoder encoder) {
            encoder.addUInt16((Integer) value, EByteOrder.BIG_ENDIAN);
            // The extra byte makes the output longer than the declared size; fixedSize expects a
            // plain CodecException for 0x7777.
            if (((Integer) value) == 0x7777) {
                encoder.addUInt8(0);
            }
        }

        @Override
        protected Object doDecode(final DefaultByteArrDecoder decoder) {
            // This method has no length check of its own; the base rejects one-byte input with
            // IncompleteInputDataException before it gets here.
            return decoder.readUInt16(EByteOrder.BIG_ENDIAN);
        }
    }

    /** a length byte, then as many data bytes */
    private static final class Blob extends AbstractSimplePojo {
        final UBytes data;

        Blob(final UBytes data) {
            this.data = data;
        }
    }

    private static final class StrictBlobCodec extends AbstractStrictDataCodec<Blob> {
        @Override
        protected void doEncode(final Object value, final DefaultByteArrEncoder encoder) {
            // A one-byte length caps the data at 255 bytes, so 256 bytes fail encoding with
            // InvalidInputException.
            encoder.addUInt8(((Blob) value).data.length());
            encoder.addByteArr(((Blob) value).data);
        }

        @Override
        protected AbstractSimplePojo doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
            // Checking before the length byte is read makes empty input an
            // IncompleteInputDataException rather than a bounds error.
            doAssertBytesAvailable(decoder, 1);
            final int length = decoder.readUInt8();
            // A length of 3 with only two bytes left fails here.
            doAssertBytesAvailable(decoder, length);
            // A length of 0 yields UBytes.EMPTY itself, as strict() asserts with assertSame.
            return new Blob(decoder.readUBytes(length));
        }
    }

    /** as the strict codec, but reading without checks and leaving trailing bytes */
    private static final class SimpleBlobCodec extends AbstractSimpleDataCodec<Blob> {
        @Override
        protected void doEncode(final Object value, final DefaultByteArrEncoder encoder) {
            encoder.addUInt8(((Blob) value).data.length());
            encoder.addByteArr(((Blob) value).data);
        }

        @Override
        protected Object doDecode(final DefaultByteArrDecoder decoder) {
            // These reads are unchecked, so a length past the end throws at runtime, and the base
            // reports it as a CodecException.
            return new Blob(decoder.readUBytes(decoder.readUInt8()));
        }
    }

    @Test
    public void fixedSize() throws Exception {
        final Fixed codec = new Fixed();
        assertArrayEquals(b(0xAB, 0xCD), codec.encode(0xABCD));
        // The third byte is ignored, because a fixed-size codec reads only its 2 bytes.
        assertEquals(Integer.valueOf(0xABCD), codec.decode(b(0xAB, 0xCD, 0xEF)));

        try {
            codec.decode(b(0xAB));
            throw new AssertionError("1 of 2 bytes decoded");
        } catch (IncompleteInputDataException expected) {
            // 1 of 2 bytes
        }
        assertFails(codec, 0x10000, InvalidInputException.class);
        assertFails(codec, 0x7777, CodecException.class);
    }

    @Test
    public void strict() throws Exception {
        final StrictBlobCodec codec = new StrictBlobCodec();
        final byte[] encoded = codec.encode(new Blob(UBytes.create(b(0x01, 0xC0))));
        // The length byte 0x02 comes first, then the two data bytes.
        assertArrayEquals(b(0x02, 0x01, 0xC0), encoded);
        assertArrayEquals(b(0x01, 0xC0), codec.decode(encoded).data.toArray());
        assertSame(UBytes.EMPTY, codec.decode(b(0x00)).data);

        // A complete blob followed by an extra 0x00 is rejected, because the strict codec must
        // consume all of its input.
        assertDecodeFails(codec, b(0x02, 0x01, 0xC0, 0x00), InvalidInputException.class);
        assertDecodeFails(codec, b(0x03, 0x01, 0xC0), IncompleteInputDataException.class);
        assertDecodeFails(codec, new byte[0], IncompleteInputDataException.class);
        assertFails(codec, new Blob(UBytes.create(new byte[256])), InvalidInputException.class);
    }

    @Test
    public void simple() throws Exception {
        final SimpleBlobCodec codec = new SimpleBlobCodec();
        final byte[] encoded = codec.encode(new Blob(UBytes.create(b(0xDB))));
        assertArrayEquals(b(0x01, 0xDB), encoded);
        // trailing bytes are left unread
        assertArrayEquals(b(0xDB), codec.decode(b(0x01, 0xDB, 0x55)).data.toArray());
        // a read past the end is a codec failure, not a runtime exception
        assertDecodeFails(codec, b(0x03, 0xDB), CodecException.class);
        try {
            // The cast selects the byte[] overload of decode.
            codec.decode((byte[]) null);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    private static <T> void assertFails(final ISimpleDataCodec<T> codec, final T value,
                                        final Class<? extends CodecException> type) {
        try {
            codec.encode(value);
            throw new AssertionError("encoded " + value);
        } catch (CodecException e) {
            assertSame(type, e.getClass());
        }
    }

    private static void assertDecodeFails(final ISimpleDataCodec<?> codec, final byte[] encoded,
                                          final Class<? extends CodecException> type) {
        try {
            codec.decode(encoded);
            // The length is printed because an array's toString shows only its identity.
            throw new AssertionError("decoded " + encoded.length + " byte(s)");
        } catch (CodecException e) {
            assertSame(type, e.getClass());
        }
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}

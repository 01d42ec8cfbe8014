// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec (own encoding; Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes plain values as tagged big-endian bytes: {@code null}, Boolean, Integer (also Short and
 * Byte), Long, Double (also Float), String, byte[], List and Map. Any other value is rejected with
 * an IllegalArgumentException, as the Dart side could not read it. Lists decode as ArrayList and
 * maps as HashMap.
 *
 * @see StandardMethodCodec
 */
public class StandardMessageCodec {

    /* constants */

    /** The shared instance. */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 5;
    private static final byte STRING = 6;
    private static final byte BYTE_ARRAY = 7;
    private static final byte LIST = 8;
    private static final byte MAP = 9;

    /* methods */

    /**
     * @param message the value to encode, or {@code null}.
     * @return the encoded value, or {@code null} for a {@code null} message.
     * @throws IllegalArgumentException if the message holds an unsupported value.
     */
    public ByteBuffer encodeMessage(final Object message) {
        if (message == null) {
            return null;
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(bytes);
        writeValue(stream, message);
        return toBuffer(bytes);
    }

    /**
     * @param message the encoded value, or {@code null}.
     * @return the decoded value, or {@code null} for a {@code null} message.
     * @throws IllegalArgumentException if the message is corrupted.
     */
    public Object decodeMessage(final ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.order(ByteOrder.BIG_ENDIAN);
        final Object value = readValue(message);
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /**
     * Writes one value with its tag.
     *
     * @param stream the output.
     * @param value the value, or {@code null}.
     * @throws IllegalArgumentException if the value is not supported.
     */
    void writeValue(final DataOutputStream stream, final Object value) {
        try {
            if (value == null) {
                stream.writeByte(NULL);
            } else if (value instanceof Boolean) {
                stream.writeByte(((Boolean) value) ? TRUE : FALSE);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                stream.writeByte(INT);
                stream.writeInt(((Number) value).intValue());
            } else if (value instanceof Long) {
                stream.writeByte(LONG);
                stream.writeLong((Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                stream.writeByte(DOUBLE);
                stream.writeDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                final byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
                stream.writeByte(STRING);
                stream.writeInt(utf8.length);
                stream.write(utf8);
            } else if (value instanceof byte[]) {
                final byte[] data = (byte[]) value;
                stream.writeByte(BYTE_ARRAY);
                stream.writeInt(data.length);
                stream.write(data);
            } else if (value instanceof List) {
                final List<?> list = (List<?>) value;
                stream.writeByte(LIST);
                stream.writeInt(list.size());
                for (final Object item : list) {
                    writeValue(stream, item);
                }
            } else if (value instanceof Map) {
                final Map<?, ?> map = (Map<?, ?>) value;
                stream.writeByte(MAP);
                stream.writeInt(map.size());
                for (final Map.Entry<?, ?> entry : map.entrySet()) {
                    writeValue(stream, entry.getKey());
                    writeValue(stream, entry.getValue());
                }
            } else {
                throw new IllegalArgumentException(
                        "Unsupported value: '" + value + "' of type '" + value.getClass().getName() + "'");
            }
        } catch (final IOException e) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads one tagged value.
     *
     * @param buffer the input, read from its position.
     * @return the value, or {@code null}.
     * @throws IllegalArgumentException if the input is corrupted.
     */
    Object readValue(final ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        try {
            final byte tag = buffer.get();
            switch (tag) {
                case NULL:
                    return null;
                case TRUE:
                    return Boolean.TRUE;
                case FALSE:
                    return Boolean.FALSE;
                case INT:
                    return buffer.getInt();
                case LONG:
                    return buffer.getLong();
                case DOUBLE:
                    return buffer.getDouble();
                case STRING:
                    return new String(readBytes(buffer), StandardCharsets.UTF_8);
                case BYTE_ARRAY:
                    return readBytes(buffer);
                case LIST: {
                    final int size = readSize(buffer);
                    final List<Object> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        list.add(readValue(buffer));
                    }
                    return list;
                }
                case MAP: {
                    final int size = readSize(buffer);
                    final Map<Object, Object> map = new HashMap<>();
                    for (int i = 0; i < size; i++) {
                        final Object key = readValue(buffer);
                        map.put(key, readValue(buffer));
                    }
                    return map;
                }
                default:
                    throw new IllegalArgumentException("Message corrupted");
            }
        } catch (final java.nio.BufferUnderflowException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    static ByteBuffer toBuffer(final ByteArrayOutputStream bytes) {
        final byte[] data = bytes.toByteArray();
        final ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        buffer.flip();
        return buffer;
    }

    private static int readSize(final ByteBuffer buffer) {
        final int size = buffer.getInt();
        if (size < 0 || size > buffer.remaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return size;
    }

    private static byte[] readBytes(final ByteBuffer buffer) {
        final byte[] data = new byte[readSize(buffer)];
        buffer.get(data);
        return data;
    }
}

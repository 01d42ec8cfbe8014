package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * Value of a string or password parameter: raw bytes of a fixed size set by the device, with
 * UTF-8 used for string conversion. Unused bytes are padded with spaces.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.AbstractSbtCfgParamStringCodec
 */
public final class SbtCfgValueString extends AbstractSimplePojo {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final UBytes data;

    public SbtCfgValueString(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

    public final int getDataSize() {
        return this.data.length();
    }

    /**
     * Returns the bytes as UTF-8 text, padding included.
     */
    public final String getValue() {
        return new String(this.data.toArray(), CHARSET);
    }

    /**
     * Encodes the string as UTF-8 and pads it with spaces to exactly {@code dataSize} bytes.
     *
     * @throws IllegalArgumentException If the string is null or longer than {@code dataSize} bytes.
     */
    public static SbtCfgValueString fromStringPadded(String value, int dataSize) throws IllegalArgumentException {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (dataSize < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        final byte[] str = value.getBytes(CHARSET);
        if (str.length > dataSize) {
            throw new IllegalArgumentException("too long: " + str.length + " > " + dataSize);
        }
        final byte[] arr = new byte[dataSize];
        System.arraycopy(str, 0, arr, 0, str.length);
        for (int i = str.length; i < arr.length; i++) {
            arr[i] = 0x20;
        }
        return new SbtCfgValueString(UBytes.createUnsafe(arr));
    }

}

package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.Arrays;

/**
 * The common part of the table-driven CRC hash builders: the data forms, parts hashed in order as
 * if they were one array, and the verification against a given hash. Subclasses give the initial
 * value, the step of one byte and the hash bytes of a CRC.
 *
 * @see CachedCrc8HashBuilder
 * @see CachedCrc16HashBuilder
 * @see CachedCrc32HashBuilder
 */
public abstract class AbstractCachedCrcHashBuilder implements IHashBuilder {

    /** initial CRC value */
    private final int initialValue;

    /**
     * @param initialValue the CRC value before the first byte
     */
    protected AbstractCachedCrcHashBuilder(final int initialValue) {
        this.initialValue = initialValue;
    }

    @Override
    public final byte[] create(final UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return toHash(update(this.initialValue, data));
    }

    @Override
    public final byte[] create(final byte[] data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return toHash(update(this.initialValue, data));
    }

    @Override
    public final byte[] create(final IBytes[] data) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(data);

        // The parts are hashed in order, as if they were one array.
        int crc = this.initialValue;
        for (IBytes part : data) {
            crc = update(crc, part);
        }
        return toHash(crc);
    }

    @Override
    public final byte[] create(final byte[][] body) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(body);

        int crc = this.initialValue;
        for (byte[] part : body) {
            crc = update(crc, part);
        }
        return toHash(crc);
    }

    @Override
    public final boolean verify(final UBytes dataWithCrc, final byte[] hash) throws IllegalArgumentException {
        if (hash == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The hash of the data is compared with the given one.
        return Arrays.equals(create(dataWithCrc), hash);
    }

    @Override
    public final boolean verify(final byte[] dataWithCrc, final byte[] hash) throws IllegalArgumentException {
        if (hash == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return Arrays.equals(create(dataWithCrc), hash);
    }

    private int update(int crc, final IBytes data) {
        final int length = data.length();
        for (int i = 0; i < length; i++) {
            crc = updateByte(crc, data.get(i));
        }
        return crc;
    }

    private int update(int crc, final byte[] data) {
        for (byte b : data) {
            crc = updateByte(crc, b);
        }
        return crc;
    }

    /**
     * @return the CRC after one more byte
     */
    protected abstract int updateByte(int crc, byte b);

    /**
     * @return the hash bytes of the final CRC
     */
    protected abstract byte[] toHash(int crc);
}

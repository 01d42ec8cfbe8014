/*
 * Stores a user description as at most 32 raw bytes. The constructor bounds the byte count,
 * getValue decodes the bytes as UTF-8, and fromString encodes a string the same way before the
 * same bound applies.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * User description held as 0 to 32 raw bytes, with UTF-8 used for string conversion.
 *
 * @see SbtUserPassword
 */
public final class SbtUserDescription extends AbstractSimplePojo {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * The empty description.
     */
    public static final SbtUserDescription EMTPY = new SbtUserDescription(UBytes.EMPTY);

    private final UBytes data;

    public SbtUserDescription(UBytes d) throws IllegalArgumentException {
        if (d == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The limit counts encoded bytes, not characters.
        ArgUtils.assertInRange(d.length(), 0, 32);
        this.data = d;
    }

    public final UBytes getData() {
        return this.data;
    }

    /**
     * Bytes that are not valid UTF-8 are replaced rather than rejected, because the String
     * constructor taking a Charset substitutes malformed input.
     */
    public final String getValue() {
        return new String(this.data.toArray(), CHARSET);
    }

    /**
     * A string past the limit fails in the constructor. For example, 20 characters that each take
     * two UTF-8 bytes make 40 bytes and are rejected, while 32 ASCII characters pass.
     */
    public static SbtUserDescription fromString(String description) throws IllegalArgumentException {
        if (description == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new SbtUserDescription(UBytes.createUnsafe(description.getBytes(CHARSET)));
    }

}

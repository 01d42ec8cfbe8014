/*
 * Holds a user password as 1 to 32 raw bytes, convertible to and from a Java string through UTF-8.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

public final class SbtUserPassword extends AbstractSimplePojo {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final UBytes data;

    public SbtUserPassword(UBytes d) throws IllegalArgumentException {
        if (d == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The bound counts bytes, not characters: é takes two UTF-8 bytes, so a string of 32
        // characters can exceed it.
        ArgUtils.assertInRange(d.length(), 1, 32);
        this.data = d;
    }

    public final UBytes getData() {
        return this.data;
    }

    public final String getAsString() {
        // Bytes that are not valid UTF-8 decode to replacement characters instead of failing.
        return new String(this.data.toArray(), CHARSET);
    }

    public static SbtUserPassword fromString(String pwd) throws IllegalArgumentException {
        if (pwd == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // An empty string encodes to zero bytes, which then meets the 1 to 32 length check in the
        // constructor.
        byte[] data = pwd.getBytes(CHARSET);
        return new SbtUserPassword(UBytes.createUnsafe(data));
    }

}

/*
 * Holds a password hash as up to 64 raw bytes. Unlike a password, an empty byte array is within
 * the allowed range of 0 to 64.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class SbtUserPasswordHash extends AbstractSimplePojo {

    private final UBytes data;

    public SbtUserPasswordHash(UBytes d) throws IllegalArgumentException {
        if (d == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertInRange(d.length(), 0, 64);
        this.data = d;
    }

    public final UBytes getData() {
        return data;
    }

}

/*
 * Wraps raw password bytes, rejecting null and lengths over 32 at construction, and reports
 * emptiness by length alone.
 */
package com.valmerel.io.simplybt.core.model.login;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * OEM login password held as 0 to 32 raw bytes. EMPTY clears the password on the device.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOemLoginPwdCodec
 */
public final class SbtOemLoginPwd extends AbstractSimplePojo {

    /**
     * Built through the same constructor, so isEmpty is true for it.
     */
    public static final SbtOemLoginPwd EMPTY = new SbtOemLoginPwd(UBytes.EMPTY);

    private final UBytes data;

    public SbtOemLoginPwd(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Bounds are inclusive: an empty array passes, a 33-byte one is rejected.
        ArgUtils.assertInRange(data.length(), 0, 32);
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

    public final boolean isEmpty() {
        return this.data.length() == 0;
    }

}

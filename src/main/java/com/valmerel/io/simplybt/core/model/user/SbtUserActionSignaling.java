package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How a device signals a user list change to the person at the lock: once for a single action, or
 * as a burst for a block of actions. Only the constants below exist.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserActionSignalingTlvCodec
 */
public final class SbtUserActionSignaling extends AbstractSimplePojo {

    public static final SbtUserActionSignaling SINGLE_ACTION = new SbtUserActionSignaling(0X01);
    public static final SbtUserActionSignaling BURST_ACTION  = new SbtUserActionSignaling(0X02);

    private final int value;

    private SbtUserActionSignaling(int v) {
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}

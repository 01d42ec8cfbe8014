package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Index of a log notification slot, 0 to 3. A device has four slots, each of which a Bluetooth
 * user can register for.
 *
 * @see com.valmerel.io.simplybt.core.model.log.codec.SbtLogNotifSlotIdxCodec
 */
public final class SbtLogNotifSlotIdx extends AbstractSimplePojo {

    /**
     * Number of slots; valid indices are 0 to {@code SLOT_COUNT - 1}.
     */
    public static final int SLOT_COUNT = 4;

    public static final SbtLogNotifSlotIdx SLOT_IDX_0 = new SbtLogNotifSlotIdx(0);
    public static final SbtLogNotifSlotIdx SLOT_IDX_1 = new SbtLogNotifSlotIdx(1);
    public static final SbtLogNotifSlotIdx SLOT_IDX_2 = new SbtLogNotifSlotIdx(2);
    public static final SbtLogNotifSlotIdx SLOT_IDX_3 = new SbtLogNotifSlotIdx(3);

    private final int value;

    public SbtLogNotifSlotIdx(int v) throws IllegalArgumentException {
        if (v < 0 || v >= SLOT_COUNT) {
            throw new IllegalArgumentException("argument out of range (0..3)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }

}

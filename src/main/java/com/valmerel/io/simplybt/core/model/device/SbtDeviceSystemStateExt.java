/*
 * Holds per-slot unread-log-event flags and a peripheral warning flag as an immutable value that
 * only the nested Builder can create. The Builder writes into a private scratch instance, and
 * build() copies that state into a fresh instance. One Builder can therefore produce several
 * snapshots, and later setter calls never reach an object already built. Callers read the flags
 * only through a slot lookup or a cloned array, so no caller can change a built instance.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

/**
 * Extended system state: one unread-log-event flag per log notification slot, and a peripheral
 * warning flag.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateExtCodec
 */
public final class SbtDeviceSystemStateExt extends AbstractSimplePojo {

    /* fields */

    /**
     * One flag per slot, indexed by the slot value.
     */
    private final boolean[] logUnreadEventPendingFlags = new boolean[SbtLogNotifSlotIdx.SLOT_COUNT];
    /**
     * Defaults to false, and the flag array also starts all false, so a Builder with no setters
     * called yields a state with nothing pending.
     */
    private boolean peripheralWarning = false;

    /* constructors */

    private SbtDeviceSystemStateExt() {
    }

    /* getters */

    public final boolean isLogUnreadEventPending(SbtLogNotifSlotIdx slotIdx) throws IllegalArgumentException {
        if (slotIdx == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return logUnreadEventPendingFlags[slotIdx.getValue()];
    }

    /**
     * Returns a copy of the flags, indexed by slot.
     */
    public final boolean[] getLogUnreadEventPendingFlags() {
        return logUnreadEventPendingFlags.clone();
    }

    public final boolean isPeripheralWarning() {
        return peripheralWarning;
    }

    /* builder */

    public static final class Builder {

        /**
         * Scratch instance that the setters mutate. It is never handed out, only copied in
         * build().
         */
        private final SbtDeviceSystemStateExt tmp = new SbtDeviceSystemStateExt();

        public Builder() {
        }

        public final Builder setLogUnreadEventPending(SbtLogNotifSlotIdx slotIdx, boolean pending)
                throws IllegalArgumentException {
            if (slotIdx == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.logUnreadEventPendingFlags[slotIdx.getValue()] = pending;
            return this;
        }

        public final Builder setPeripheralWarning(boolean peripheralWarning) {
            tmp.peripheralWarning = peripheralWarning;
            return this;
        }

        public final SbtDeviceSystemStateExt build() {
            final SbtDeviceSystemStateExt s = new SbtDeviceSystemStateExt();
            // Copies the flags into the new instance's own array rather than sharing tmp's, so
            // setting a slot after build() leaves the built instance unchanged.
            System.arraycopy(tmp.logUnreadEventPendingFlags, 0, s.logUnreadEventPendingFlags, 0,
                    s.logUnreadEventPendingFlags.length);
            s.peripheralWarning = tmp.peripheralWarning;
            return s;
        }

    }

}

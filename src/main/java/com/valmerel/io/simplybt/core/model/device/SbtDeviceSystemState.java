/*
 * Immutable snapshot of a device's system state, created only through the nested Builder because
 * the constructor is private. Setters store into a scratch instance and reject null for the three
 * object fields. Build checks that operational mode, open modes and battery level were all set,
 * then copies every field into a new object. The three flags are optional and default to false.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * System state of a device: operational mode, open modes, battery level and three status flags.
 * Instances made by the Builder always have the mode, open modes and battery level set.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec
 */
public final class SbtDeviceSystemState extends AbstractSimplePojo {

    /* fields */

    private SbtDeviceOperationalMode operationalMode = null;
    /**
     * Null until the matching setter runs; build refuses to copy while any of the three references
     * is still null.
     */
    private SbtDeviceOpenModesState openModesState = null;
    private SbtDeviceBatteryLevel batteryLevel = null;
    /**
     * Optional flags: if a builder never calls their setters, each one is false in the built
     * object.
     */
    private boolean auxBatteryLow = false;
    private boolean invitationPending = false;
    private boolean doorStatusClosed = false;

    /* constructors */

    private SbtDeviceSystemState() {
    }

    /* getters */

    public final SbtDeviceOperationalMode getOperationalMode() {
        return operationalMode;
    }

    public final SbtDeviceOpenModesState getOpenModesState() {
        return openModesState;
    }

    public final SbtDeviceBatteryLevel getBatteryLevel() {
        return batteryLevel;
    }

    public final boolean isAuxBatteryLow() {
        return auxBatteryLow;
    }

    public final boolean isInvitationPending() {
        return invitationPending;
    }

    public final boolean isDoorStatusClosed() {
        return doorStatusClosed;
    }

    /* builder */

    public static final class Builder {

        /**
         * Scratch instance seen only by the builder; its null fields mark which required values
         * are still missing.
         */
        private final SbtDeviceSystemState tmp = new SbtDeviceSystemState();

        public Builder() {
        }

        /**
         * A null argument throws IllegalArgumentException at once, so a missing value can only
         * come from a setter never being called, which build reports.
         */
        public final Builder setOperationalMode(SbtDeviceOperationalMode operationalMode) throws IllegalArgumentException {
            if (operationalMode == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.operationalMode = operationalMode;
            return this;
        }

        public final Builder setOpenModesState(SbtDeviceOpenModesState openModesState) throws IllegalArgumentException {
            if (openModesState == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.openModesState = openModesState;
            return this;
        }

        public final Builder setBatteryLevel(SbtDeviceBatteryLevel batteryLevel) throws IllegalArgumentException {
            if (batteryLevel == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.batteryLevel = batteryLevel;
            return this;
        }

        public final Builder setAuxBatteryLow(boolean auxBatteryLow) {
            tmp.auxBatteryLow = auxBatteryLow;
            return this;
        }

        public final Builder setInvitationPending(boolean invitationPending) {
            tmp.invitationPending = invitationPending;
            return this;
        }

        public final Builder setDoorStatusClosed(boolean doorStatusClosed) {
            tmp.doorStatusClosed = doorStatusClosed;
            return this;
        }

        /**
         * Copies into a fresh instance, so the builder can be reused.
         */
        public final SbtDeviceSystemState build() throws IllegalStateException {
            // Checked in a fixed order, so when several fields are missing only the first is
            // named; a builder with nothing set fails with "'operationalMode' not set".
            if (tmp.operationalMode == null) {
                throw new IllegalStateException("'operationalMode' not set");
            }
            if (tmp.openModesState == null) {
                throw new IllegalStateException("'openModesState' not set");
            }
            if (tmp.batteryLevel == null) {
                throw new IllegalStateException("'batteryLevel' not set");
            }
            // Every field, flags included, is copied here; a field added to the class must also be
            // copied here, or built objects will keep its default value.
            final SbtDeviceSystemState s = new SbtDeviceSystemState();
            s.operationalMode = tmp.operationalMode;
            s.openModesState = tmp.openModesState;
            s.batteryLevel = tmp.batteryLevel;
            s.auxBatteryLow = tmp.auxBatteryLow;
            s.invitationPending = tmp.invitationPending;
            s.doorStatusClosed = tmp.doorStatusClosed;
            return s;
        }

    }

}

/*
 * Holds the five fields of one ISEO 16-bit service-data advertising entry as final ints, so
 * instances cannot change once built. Only the nested Builder creates instances. Its setters
 * range-check each value and return the builder for chaining, and build() passes the current
 * values to the private constructor. Fields that are never set keep the builder defaults.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Immutable POJO for a general ISEO UUID16 Service Data entry.
 * <p>
 * Thread-safe.
 *
 * @see IBtleIseoAdvServiceDataUtils
 */
public final class BtleIseoAdvServiceData extends AbstractSimplePojo {

    /**
     * Built by BtUuid.fromUuid16Value, which shifts 0x180A into bits 32..47 of the high half of
     * the Bluetooth base UUID, so isUuid16() returns true for it.
     */
    public static final BtUuid DEFAULT_SERVICE_DATA_UUID16 = BtUuid.fromUuid16Value(0x180A);

    // FIXME handle versioning
    private final int advVersion;
    private final int deviceId;
    private final int systemId;
    private final int deviceFlags;
    private final int systemFlags;

    /**
     * Performs no range checks of its own; it is private and only Builder.build() calls it, so the
     * setters' checks bound advVersion to 0..255 and the other four fields to 0..0xFFFF.
     */
    private BtleIseoAdvServiceData(final int advVersion, final int deviceId, final int systemId, final int deviceFlags, final int systemFlags)
        throws IllegalArgumentException {

        this.advVersion = advVersion;
        this.deviceId = deviceId;
        this.systemId = systemId;

        this.deviceFlags = deviceFlags;
        this.systemFlags = systemFlags;
    }

    public final int getAdvVersion() {
        return advVersion;
    }

    /**
     * Getup device or node address (eg. argo keypad address; argo gateway device address).
     * @return device address / UINT16 (never negative)
     */
    public final int getDeviceId() {
        return deviceId;
    }

    /**
     * Get getup system-specific ID address (eg. argo system-ID).
     * @return system-ID address / UINT16 (never negative)
     */
    public final int getSystemId() {
        return systemId;
    }

    /**
     * A set of custom-defined device or node-specific flags.
     *
     * @return device flags / UINT16 (never negative)
     */
    public final int getDeviceFlags() {
        return deviceFlags;
    }

    public final int getSystemFlags() {
        return systemFlags;
    }

    public static final class Builder {
        /**
         * Defaults used by build() when a setter is never called: version 1, both IDs 0xFFFF, both
         * flag words 0.
         */
        private int advVersion = 1;
        private int deviceId = 0xFFFF;
        private int systemId = 0xFFFF;
        private int deviceFlags = 0;
        private int systemFlags = 0;

        public final Builder setAdvVersion(int advVersion) throws IllegalArgumentException {
            if ((advVersion < 0) || (advVersion > 255))
                throw new IllegalArgumentException("argument out of range (UINT8)");

            this.advVersion = advVersion;
            return this;
        }

        public final Builder setDeviceId(final int deviceId) throws IllegalArgumentException {

            // This UINT16 check is the same one the system ID and flag setters use: 65535 passes,
            // while 65536 or -1 throws and leaves the previous value in place.
            if ((deviceId < 0) || (deviceId > 0xFFFF))
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.deviceId = deviceId;
            return this;
        }

        public final Builder setSystemId(final int sysID) throws IllegalArgumentException {

            if ((sysID < 0) || (sysID > 0xFFFF))
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.systemId = sysID;
            return this;
        }

        public final Builder setDeviceFlags(final int deviceFlags) throws IllegalArgumentException {

            if ((deviceFlags < 0) || (deviceFlags > 0xFFFF))
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.deviceFlags = deviceFlags;
            return this;
        }

        public final Builder setSystemFlags(final int systemFlags) throws IllegalArgumentException {

            if ((systemFlags < 0) || (systemFlags > 0xFFFF))
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.systemFlags = systemFlags;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder values; they are primitives
         * copied into final fields, so later setter calls do not change instances already built.
         */
        public final BtleIseoAdvServiceData build() {
            return new BtleIseoAdvServiceData(advVersion, deviceId, systemId, deviceFlags, systemFlags);
        }
    }
}

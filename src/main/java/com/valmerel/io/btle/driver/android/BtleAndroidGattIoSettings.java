/*
 * Holds the Android GATT timing settings: disconnect, service discovery and per-operation I/O
 * timeouts in milliseconds, plus a cache refresh flag. The private constructor sets the defaults,
 * and Builder keeps one such instance in tmp. build() copies all four fields from tmp into a new
 * instance, so each built object is separate from the builder.
 */
package com.valmerel.io.btle.driver.android;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class BtleAndroidGattIoSettings extends AbstractSimplePojo {
    public static final class Builder {
        private final BtleAndroidGattIoSettings tmp;

        public Builder() {
            this.tmp = new BtleAndroidGattIoSettings();
        }

        public final BtleAndroidGattIoSettings build() throws IllegalStateException {
            // The result is a new object filled from tmp, so the builder's template instance is
            // not handed out.
            final BtleAndroidGattIoSettings settings = new BtleAndroidGattIoSettings();
            if (this.tmp == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            settings.disconnectTimeoutMs = this.tmp.disconnectTimeoutMs;
            settings.serviceDiscoveryTimeoutMs = this.tmp.serviceDiscoveryTimeoutMs;
            settings.gattIoTimeoutMs = this.tmp.gattIoTimeoutMs;
            settings.forceCacheRefresh = this.tmp.forceCacheRefresh;
            return settings;
        }
    }

    private int disconnectTimeoutMs;
    private int serviceDiscoveryTimeoutMs;
    private int gattIoTimeoutMs;
    private boolean forceCacheRefresh;

    /**
     * Defaults: 2000 ms to disconnect, 10000 ms for service discovery, 2000 ms per GATT I/O
     * operation, and no forced cache refresh.
     */
    private BtleAndroidGattIoSettings() {
        this.disconnectTimeoutMs = 2000;
        this.serviceDiscoveryTimeoutMs = 10000;
        this.gattIoTimeoutMs = 2000;
        this.forceCacheRefresh = false;
    }

    public final int getDisconnectTimeoutMs() {
        return this.disconnectTimeoutMs;
    }

    public final int getServiceDiscoveryTimeoutMs() {
        return this.serviceDiscoveryTimeoutMs;
    }

    public final int getGattIoTimeoutMs() {
        return this.gattIoTimeoutMs;
    }

    public final boolean isForceCacheRefresh() {
        return this.forceCacheRefresh;
    }
}

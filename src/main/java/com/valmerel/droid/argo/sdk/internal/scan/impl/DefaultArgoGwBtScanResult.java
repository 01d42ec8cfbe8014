package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.GwCfgArgoGwBtAddress;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Default implementation of the {@link ArgoGwBtScanResult} interface.
 */
final class DefaultArgoGwBtScanResult extends AbstractSimplePojo implements ArgoGwBtScanResult {

    /** The scan result generation timestamp in milliseconds. */
    private final long timestampMs;
    /** The signal strength for the discovered device at the time of its discovery, or {@code null} if unavailable. */
    private final Integer rssi;
    /** The gateway BT address as an Argo gateway address. */
    private final GwCfgArgoGwBtAddress gwBtAddress;
    /** The gateway name. */
    private final String gwName;

    /**
     * Constructs the object with the given initial state.
     * @param timestampMs the scan result generation timestamp in milliseconds.
     * @param rssi the signal strength for the discovered device at the time of its discovery,
     * or {@code null} if unavailable.
     * @param gwBtAddress the gateway BT address as an Argo gateway address. Must not be {@code null}.
     * @param gwName the gateway name. Must not be {@code null}.
     * @throws IllegalArgumentException if any input argument is invalid.
     */
    DefaultArgoGwBtScanResult(final long timestampMs, final Integer rssi,
                                   final GwCfgArgoGwBtAddress gwBtAddress, final String gwName)
            throws IllegalArgumentException {
        super();
        // Both checks run before any field is set, so a rejected call never leaves a partly built
        // result. The rssi argument may be null and the timestamp has no range check.
        if (gwBtAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwName == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.timestampMs = timestampMs;
        // Stored as given, including null, so callers of getRssi must handle a missing signal
        // strength.
        this.rssi = rssi;
        this.gwName = gwName;
        this.gwBtAddress = gwBtAddress;
    }

    @Override
    public final long getTimestampMs() {
        return this.timestampMs;
    }

    @Override
    public final Integer getRssi() {
        return this.rssi;
    }

    @Override
    public final ArgoGwBtAddress getGwBtAddress() {
        // Returns the internal GwCfgArgoGwBtAddress as the public ArgoGwBtAddress type, so that
        // class must keep implementing the interface.
        return this.gwBtAddress;
    }

    @Override
    public final String getGwName() {
        return this.gwName;
    }

}

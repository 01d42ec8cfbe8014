package com.valmerel.io.simplybt.core.model.bt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Result of a Bluetooth connection check run by a device towards another one. Every value is
 * optional and null until set, so test it with its has...() method first.
 *
 * @see com.valmerel.io.simplybt.core.model.bt.codec.SbtBtConnCheckResultTlvCodec
 */
public final class SbtBtConnCheckResult extends AbstractSimplePojo {

    /* fields */

    private Integer rssi = null;
    private Integer connTimeMs = null;
    private Integer rttMs = null;
    private SbtFeatureLevel connFeatureLevel = null;

    /* constructors */

    private SbtBtConnCheckResult() {
    }

    /* getters */

    public final boolean hasRssi() {
        return rssi != null;
    }

    /**
     * Signal strength in dB, or null.
     */
    public final Integer getRssi() {
        return rssi;
    }

    public final boolean hasConnTimeMs() {
        return connTimeMs != null;
    }

    /**
     * Time taken to connect in milliseconds, or null.
     */
    public final Integer getConnTimeMs() {
        return connTimeMs;
    }

    public final boolean hasRttMs() {
        return rttMs != null;
    }

    /**
     * Round-trip time in milliseconds, or null.
     */
    public final Integer getRttMs() {
        return rttMs;
    }

    public final boolean hasConnFeatureLevel() {
        return connFeatureLevel != null;
    }

    /**
     * Feature level of the checked device, or null.
     */
    public final SbtFeatureLevel getConnFeatureLevel() {
        return connFeatureLevel;
    }

    /* builder */

    public static final class Builder {

        private final SbtBtConnCheckResult tmp = new SbtBtConnCheckResult();

        public Builder() {
        }

        public final Builder setRssi(int rssi) throws IllegalArgumentException {
            if (rssi < -128 || rssi > 127) {
                throw new IllegalArgumentException("argument out of range (INT8)");
            }
            tmp.rssi = Integer.valueOf(rssi);
            return this;
        }

        public final Builder setConnTimeMs(int connTimeMs) throws IllegalArgumentException {
            if (connTimeMs < 0 || connTimeMs > 0XFFFF) {
                throw new IllegalArgumentException("argument out of range (UINT16)");
            }
            tmp.connTimeMs = Integer.valueOf(connTimeMs);
            return this;
        }

        public final Builder setRttMs(int rttMs) throws IllegalArgumentException {
            if (rttMs < 0 || rttMs > 0XFFFF) {
                throw new IllegalArgumentException("argument out of range (UINT16)");
            }
            tmp.rttMs = Integer.valueOf(rttMs);
            return this;
        }

        public final Builder setConnFeatureLevel(SbtFeatureLevel connFeatureLevel) throws IllegalArgumentException {
            if (connFeatureLevel == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.connFeatureLevel = connFeatureLevel;
            return this;
        }

        public final SbtBtConnCheckResult build() {
            final SbtBtConnCheckResult r = new SbtBtConnCheckResult();
            r.rssi = tmp.rssi;
            r.connTimeMs = tmp.connTimeMs;
            r.rttMs = tmp.rttMs;
            r.connFeatureLevel = tmp.connFeatureLevel;
            return r;
        }

    }

}

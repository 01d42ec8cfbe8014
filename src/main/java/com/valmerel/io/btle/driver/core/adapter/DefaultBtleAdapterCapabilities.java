/*
 * Builder-style description of adapter capabilities: a single scan-filtering flag and a set of
 * supported PHYs, checked when build() is called.
 */
package com.valmerel.io.btle.driver.core.adapter;

import com.valmerel.io.btle.api.core.EBtPhy;

import java.util.EnumSet;

public final class DefaultBtleAdapterCapabilities {

    private DefaultBtleAdapterCapabilities(final boolean[] flags, final EnumSet<EBtPhy> supportedPhySet) {
        super();
        // the copies are not kept; a null argument fails here
        flags.clone();
        EnumSet.copyOf(supportedPhySet);
    }


    public static final class Builder {

        /**
         * Index 0 holds the scan-filtering flag; it starts false and only
         * setScanFilteringSupported turns it on.
         */
        private final boolean[] flags = new boolean[ 1];
        /**
         * LE_1M is supported by default, so a builder used without any PHY calls still passes the
         * non-empty check in build().
         */
        private final EnumSet<EBtPhy> supportedPhySet = EnumSet.of(EBtPhy.LE_1M);

        public final Builder setScanFilteringSupported() {
            this.flags[0] = true;
            return this;
        }

        public final Builder setPhySupported(final EBtPhy phy, final boolean isSupported) {
            if (phy == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            if (isSupported) {
                this.supportedPhySet.add(phy);
            }
            else {
                this.supportedPhySet.remove(phy);
            }
            return this;
        }

        public final DefaultBtleAdapterCapabilities build() throws IllegalStateException {
            // Example: setPhySupported(LE_1M, false) with no other PHY added leaves the set empty,
            // and build() throws.
            if (this.supportedPhySet.isEmpty()) {
                throw new IllegalStateException("at least 1 PHY must be supported");
            }
            return new DefaultBtleAdapterCapabilities(this.flags, this.supportedPhySet);
        }

    }

}

package com.valmerel.io.btle.api.core;

import com.valmerel.droid.argo.sdk.internal.device.impl.SbtArgoDeviceNotifQueueAdapter;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Queue;
import java.util.Set;

/**
 * POJO to configure a SLIP BTLE client connection.
 */
public final class BtleSlipClientConnectionSettings extends AbstractSimplePojo {

    /**
     * @see BtleCoreConstants#DEFAULT_PHY
     */
    public static final EBtPhy DEFAULT_PHY = BtleCoreConstants.DEFAULT_PHY;

    /**
     * Null until the builder sets it; build() refuses to produce an instance while it is still
     * null.
     */
    private BtTypedDeviceAddress deviceAddress;

    /**
     * Defaults to 20000 ms. The builder allows 0 and rejects only negative values.
     */
    private int connectTimeoutMs = 20000;

    /**
     * Defaults to false. The builder can only switch it on; there is no setter to turn it back
     * off.
     */
    private boolean retryOnConnectionFailure = false;

    private BtleSlipClientGattConfiguration gattConfiguration = BtleSlipClientGattConfiguration.DEFAULT;

    /**
     * Null means no out-of-band queue. The reference is shared, not copied, by copyFrom.
     */
    private Queue<IRawPacket> oobNotifQueue = null;

    /**
     * Defaults to 23, the lower bound of the accepted 23..65535 range.
     */
    private int preferredAttMtu = 23;

    /**
     * Defaults to true and is carried over unchanged by copyFrom.
     */
    private boolean sendDisconnectReq = true;

    /**
     * By default, the DEFAULT_PHY is pre-filled into this set.
     */
    private final EnumSet<EBtPhy> preferredPhySetRw = EnumSet.of(BtleSlipClientConnectionSettings.DEFAULT_PHY);

    /**
     * Read-only view of the preferred PHY set.
     */
    private final Set<EBtPhy> preferredPhySet = Collections.unmodifiableSet(this.preferredPhySetRw);

    /**
     * Private so that instances come only from the Builder, which validates the address and PHY
     * set.
     */
    private BtleSlipClientConnectionSettings() {
    }

    /**
     * Getup the device address for the client connection.
     * @return Device address (never null)
     */
    public final BtTypedDeviceAddress getDeviceAddress() {
        // The value is non-null only for instances returned by build(), which checks it.
        return deviceAddress;
    }

    /**
     * Getup the client connection timeout in milliseconds.
     * @return timeout in milliseconds.
     */
    public final int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    /**
     * On {@code true} the connection attempt will be repeated on connection failure.
     * @return {@code True} if the connection attempt will be repeated; {@code false} otherwise.
     */
    public final boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public final BtleSlipClientGattConfiguration getGattConfiguration() {
        return gattConfiguration;
    }

    /**
     * Getup the OOB notification queue.
     * <p>
     * @return the OOB notification queue (may be null)
     * @see BtleSlipClientConnectionSettings.Builder#setOobNotifQueue(SbtArgoDeviceNotifQueueAdapter)
     */
    public final Queue<IRawPacket> getOobNotifQueue() {
        return oobNotifQueue;
    }

    /**
     * Getup preferred ATT MTU size (23...65535) for the SLIP BT-LE connection.
     * <p>
     * Default: 23 Bytes.
     * @see BtleSlipClientConnectionSettings.Builder#setPreferredAttMtu(int)
     * @return preferred ATT MTU size (23...65535) for the SLIP BT-LE connection
     */
    public final int getPreferredAttMtu() {
        return preferredAttMtu;
    }

    /**
     * If {@code true}, a DISCONNECT_REQ is sent to the server on disconnect - best practices.
     * @return {@code true} if a DISCONNECT_REQ is sent to the server on disconnect; {@code false} otherwise
     */
    public final boolean isSendDisconnectReq() {
        return sendDisconnectReq;
    }

    /**
     * Checks if just the default PHY is set up (1M PHY).
     * @return {@code true} if only the default PHY is set up; otherwise {@code false}
     */
    public final boolean isDefaultPreferredPhySet() {
        // This is true only for the set {DEFAULT_PHY}. An empty set or any set with a second PHY
        // returns false.
        return ((this.preferredPhySet.size() == 1) && this.preferredPhySet.contains(BtleSlipClientConnectionSettings.DEFAULT_PHY));
    }

    /**
     * Getup preferred PHY parameter set, for the SLIP BT-LE connection.
     * <p>
     * Default: 1M PHY.
     * @return the preferred PHY set (read-only).
     */
    public final Set<EBtPhy> getPreferredPhySet() {
        // This is a live read-only view of the internal set, so it reflects later copyFrom changes
        // on this instance.
        return this.preferredPhySet;
    }

    /**
     * Copies all settings of the given instance into this instance.
     * @param other the settings to copy (never null)
     * @throws IllegalArgumentException on 'null' argument
     */
    private void copyFrom(final BtleSlipClientConnectionSettings other) throws IllegalArgumentException {

        if (other == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // These are reference copies: the address, GATT configuration and notification queue are
        // shared with the source.
        this.deviceAddress = other.deviceAddress;
        this.connectTimeoutMs = other.connectTimeoutMs;
        this.retryOnConnectionFailure = other.retryOnConnectionFailure;
        this.gattConfiguration = other.gattConfiguration;
        this.oobNotifQueue = other.oobNotifQueue;
        this.preferredAttMtu = other.preferredAttMtu;
        this.sendDisconnectReq = other.sendDisconnectReq;
        // The set is cleared, then filled, so the target ends up with exactly the source PHYs and
        // not a union with its own default. Both set fields stay final, and the read-only view
        // keeps tracking this set. The view is declared after the set it wraps because field
        // initializers run in order, and Collections.unmodifiableSet throws on null.
        this.preferredPhySetRw.clear();
        // This reads through the source's read-only view, which reflects the source's current set.
        this.preferredPhySetRw.addAll(other.preferredPhySet);
    }

    /**
     * BT-LE client settings POJO builder.
     */
    public static final class Builder {

        /**
         * This is a scratch instance mutated by the setters. It is never handed out; build()
         * copies it instead.
         */
        private final BtleSlipClientConnectionSettings tmp = new BtleSlipClientConnectionSettings();

        /**
         * Creates a new instance of the BT-LE client settings POJO builder.
         */
        public Builder() {
        }

        /**
         * Sets up device address for the client connection.
         * @param deviceAddress the device address;
         *                      must be unique and pre-checked to avoid false positive client connection, or closing the wrong (remote) device!
         * @return This builder instance.
         */
        public final Builder setDeviceAddress(BtTypedDeviceAddress deviceAddress) throws IllegalArgumentException {

            // Null is accepted here; the check happens in build().
            this.tmp.deviceAddress = deviceAddress;
            return this;
        }

        /**
         * Sets up the custom client connection timeout in milliseconds.
         * @param connectTimeoutMs the timeout in milliseconds.
         * @return This builder instance.
         * @throws IllegalArgumentException On negative argument: Out of Range.
         */
        public final Builder setConnectTimeoutMs(int connectTimeoutMs) throws IllegalArgumentException {

            // Zero is accepted, and only negative values are rejected.
            if (connectTimeoutMs < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }

            this.tmp.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        /**
         * Takes no argument, so retry can only be enabled.
         */
        public final Builder setRetryOnConnectionFailure() {
            this.tmp.retryOnConnectionFailure = true;
            return this;
        }

        /**
         * Assigns a FIFO queue for out-of-bound notification handling.
         * @param oobNotifQueue Notification queue (nullable).
         * @return This builder instance.
         */
        public final Builder setOobNotifQueue(SbtArgoDeviceNotifQueueAdapter oobNotifQueue) {

            // Stored as a plain Queue of IRawPacket; null clears any earlier queue.
            this.tmp.oobNotifQueue = oobNotifQueue;
            return this;
        }

        /**
         * Sets preferred ATT MTU size (23...65535) for the SLIP BT-LE connection.
         * <p>
         * Default: 23 Bytes.
         * @param preferredAttMtu the new preferred ATT MTU size (23...65535)
         * @return This builder instance.
         * @throws IllegalArgumentException on invalid argument: Out of Range.
         */
        public final Builder setPreferredAttMtu(int preferredAttMtu) throws IllegalArgumentException {

            // Rejects values outside 23..65535, per the method doc, before the field is touched.
            ArgUtils.assertInRange(preferredAttMtu, 23, 65535);

            this.tmp.preferredAttMtu = preferredAttMtu;
            return this;
        }

        /**
         * Builds an {@link BtleSlipClientConnectionSettings} instance.
         * @return A new {@link BtleSlipClientConnectionSettings} instance (never null).
         * @throws IllegalStateException If the address is not set or no preferred PHY is selected.
         */
        public final BtleSlipClientConnectionSettings build() throws IllegalStateException {

            // Validation runs before copying, so a failed build leaves the builder unchanged and
            // reusable.
            if (this.tmp.deviceAddress == null) {
                throw new IllegalStateException("address not set");
            }

            // Guards the PHY set against ever being empty, which would make
            // isDefaultPreferredPhySet() false with nothing selected.
            if (this.tmp.preferredPhySetRw.isEmpty()) {
                throw new IllegalStateException("no preferred PHY selected");
            }

            // A fresh instance per build keeps earlier results unaffected by later setter calls on
            // this builder.
            BtleSlipClientConnectionSettings result = new BtleSlipClientConnectionSettings();
            result.copyFrom(this.tmp);

            return result;
        }
    }
}

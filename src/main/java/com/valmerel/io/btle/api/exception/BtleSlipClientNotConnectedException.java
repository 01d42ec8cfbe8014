/*
 * Signals that a SLIP client operation needs a connection that is not present, as a subtype of
 * BtleSlipNotConnectedException.
 */
package com.valmerel.io.btle.api.exception;

public final class BtleSlipClientNotConnectedException extends BtleSlipNotConnectedException {
    public BtleSlipClientNotConnectedException() {
    }

    public BtleSlipClientNotConnectedException(final String error) {
        super(error);
    }
}

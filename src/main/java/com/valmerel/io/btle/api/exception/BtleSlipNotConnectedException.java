/*
 * Serves as the base not-connected error for SLIP links, extending the shared
 * NotConnectedException.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

public class BtleSlipNotConnectedException extends NotConnectedException {
    public BtleSlipNotConnectedException() {
    }

    public BtleSlipNotConnectedException(final String error) {
        super(error);
    }
}

/*
 * Signals adapter-level Bluetooth LE failures, as a subtype of BtleException and thus a checked
 * IOException.
 */
package com.valmerel.io.btle.api.exception;

public class BtleAdapterException extends BtleException {
    public BtleAdapterException() {
    }

    public BtleAdapterException(final String error, final RuntimeException ext) {
        super(error, ext);
    }

    public BtleAdapterException(final String error) {
        super(error);
    }
}

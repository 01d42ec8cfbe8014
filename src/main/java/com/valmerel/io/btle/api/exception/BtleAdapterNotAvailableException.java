package com.valmerel.io.btle.api.exception;

/**
 * The Bluetooth adapter is not available (for example no adapter or no connection factory).
 */
public final class BtleAdapterNotAvailableException extends BtleAdapterException {
    public BtleAdapterNotAvailableException(final String error) {
        super(error);
    }
}

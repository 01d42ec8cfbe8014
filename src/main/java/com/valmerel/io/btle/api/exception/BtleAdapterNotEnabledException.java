package com.valmerel.io.btle.api.exception;

/**
 * The Bluetooth adapter is not enabled. Extended by the not-powered variant.
 */
public class BtleAdapterNotEnabledException extends BtleAdapterException {
    public BtleAdapterNotEnabledException(final String error) {
        super(error);
    }
}

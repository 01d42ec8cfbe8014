package com.valmerel.io.btle.api.exception;

/**
 * The adapter refused the operation, for example because a runtime permission is missing. Extended by the excessive-scanning variant.
 */
public class BtleAdapterOpNotPermittedException extends BtleAdapterException {
    public BtleAdapterOpNotPermittedException(final String error) {
        super(error);
    }
}

package com.valmerel.io.btle.api.exception;

/**
 * The Bluetooth LE driver cannot be initialised, for example because the Android Bluetooth service
 * or adapter is not available.
 */
public final class BtleDriverException extends BtleException {
    public BtleDriverException(final String error) {
        super(error);
    }
}

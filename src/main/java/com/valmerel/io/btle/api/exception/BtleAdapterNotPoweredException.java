package com.valmerel.io.btle.api.exception;

/**
 * The Bluetooth adapter is powered off (BT disabled).
 */
public final class BtleAdapterNotPoweredException extends BtleAdapterNotEnabledException {
    public BtleAdapterNotPoweredException(final String error) {
        super(error);
    }
}

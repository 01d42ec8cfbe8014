/*
 * Serves as the checked base for Bluetooth LE errors by extending IOException, with an optional
 * message and runtime cause.
 */
package com.valmerel.io.btle.api.exception;

import java.io.IOException;

public class BtleException extends IOException {
    public BtleException() {
    }

    public BtleException(final String error, final RuntimeException ext) {
        super(error, ext);
    }

    public BtleException(final String error) {
        super(error);
    }
}

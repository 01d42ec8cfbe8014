/*
 * Wraps SLIP I/O failures as a checked IOException, with causes limited to InterruptedException or
 * another IOException.
 */
package com.valmerel.io.btle.api.exception;

import java.io.IOException;

public final class BtleSlipIoException extends IOException {
    public BtleSlipIoException() {
    }

    public BtleSlipIoException(final String error, final InterruptedException ext) {
        super(error, ext);
    }

    public BtleSlipIoException(final String error) {
        super(error);
    }

    public BtleSlipIoException(final IOException ext) {
        super(ext);
    }
}

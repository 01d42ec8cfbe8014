/*
 * CSL client not-connected error. It extends NotConnectedException, not CslClientIoException, so
 * handlers written for NotConnectedException also catch it; built with a message, a cause, both,
 * or neither.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

public final class CslClientNotConnectedException extends NotConnectedException {
    public CslClientNotConnectedException() {
    }

    public CslClientNotConnectedException(String msg, NotConnectedException cause) {
        super(msg, cause);
    }

    public CslClientNotConnectedException(String msg) {
        super(msg);
    }

    public CslClientNotConnectedException(NotConnectedException cause) {
        super(cause);
    }
}

/*
 * CSL client connect failure; it extends ConnectFailedException so it can be caught together with
 * other connect failures.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

public class CslClientConnectFailedException extends ConnectFailedException {
    public CslClientConnectFailedException(String msg, Exception cause) {
        super(msg, cause);
    }

    /**
     * Wraps an existing ConnectFailedException as the cause, with no message of its own.
     */
    public CslClientConnectFailedException(ConnectFailedException cause) {
        super(cause);
    }
}

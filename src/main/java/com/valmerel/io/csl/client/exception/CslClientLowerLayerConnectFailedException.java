package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * The connection below the CSL layer could not be established; its failure is kept as the cause.
 */
public final class CslClientLowerLayerConnectFailedException extends CslClientConnectFailedException {
    public CslClientLowerLayerConnectFailedException(ConnectFailedException cause) {
        super(cause);
    }
}

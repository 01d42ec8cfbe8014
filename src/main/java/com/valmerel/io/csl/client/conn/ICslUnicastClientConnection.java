package com.valmerel.io.csl.client.conn;

import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

/**
 * CSL client connection to a single peer, exchanging ciphered frames through its transfer
 * handler.
 */
public interface ICslUnicastClientConnection extends ICslClientConnection {

	/**
	 * Available only while connected.
	 */
	public ICslClientCipheredFrameDataTransferHandler getTransferHandler() throws CslClientNotConnectedException;
}

/*
 * Defines a transfer handler that moves whole CSL ciphered frames and splits its failures by
 * direction: encoding errors on send, decoding errors on receive, plus not-connected and pipe
 * failures for both.
 */
package com.valmerel.io.csl.client.conn.transfer;

import com.valmerel.iclc.io.transfer.IDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;

public interface ICslClientCipheredFrameDataTransferHandler extends IDataTransferHandler<CslCipheredFrame> {

	public void send(CslCipheredFrame data) throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException;

	/**
	 * Declares InterruptedException, so callers waiting for a frame must handle interruption.
	 */
	public CslCipheredFrame receive() throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecException, CslClientPipeException;
}

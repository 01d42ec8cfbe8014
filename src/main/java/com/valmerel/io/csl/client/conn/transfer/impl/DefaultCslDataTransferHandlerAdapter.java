/*
 * Adapts a raw byte transfer handler into a frame handler: send encodes a frame with the codec and
 * writes the bytes, and receive reads bytes and decodes them into a frame. Both directions
 * translate lower-layer and codec exceptions into the CSL client exception types, and any runtime
 * error becomes a pipe exception wrapping an IOException.
 */
package com.valmerel.io.csl.client.conn.transfer.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;

import java.io.IOException;

public final class DefaultCslDataTransferHandlerAdapter implements ICslClientCipheredFrameDataTransferHandler {

	private final ICslCipheredFrameCodec cipheredFrameCodec;
	private final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler rawDataTransferHandler;

	public DefaultCslDataTransferHandlerAdapter(
			final DefaultCslCipheredFrameCodec cslCipheredFrameCodec,
			final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler rawDataTransferHandler) throws IllegalArgumentException {
		super();

		if (cslCipheredFrameCodec == null) { throw new IllegalArgumentException("'null' argument"); }
		if (rawDataTransferHandler == null) { throw new IllegalArgumentException("'null' argument"); }

		this.cipheredFrameCodec = cslCipheredFrameCodec;
		this.rawDataTransferHandler = rawDataTransferHandler;
	}

	@Override
    public final void setReceiveTimeout(final int timeout) throws IllegalArgumentException {
        // The timeout is passed through unchanged, so its unit and validation are those of the raw
        // handler.
        this.rawDataTransferHandler.setReceiveTimeout(timeout);
    }

	@Override
	public final void send(CslCipheredFrame data) throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException {
		if (data == null) { throw new IllegalArgumentException("'null' argument"); }
		try {
			// The encoded output is wrapped as UBytes for the raw handler; if encode throws a
			// CodecException, send is never called, so this call writes nothing.
			UBytes writeBuffer = UBytes.createUnsafe(this.cipheredFrameCodec.encode(data));
			this.rawDataTransferHandler.send(writeBuffer);
		} catch (CodecException cex) {
			throw new CslClientRequestFrameCodecException(cex);
		} catch (NotConnectedException ncex) {
			// A NotConnectedException during the transfer is reported as a broken pipe, but with
			// the not-connected type, so callers can tell it apart from other I/O failures.
			throw new CslClientNotConnectedException("broken pipe", ncex);
		} catch (IOException ioex) {
			throw new CslClientPipeException(ioex);
		} catch (RuntimeException re) {
		    // Runtime failures are wrapped in an IOException, so callers see one pipe exception
		    // type for both checked and unchecked transport errors.
		    throw new CslClientPipeException(new IOException("internal error", re));
        }
	}

	@Override
	public final CslCipheredFrame receive() throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecException, CslClientPipeException {
		try {
		    final AbstractBytes readBuffer = this.rawDataTransferHandler.receive();
			// A null or zero-length read yields null instead of a frame, so callers must treat
			// null as no frame received; empty bytes never reach the decoder.
			if(readBuffer == null || readBuffer.length() == 0) { return null; }
			return this.cipheredFrameCodec.decode(readBuffer);
		} catch (CodecException cex) {
			// Decode failures map to the response codec exception, mirroring the request codec
			// exception that send uses.
			throw new CslClientResponseFrameCodecException(cex);
		} catch (NotConnectedException ncex) {
			throw new CslClientNotConnectedException("broken pipe", ncex);
		} catch (IOException ioex) {
			throw new CslClientPipeException(ioex);
		} catch (RuntimeException re) {
            throw new CslClientPipeException(new IOException("internal error", re));
        }
	}

}

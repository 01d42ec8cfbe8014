package com.valmerel.io.simplybt.client.channel.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.context.ISbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientFrameCodecException;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

/**
 * Base of the SBT frame channels. It encodes the request frame and decodes the response frame
 * with the frame codecs of the session context; subclasses only move the raw frame data through
 * the layer below.
 *
 * @see ISbtClientFrameChannel
 */
public abstract class AbstractSbtClientFrameChannel
					implements ISbtClientFrameChannel {

	// members

	/**
	 * session
	 */
	protected final DefaultSbtClientSession session;

	/**
	 * @throws IllegalArgumentException
	 */
	protected AbstractSbtClientFrameChannel(final DefaultSbtClientSession session)
						throws IllegalArgumentException {
		if( null == session ) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.session = session;
	}

	/**
	 * Sends the raw request frame data and returns the raw response frame data.
	 */
	protected abstract UBytes doSendReceiveRawFrameData(
					final UBytes rawFrameData, final int timeoutMillis)
						throws IllegalArgumentException,
							InterruptedException,
							SbtClientNotConnectedException,
							SbtClientIoException;

	@Override
	public final DefaultSbtClientSession getSession() {
		return this.session;
	}

	@Override
	public final SbtResponseFrame sendReceive(
					final SbtRequestFrame request, final int timeoutMs)
						throws IllegalArgumentException,
							InterruptedException,
							SbtClientNotConnectedException,
							SbtClientIoException {
		if( null == request ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( timeoutMs < 0 ) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}
		final ISbtClientFrameCodecProvider frameCodecProvider = this.session.getContext().getFrameCodecProvider();
		final UBytes rawRequest;
		try {
			rawRequest = UBytes.createUnsafe((byte[]) frameCodecProvider.getRequestFrameEncoder().encode(request));
		}
		catch ( CodecException e ) {
			throw new SbtClientFrameCodecException("failed to encode request frame",e);
		}
		final UBytes rawResponse = this.doSendReceiveRawFrameData(rawRequest,timeoutMs);
		// A null reply from the layer below is treated as a timeout.
		if( null == rawResponse ) {
			throw new SbtClientTimeoutException("got 'null' from ll");
		}
		try {
			return (SbtResponseFrame) frameCodecProvider.getResponseFrameDecoder().decode(rawResponse);
		}
		catch ( CodecException e ) {
			throw new SbtClientFrameCodecException("failed to decode response frame",e);
		}
	}
}

/*
 * Base for client data channels: it holds the session and turns a raw request into a request frame
 * after checking the request length against the session's maximum frame payload size. Subclasses
 * call createRequestFrame before sending, and getClientIoSettings to read timeouts and retry
 * counts from the session's client context.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientInvalidRequestException;
import com.valmerel.io.csl.client.exception.CslClientRequestPayloadTooLargeException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

public abstract class AbstractCslClientDataChannel {
	
	/**
	 * Typed as the session interface, though the constructor only accepts the default session
	 * class.
	 */
	protected final ICslClientSession session;
	
	public AbstractCslClientDataChannel(DefaultCslClientSession session)
			throws IllegalArgumentException {
		if (session == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.session = session;
	}
	
	protected final CslClientIoSettings getClientIoSettings()
			throws CslClientSessionInvalidException {
		final ICslClientContext clientContext = session.getClientContext();
		return clientContext.getClientIoSettings();
	}
	
	protected final CslFrame createRequestFrame(UBytes request)
			throws IllegalArgumentException, CslClientSessionInvalidException,
				CslClientRequestPayloadTooLargeException, CslClientInvalidRequestException {
		if (request == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		final int maxPayloadSize = session.getMaxFramePayloadSize();
		final int requestSize = (request != null) ? request.length() : 0;
		// A request exactly at the limit passes; with a maximum of 1024, a request of length 1025
		// throws, and the exception carries both sizes.
		if (requestSize > maxPayloadSize) {
			throw new CslClientRequestPayloadTooLargeException(
					maxPayloadSize, requestSize);
		}
		// Frame-creation failures and runtime failures are both rethrown as
		// CslClientInvalidRequestException, so callers see one checked type.
		try {
			return session.createRequestDataFrame(request);
		} catch (CslFrameCreationException | RuntimeException e) {
			throw new CslClientInvalidRequestException(e);
		}
	}
	
}

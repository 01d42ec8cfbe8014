/*
 * Wraps a crypto session together with its client context and numbers the request frames sent on
 * it. Every createRequestDataFrame call takes the next transaction number, starting at MIN.
 * Validity combines the crypto session's state with that sequence: a unicast session becomes
 * invalid once its last number is used, while a broadcast session wraps back to MIN. The broadcast
 * flag and payload limit are fixed in the constructor, and all methods are synchronized on the
 * instance, so numbering and invalidation cannot interleave.
 */
package com.valmerel.io.csl.client.session.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

public final class DefaultCslClientSession implements ICslClientSession {
	
	private final DefaultCslCryptoSession cryptoSession;
	private final ICslClientContext clientContext;
	private final boolean broadcastSession;
	private final int maxFramePayloadSize;
	/**
	 * Null until the first frame is built; afterwards the number most recently handed out.
	 */
	private CslTaNumber taNumber;

	public DefaultCslClientSession(final DefaultCslCryptoSession cryptoSession, final ICslClientContext clientContext) throws IllegalArgumentException {
		this.taNumber = null;
		if (cryptoSession == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (clientContext == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.cryptoSession = cryptoSession;
		this.clientContext = clientContext;
		try {
			// Read from the session ID once; it decides between wrapping and expiry when the
			// numbers run out.
			this.broadcastSession = cryptoSession.getSessionId().isBroadcastDataId();
			final int usedFrameBufferSize = clientContext.getClientIoConfig().getFrameBufferSize();
			// Computed once from the frame buffer size that the context's config holds at
			// construction time.
			this.maxFramePayloadSize = cryptoSession.getFrameCodec().calcMaxRawPayloadDataSize(usedFrameBufferSize);
		} catch (CslCryptoSessionInvalidException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	@Override
	public final synchronized DefaultCslCryptoSession getCryptoSession() throws CslClientSessionInvalidException {
		if (!cryptoSession.isValid()) {
			throw new CslClientSessionInvalidException();
		}
		return cryptoSession;
	}

	@Override
	public final synchronized CslFrame createRequestDataFrame(final UBytes payload)
			throws IllegalArgumentException, CslFrameCreationException, CslClientSessionInvalidException {
		if (payload == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Null and empty payloads are rejected before any transaction number is used up.
		if (payload.length() == 0) {
			throw new IllegalArgumentException("empty payload not supported");
		}
		try {
			// Arguments are evaluated left to right, so the number is taken before the frame is
			// created; if frame creation then fails, that number is still consumed.
			return this.cryptoSession.getFrameFactory().createRequestDataFrame(this.cryptoSession.getSessionId(), getNextTaNumber(), payload);
		} catch (CslCryptoSessionInvalidException e) {
			throw new CslClientSessionInvalidException(e);
		}
	}
	
	/**
	 * Sequence: null becomes MIN, then each successor follows. At the last number, a broadcast
	 * session restarts at MIN, while a unicast session is invalidated and throws an expired
	 * exception.
	 */
	private synchronized CslTaNumber getNextTaNumber() throws CslClientSessionExpiredException {
		if (this.taNumber == null) {
			this.taNumber = CslTaNumber.MIN;
		} else if (this.taNumber.hasSuccessor()) {
			this.taNumber = this.taNumber.getSuccessor();
		} else if (this.broadcastSession) {
			this.taNumber = CslTaNumber.MIN;
		} else {
			// The crypto session is invalidated before throwing, so later calls see the session as
			// invalid.
			invalidate();
			throw new CslClientSessionExpiredException("TA number overflow");
		}
		return this.taNumber;
	}
	
	@Override
	public final synchronized ICslClientContext getClientContext() throws CslClientSessionInvalidException {
		if (!cryptoSession.isValid()) {
			throw new CslClientSessionInvalidException();
		}
		return clientContext;
	}

	/**
	 * Unlike getCryptoSession, this method and getSessionId check nothing themselves and rely on
	 * the crypto session throwing when it is invalid.
	 */
	@Override
	public final synchronized ICslFrameCodec getDataFrameCodec() throws CslClientSessionInvalidException {
		try {
			return cryptoSession.getFrameCodec();
		} catch (CslCryptoSessionInvalidException e) {
			throw new CslClientSessionInvalidException(e);
		}
	}
	
	@Override
	public final synchronized CslSessionID getSessionId() throws CslClientSessionInvalidException {
		try {
			return this.cryptoSession.getSessionId();
		} catch (CslCryptoSessionInvalidException e) {
			throw new CslClientSessionInvalidException(e);
		}
	}

	@Override
	public final synchronized int getMaxFramePayloadSize() throws CslClientSessionInvalidException {
		// Only the crypto session is checked here, so this can still succeed after isValid has
		// turned false because the numbers ran out.
		if (!cryptoSession.isValid()) {
			throw new CslClientSessionInvalidException();
		}
		return this.maxFramePayloadSize;
	}
	
	@Override
	public final synchronized void invalidate() {
		// Invalidation lives entirely in the crypto session; the transaction number is left as it
		// is.
		this.cryptoSession.invalidate();
	}

	@Override
	public final synchronized boolean isValid() {
		return this.cryptoSession.isValid() && isTaNumberValid();
	}

	/**
	 * False for a unicast session as soon as the last number has been handed out, one call before
	 * getNextTaNumber would throw.
	 */
	private synchronized boolean isTaNumberValid() {
		if (!this.broadcastSession && this.taNumber != null
				&& !this.taNumber.hasSuccessor()) {
			return false;
		}
		return true;
	}
}

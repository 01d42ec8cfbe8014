/*
 * Carries what a completed handshake yields: the session ID, the session info and the key provider
 * a session's codec is built from. A null session ID is the sole marker of invalidation.
 * invalidate clears the ID and info once and invalidates the key provider, after which
 * getSessionId throws IllegalStateException and getSessionInfo returns null.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.frame.CslSessionID;

public final class DefaultCslCryptoSessionHandshakeResult
		extends AbstractSimplePojo
		implements ICslCryptoSessionHandshakeResult {

	/**
	 * Non-final so invalidate can null it; isValid tests this field alone.
	 */
	private CslSessionID sessionId;

	private DefaultCslCryptoSessionInfo sessionInfo;

	/**
	 * getSessionCryptoKeyProvider still returns this after invalidate, by then itself invalidated.
	 */
	private final ICslCryptoKeyProvider cryptoKeyProvider;

	public DefaultCslCryptoSessionHandshakeResult(
			CslSessionID sessionId, DefaultCslCryptoSessionInfo cryptoSessionInfo,
			ICslCryptoKeyProvider cryptoKeyProvider)
					throws IllegalArgumentException {
		super();
		if (sessionId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSessionInfo == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoKeyProvider == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.sessionId = sessionId;
		sessionInfo = cryptoSessionInfo;
		this.cryptoKeyProvider = cryptoKeyProvider;
	}

	@Override
	public final ICslCryptoKeyProvider getSessionCryptoKeyProvider() {
		return cryptoKeyProvider;
	}

	@Override
	public final DefaultCslCryptoSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	@Override
	public final boolean isValid() {
		return sessionId != null;
	}

	@Override
	public final void invalidate() {
		// Makes a second call a no-op, so the key provider is invalidated only once.
		if (sessionId == null) {
			// already invalidated
			return;
		}
		sessionId = null;
		sessionInfo = null;
		cryptoKeyProvider.invalidate();
	}

	@Override
	public final CslSessionID getSessionId()
			throws IllegalStateException {
		// Reads the field once into a local so the null check and the return see the same value.
		final CslSessionID sessionId = this.sessionId;
		if (sessionId == null) {
			throw new IllegalStateException("invalidated");
		}
		return sessionId;
	}

}

/*
 * Holds the state of one established crypto session: its ID, negotiated info, frame codec and
 * frame factory, all required non-null at construction. A single valid flag gates access. After
 * invalidate, getting the codec, ID or frame factory throws CslCryptoSessionInvalidException,
 * while getSessionInfo and isValid keep answering. Invalidation is one-way, since nothing sets the
 * flag back to true.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public final class DefaultCslCryptoSession
		extends AbstractSimplePojo
		implements ICslCryptoSession {

	/**
	 * Starts true and only invalidate changes it; the guarded getters read it before returning
	 * their field.
	 */
	protected boolean valid = true;

	protected final CslSessionID sessionId;

	protected final ICslCryptoSessionInfo sessionInfo;

	/**
	 * Not final because invalidate drops this reference, so the codec is no longer reachable
	 * through this session.
	 */
	protected DefaultCslFrameCodec frameCodec;

	protected final DefaultCslFrameFactory frameFactory;

	public DefaultCslCryptoSession(
			CslSessionID sessionId, DefaultCslCryptoSessionInfo cryptoSessionInfo,
			DefaultCslFrameCodec frameCodec, DefaultCslFrameFactory frameFactory)
					throws IllegalArgumentException {
		super();
		if (sessionId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSessionInfo == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (frameCodec == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (frameFactory == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.sessionId = sessionId;
		sessionInfo = cryptoSessionInfo;
		this.frameCodec = frameCodec;
		this.frameFactory = frameFactory;
	}

	@Override
	public final ICslFrameCodec getFrameCodec()
			throws CslCryptoSessionInvalidException {
		if (!valid) {
			throw new CslCryptoSessionInvalidException();
		}
		return frameCodec;
	}

	@Override
	public final ICslCryptoSessionInfo getSessionInfo()
			throws CslCryptoSessionInvalidException {
		// No validity check here, so the info stays readable after invalidate.
		return sessionInfo;
	}

	@Override
	public final CslSessionID getSessionId()
			throws CslCryptoSessionInvalidException {
		if (!valid) {
			throw new CslCryptoSessionInvalidException();
		}
		return sessionId;
	}

	@Override
	public final DefaultCslFrameFactory getFrameFactory()
			throws CslCryptoSessionInvalidException {
		if (!valid) {
			throw new CslCryptoSessionInvalidException();
		}
		return frameFactory;
	}

	@Override
	public final void invalidate() {
		// The flag is cleared before the codec is dropped; calling this again just repeats both
		// assignments.
		valid = false;
		frameCodec = null;
	}

	@Override
	public final boolean isValid() {
		return valid;
	}

}

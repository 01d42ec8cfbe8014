/*
 * Base for session factories tied to one crypto system ID. It turns a completed handshake result
 * into a DefaultCslCryptoSession whose frame codec and frame factory both come from the shared
 * AES-128 codec factory. Subclasses inherit final versions of the ID getter, request-codec
 * creation and session creation. The constructor only checks and stores its three collaborators,
 * and each must be non-null.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

/**
 * Abstract implementation of a symmetric crypto session factory.
 */
public abstract class AbstractCslSymmetricCryptoSessionFactory
		implements ICslCryptoSessionFactory {

	/**
	 * Sessions are only built from handshake results whose session info reports this same ID.
	 */
	protected final CslCryptoSystemID cryptoSystemId;

	protected final DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory;

	protected final ITimestampProvider timestampProvider;

	public AbstractCslSymmetricCryptoSessionFactory(CslCryptoSystemID cryptoSystemId,
			DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory,
			DefaultUnixTimestampProvider timestampProvider) throws IllegalArgumentException {
		super();
		if (cryptoSystemId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (symmetricCryptoCodecFactory == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (timestampProvider == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.cryptoSystemId = cryptoSystemId;
		this.symmetricCryptoCodecFactory = symmetricCryptoCodecFactory;
		this.timestampProvider = timestampProvider;
	}

	@Override
	public final CslCryptoSystemID getCryptoSystemId() {
		return cryptoSystemId;
	}

	@Override
	public final DefaultCslCryptoSessionRequestCodec createSessionRequestCodec() {
		// Each call delegates to the codec factory, so whether a codec is reused or newly made is
		// decided there.
		return symmetricCryptoCodecFactory.createCryptoSessionRequestCodec();
	}

	@Override
	public final DefaultCslCryptoSession createSession(DefaultCslCryptoSessionHandshakeResult shsResult)
			throws IllegalArgumentException, CslCryptoInitException,
			CslCryptoKeyNotAvailableException {
		if (shsResult == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// A valid result still holds its session info, because invalidate on the result clears the
		// ID and info together. This check is what lets the later getSessionInfo call be used
		// without a null test.
		if (!shsResult.isValid()) {
			throw new IllegalArgumentException("invalidated handshake result");
		}
		// check shs result
		final DefaultCslCryptoSessionInfo sessionInfo = shsResult.getSessionInfo();
		// Rejects a handshake negotiated for another crypto system. For example, a result whose
		// info carries a different ID, handed to this factory, fails here before any codec is
		// built.
		if (!cryptoSystemId.equals(sessionInfo.getCryptoSystemId())) {
			throw new IllegalArgumentException("invalid handshake result - " + sessionInfo);
		}
		final ICslCryptoKeyProvider keyProvider = shsResult.getSessionCryptoKeyProvider();
		final DefaultCslFrameCodec frameCodec;
		// Runtime failures while building the codec from the handshake's key provider are reported
		// as an invalid argument, with the original failure kept as the cause.
		try {
			frameCodec = symmetricCryptoCodecFactory.createFrameCodec(keyProvider);
		}
		catch (RuntimeException e) {
			throw new IllegalArgumentException("invalid shs result", e);
		}
		final DefaultCslFrameFactory frameFactory = symmetricCryptoCodecFactory.createFrameFactory();
		// create a session using the given SHS result
		return new DefaultCslCryptoSession(shsResult.getSessionId(),
				sessionInfo, frameCodec, frameFactory);
	}

}

/*
 * Builds handshake handlers for static-key sessions. Each call creates a fresh random generator, a
 * handshake cipher codec keyed by the shared key provider, and an auth support that combines these
 * with the system id and codec key size, then wraps them in a new handler. The codec factory, key
 * provider and timestamp provider are shared by all handlers it creates.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.codec.impl.MultipleRoundsSymmetricCipherCodec;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

/** Default CSL Session Handshake Factory, using static Key-pairs for session authentication.
 *
 */
public final class DefaultCslStaticSymmetricCryptoSessionFactory
		extends AbstractCslSymmetricCryptoSessionFactory{

	/*
	 * CONST ==============================================================================================================
	 */
	protected final ICslCryptoKeyProvider symmetricCryptoKeyProvider;

	/*
	 * SETUP ==============================================================================================================
	 */
	/**
	 * Instantiate common init data for CSL Static Session Construction.
	 * @param cryptoSystemId the system-id
	 * @param symmetricCryptoCodecFactory The shared cipher codec factory
	 * @param symmetricCryptoKeyProvider the shared crypto-key provider
	 * @param timestampProvider The timestamp provider to use
	 * @throws IllegalArgumentException on invalid constructor arguments
	 */
	public DefaultCslStaticSymmetricCryptoSessionFactory(
			final CslCryptoSystemID cryptoSystemId,
			final DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory,
			final ICslCryptoKeyProvider symmetricCryptoKeyProvider,
			final DefaultUnixTimestampProvider timestampProvider)
			throws IllegalArgumentException{
		super(cryptoSystemId, symmetricCryptoCodecFactory, timestampProvider);
		// The parent constructor takes the other arguments; this check covers the key provider,
		// which only this class uses.
		if(symmetricCryptoKeyProvider==null)	throw new IllegalArgumentException("'null' argument");
		this.symmetricCryptoKeyProvider	= symmetricCryptoKeyProvider;
	}

	/*
	 * OPERATION ============================================================================================================
	 */
	@Override
	public final AbstractCslCryptoSession4WayHandshakeHandler createHandshakeHandler()
			throws CslCryptoInitException, CslCryptoKeyNotAvailableException{
		final CslRandomDataGenerator randGen=this.symmetricCryptoCodecFactory.createSessionRequestRandomNumberGenerator();
		// The handshake codec and the auth support are both given the same shared key provider.
		final MultipleRoundsSymmetricCipherCodec shsCipherCodec=
				this.symmetricCryptoCodecFactory.createSessionHandshakeCipherCodec(this.symmetricCryptoKeyProvider);
		final DefaultCslSymmetricCryptoSessionAuthSupport authSupport=
				new DefaultCslSymmetricCryptoSessionAuthSupport(this.cryptoSystemId,
						this.symmetricCryptoCodecFactory.getKeySize(),
						randGen, shsCipherCodec, this.symmetricCryptoKeyProvider);
		// Each call returns a new handler with its own auth support, generator and codec; only the
		// factory's collaborators are shared.
		return new DefaultCslStaticSymmetricCryptoSession4WayHandshakeHandler(authSupport, this.timestampProvider);
	}

}

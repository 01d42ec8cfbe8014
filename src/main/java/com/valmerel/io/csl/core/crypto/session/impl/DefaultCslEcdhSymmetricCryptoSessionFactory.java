package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

/** Default CSL Session Handshake Factory, using ECDH key agreement for session authentication.
 *
 */
public final class DefaultCslEcdhSymmetricCryptoSessionFactory
		extends AbstractCslSymmetricCryptoSessionFactory{

	/*
	 * CONST ==============================================================================================================
	 */
	private final ICslCryptoKeyProvider		ecdhCryptoKeyProvider;
	/**
	 * Shared by every handler this factory creates; only the random generator and the auth support
	 * are made per handler.
	 */
	private final CslCryptoKd56cSettings	kd56cSettings;

	/*
	 * SETUP ==============================================================================================================
	 */
	/**
	 * Instantiate common init data for CSL ECDH Session Construction.
	 *
	 * @param cryptoSystemId the system-id
	 * @param symmetricCryptoCodecFactory Symmetric codec factory used for CSL Session creation
	 * @param ecdhCryptoKeyProvider {@link ICslCryptoKeyProvider} instance used for ECDH key generation
	 * @param kd56cSettings Kd56c key derivation settings
	 * @param timestampProvider {@link DefaultUnixTimestampProvider} instance used for CSL Session creation
	 * @throws IllegalArgumentException on 'null' argument
	 */
	public DefaultCslEcdhSymmetricCryptoSessionFactory(
			final CslCryptoSystemID cryptoSystemId,
			final DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory,
			final ICslCryptoKeyProvider ecdhCryptoKeyProvider,
			final CslCryptoKd56cSettings kd56cSettings,
			final DefaultUnixTimestampProvider timestampProvider)
			throws IllegalArgumentException{
		super(cryptoSystemId, symmetricCryptoCodecFactory, timestampProvider);

		// These checks run after the super constructor, so that constructor's own argument
		// handling happens first.
		if(ecdhCryptoKeyProvider==null)	throw new IllegalArgumentException("'null' argument");
		if(kd56cSettings==null)			throw new IllegalArgumentException("'null' argument");

		this.ecdhCryptoKeyProvider	= ecdhCryptoKeyProvider;
		this.kd56cSettings=			kd56cSettings;
	}

	/*
	 * OPERATION ============================================================================================================
	 */
	@Override
	public final AbstractCslCryptoSession4WayHandshakeHandler createHandshakeHandler()
			throws CslCryptoInitException, CslCryptoKeyNotAvailableException{
		// Each handler gets its own random generator and ECDH auth support. The key provider,
		// Kd56c settings, codec factory and timestamp provider are shared across handlers.
		final CslRandomDataGenerator randGen=this.symmetricCryptoCodecFactory.createSessionRequestRandomNumberGenerator();
		final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport ecdhCryptoSessionAuthSupport=
				new DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport(this.cryptoSystemId, randGen, this.ecdhCryptoKeyProvider, this.kd56cSettings);
		// The handler takes its key block size as half of this factory's codec key size.
		return new DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler(ecdhCryptoSessionAuthSupport,
				this.symmetricCryptoCodecFactory, this.timestampProvider);
	}

}

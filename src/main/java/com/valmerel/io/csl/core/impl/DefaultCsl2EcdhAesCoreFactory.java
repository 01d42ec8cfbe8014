package com.valmerel.io.csl.core.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultAes128Ecdh224Csl2CoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;

import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

public final class DefaultCsl2EcdhAesCoreFactory
	extends AbstractCslCoreFactory
{
	public static final CslProtocolVersion FACTORY_PROTOCOL_VERSION = CslProtocolVersion.PROTOCOL_VERSION_2;


	/**base crypto system key provider*/
	protected final ICslCryptoKeyProvider baseAesCryptoKeyProvider;

	/**session crypto system key provider*/
	protected final ICslCryptoKeyProvider sessionAesEcdhCryptoKeyProvider;


	/**KDF1:SP800-108 settings to use for session keys derivation*/
	protected final CslCryptoKd56cSettings kd56cSettings;


	/**
	 * CSL AES ECDH core factory.
	 * Creates a temporary empty keyset.
	 *
	 * @throws CslCryptoException if an error occurs whilst initializing the default key provider.
	 */
	@Deprecated
	public DefaultCsl2EcdhAesCoreFactory ()
	throws CslCryptoException
	{
		this (
			Csl2FactoryCryptoUtils.createCustomAesEcdhCryptoKeyProviderMap (
				createEmptyAesKey (),
				createEmptyAesKey (),
				Csl2FactoryCryptoUtils.createRandomEc224r1KeyPair ()
				),
			new CslCryptoKd56cSettings.Builder ()
			.setKdf108LabelData (UBytes.createUnsafe (new byte [] {})) //TODO remove!
			.setKdf108ContextData (UBytes.createUnsafe (new byte [] {})) //TODO remove!
			.build ()
			);
	}

	/**
	 * CSL AES ECDH core factory.
	 * @param aesEcdhKeyStrorage ICslCryptoKeyProvider map
	 * @param kd56cSettings: KND:SP800-108 settings to use for session keys derivation
	 * @see com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType
	 * @throws IllegalArgumentException if any argument is <code>null</code>
	 * @throws CslCryptoKeyNotAvailableException if any of mandatory keys is not available
	 * @throws CslCryptoException if an error occurs whilst initializing the default key provider
	 */
	public DefaultCsl2EcdhAesCoreFactory (
		final HashMap aesEcdhKeyStrorage, //<CslCryptoSystemID, ICslCryptoKeyProvider>
		final CslCryptoKd56cSettings kd56cSettings
		)
	throws IllegalArgumentException, CslCryptoException
	{
		super (FACTORY_PROTOCOL_VERSION);

		if (aesEcdhKeyStrorage == null)
			throw new IllegalArgumentException ("'null' argument");

		if (kd56cSettings == null)
			throw new IllegalArgumentException ("'null' argument");


		this.baseAesCryptoKeyProvider = getAndCheckSymmetricCryptoKeyProvider (
			aesEcdhKeyStrorage,
			CslCryptoSystemID.BASE
			);

		this.sessionAesEcdhCryptoKeyProvider = getAndCheckEcdhSessionCryptoKeyProvider (
			aesEcdhKeyStrorage,
			CslCryptoSystemID.AES128_ECDH224R1_KD56C
			);


		this.kd56cSettings = kd56cSettings;
	}

	private static SecretKeySpec createEmptyAesKey ()
	throws CslCryptoException
	{
		final byte [] keyBytes = new byte [] {};
		ArgUtils.assertArraySize (keyBytes, 16);

		return new SecretKeySpec (keyBytes, 0, 16, "AES");
	}


	@Override
	public final DefaultAes128Ecdh224Csl2CoreCryptoContextFactory createCoreCryptoContextFactory (
		final DefaultCslFrameCodecFactory frameCodecFactory
		)
	throws IllegalArgumentException, CslCryptoKeyNotAvailableException
	{
		if (frameCodecFactory == null)
			throw new IllegalArgumentException ("'null' argument");


		return new DefaultAes128Ecdh224Csl2CoreCryptoContextFactory (
			frameCodecFactory,
			this.baseAesCryptoKeyProvider,
			this.sessionAesEcdhCryptoKeyProvider,
			this.kd56cSettings,
			this.timestampProvider
			);
	}
}

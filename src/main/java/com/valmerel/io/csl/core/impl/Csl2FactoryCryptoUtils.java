package com.valmerel.io.csl.core.impl;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.HashMap;

import javax.crypto.SecretKey;

/**
 * Helpers building the key material a {@link DefaultCsl2EcdhAesCoreFactory} takes.
 */
public final class Csl2FactoryCryptoUtils
{
	/**
	 * Builds the key provider map of a CSL2 AES/ECDH core: the base crypto system gets the two
	 * static AES keys, and the AES128/ECDH224 system gets the local EC key pair.
	 *
	 * @param basePayloadKey base system payload key (AES-128)
	 * @param baseSignatureKey base system signature key (AES-128)
	 * @param ecdhKeyPair local secp224r1 key pair of the session key agreement
	 * @return map of CslCryptoSystemID to ICslCryptoKeyProvider
	 * @throws IllegalArgumentException if any argument is <code>null</code>
	 * @see DefaultCsl2EcdhAesCoreFactory#DefaultCsl2EcdhAesCoreFactory(HashMap, com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings)
	 */
	public static HashMap createCustomAesEcdhCryptoKeyProviderMap (
		final SecretKey basePayloadKey,
		final SecretKey baseSignatureKey,
		final KeyPair ecdhKeyPair
		)
	throws IllegalArgumentException
	{
		if (basePayloadKey == null)
			throw new IllegalArgumentException ("'null' argument");

		if (baseSignatureKey == null)
			throw new IllegalArgumentException ("'null' argument");

		if (ecdhKeyPair == null)
			throw new IllegalArgumentException ("'null' argument");


		final DefaultCslCryptoKeyProvider baseKeyProvider = new DefaultCslCryptoKeyProvider ();
		baseKeyProvider.putKey (ECslCryptoKeyType.SYMMETRIC_PAYLOAD, basePayloadKey);
		baseKeyProvider.putKey (ECslCryptoKeyType.SYMMETRIC_SIGNATURE, baseSignatureKey);

		// putKey rejects a null key, so a key pair without both keys fails here.
		final DefaultCslCryptoKeyProvider ecdhKeyProvider = new DefaultCslCryptoKeyProvider ();
		ecdhKeyProvider.putKey (ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC, ecdhKeyPair.getPublic ());
		ecdhKeyProvider.putKey (ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE, ecdhKeyPair.getPrivate ());

		final HashMap keyProviderMap = new HashMap ();
		keyProviderMap.put (CslCryptoSystemID.BASE, baseKeyProvider);
		keyProviderMap.put (CslCryptoSystemID.AES128_ECDH224R1_KD56C, ecdhKeyProvider);

		return keyProviderMap;
	}

	/**
	 * @return a new random secp224r1 key pair
	 * @throws CslCryptoException if no key pair can be generated
	 */
	public static KeyPair createRandomEc224r1KeyPair ()
	throws CslCryptoException
	{
		try {
			return KeyUtils.createRandomEcSecp224r1KeyPair ();

		} catch (final GeneralSecurityException e) {
			throw new CslCryptoInitException (e);
		}
	}
}

/*
 * Supplies the AES-128 parts of the symmetric codec factory. Every Cipher comes from one helper
 * asking the JCA for the AES transformation in CBC mode without padding, and each codec gets its
 * own Cipher and zeroed IV parameters. The payload cipher uses the SYMMETRIC_PAYLOAD key, the
 * signature MAC builder the SYMMETRIC_SIGNATURE key, and the handshake codec takes both, payload
 * key first. GeneralSecurityException from the JCA is turned into CslCryptoInitException so
 * callers handle one failure type.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.cipher.CipherConstants;
import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.codec.impl.MultipleRoundsSymmetricCipherCodec;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherMacBuilder;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCsl2FrameSignatureCipherMacHashBuilder;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslCryptoPaddingDataGenerator;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class DefaultCsl2Aes128CryptoCodecFactory extends AbstractCslSymmetricCryptoCodecFactory {
	public DefaultCsl2Aes128CryptoCodecFactory(final DefaultCslFrameCodecFactory frameCodecFactory)
		throws IllegalArgumentException {
		// Null checking of the frame codec factory is left to the superclass constructor.
		super(frameCodecFactory);
	}

	@Override
	public final MultipleRoundsSymmetricCipherCodec createSessionHandshakeCipherCodec(
		final ICslCryptoKeyProvider keyProvider) throws IllegalArgumentException, CslCryptoInitException,
		CslCryptoKeyNotAvailableException {
		// Only GeneralSecurityException is caught here; other exceptions from the key provider or
		// the cipher helper leave the method as they are.
		try {
			// The secret keys that are used by the cipher codec
			final SecretKey[] keys = {
				keyProvider.getSecretKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD),
				keyProvider.getSecretKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE)
			};

			// The Cipher instance, configured for "AES/CBC/NoPadding"
			final Cipher cipher = createAes128CbcModeNoPaddingCipher();

			// The AES algorithm parameters, initialized with a zeroed IV block
			final AlgorithmParameters parameters = CipherUtils.createZeroedAesIv();

			// The key array is passed in the order built above, so reordering it changes which key
			// the codec receives first.
			return new MultipleRoundsSymmetricCipherCodec(cipher, keys, parameters);
		} catch (final GeneralSecurityException gsx) {
			throw new CslCryptoInitException(gsx);
		}
	}

	@Override
	public final SimpleSymmetricCipherCodec createFramePayloadCipher(final ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoKeyNotAvailableException, CslCryptoInitException {
		// Rejecting null here gives callers an IllegalArgumentException before any key lookup.
		if (null == keyProvider) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The payload cipher uses only the payload key; the signature key is fetched separately by
		// createFrameSignatureHashBuilder.
		return createAes128CipherCodec(keyProvider.getSecretKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD));
	}

	@Override
	public final DefaultCsl2FrameSignatureCipherMacHashBuilder createFrameSignatureHashBuilder(
		final ICslCryptoKeyProvider keyProvider) throws IllegalArgumentException, CslCryptoKeyNotAvailableException,
		CslCryptoInitException {
		if (null == keyProvider) {
			throw new IllegalArgumentException("'null' argument");
		}
		// A different key type from the payload cipher's, so frame signing and payload encryption
		// use separate keys.
		final SecretKey key = keyProvider.getSecretKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE);
		final SimpleSymmetricCipherMacBuilder macBuilder = createAes128CipherMacBuilder(key);
		// Padding for the MAC input is made by the same generator type the frame factory uses for
		// payload padding.
		final CslCryptoPaddingDataGenerator impl = new CslCryptoPaddingDataGenerator();
		// blockSize is the 16 fixed by the base class.
		return new DefaultCsl2FrameSignatureCipherMacHashBuilder(blockSize, macBuilder, impl);
	}

	// =========================================================================
	// Private methods
	// =========================================================================

	private static SimpleSymmetricCipherCodec createAes128CipherCodec(final SecretKey key)
		throws IllegalArgumentException, CslCryptoInitException {
		// Each call builds a new Cipher and parameters, so no two codecs share the mutable state
		// of a javax.crypto.Cipher.
		try {
			// The AES algorithm parameters, initialized with a zeroed IV block
			final AlgorithmParameters parameters = CipherUtils.createZeroedAesIv();

			// The Cipher instance, configured for "AES/CBC/NoPadding"
			final Cipher cipher = createAes128CbcModeNoPaddingCipher();

			return new SimpleSymmetricCipherCodec(cipher, key, parameters);
		} catch (final GeneralSecurityException gsx) {
			throw new CslCryptoInitException(gsx);
		} catch (final RuntimeException rtx) {
			// IllegalArgumentException is a RuntimeException, so one thrown by the codec
			// constructor is wrapped here too instead of reaching the caller directly.
			throw new CslCryptoInitException("internal error", rtx);
		}
	}

	private static SimpleSymmetricCipherMacBuilder createAes128CipherMacBuilder(final SecretKey key)
		throws IllegalArgumentException, CslCryptoInitException {
		try {
			// The AES algorithm parameters, initialized with a zeroed IV block
			final AlgorithmParameters parameters = CipherUtils.createZeroedAesIv();

			// The Cipher instance, configured for "AES/CBC/NoPadding"
			final Cipher cipher = createAes128CbcModeNoPaddingCipher();

			// The MAC builder gets its own Cipher, separate from the payload codec's, even when
			// both use the AES/CBC setup.
			return new SimpleSymmetricCipherMacBuilder(cipher, key, parameters);
		} catch (final GeneralSecurityException gsx) {
			throw new CslCryptoInitException(gsx);
		} catch (final RuntimeException rtx) {
			// As in createAes128CipherCodec, any runtime failure is reported as an initialization
			// error.
			throw new CslCryptoInitException("internal error", rtx);
		}
	}

	private static Cipher createAes128CbcModeNoPaddingCipher() throws IllegalArgumentException, CslCryptoInitException {
		final String algorithmName = "AES";
		final String mode = "CBC";
		final String padding = "NoPadding";
		try {
			// Cipher.getInstance throws NoSuchAlgorithmException or NoSuchPaddingException when
			// the provider lacks the transformation; both are GeneralSecurityException and are
			// wrapped below.
			final String tname = CipherConstants.createCipherTransformationName(algorithmName, mode, padding);
			return Cipher.getInstance(tname);
		} catch (final GeneralSecurityException gsx) {
			throw new CslCryptoInitException(gsx);
		} catch (final RuntimeException rtx) {
			// Covers runtime failures from building the transformation name or from the provider
			// lookup.
			throw new CslCryptoInitException("internal error", rtx);
		}
	}
}

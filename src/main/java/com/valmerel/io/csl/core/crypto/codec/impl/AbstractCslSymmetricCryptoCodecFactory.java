/*
 * Gives the symmetric codec factory fixed 16-byte key and block sizes and implements the parts
 * that do not depend on the cipher algorithm. createFrameCodec is a template step: it asks the
 * subclass for the payload cipher, wraps it in a payload codec from the frame codec factory, asks
 * the subclass for the signature hash builder, and hands both to the frame codec factory. The
 * payload cipher is created first, so a missing payload key is reported before the signature key
 * is looked up. Every create method returns a new instance per call.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.io.csl.core.crypto.codec.ICslSymmetricCryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCsl2FrameSignatureCipherMacHashBuilder;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFramePayloadCodec;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslCryptoPaddingDataGenerator;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;
import com.valmerel.io.csl.core.frame.codec.support.impl.DefaultCslFramePayloadInitStrategy;
import com.valmerel.io.csl.core.frame.codec.support.impl.SimpleCslFramePaddingDataGenerator;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public abstract class AbstractCslSymmetricCryptoCodecFactory implements ICslSymmetricCryptoCodecFactory {
	/**
	 * Set to 16 in the constructor; being final, subclasses cannot change it.
	 */
	protected final int keySize;
	/**
	 * Passed to the payload codec, the padding generator and, in the AES subclass, the signature
	 * hash builder, so all of them work on the same 16-byte blocks.
	 */
	protected final int blockSize;
	/**
	 * Stored as the interface type, though the constructor accepts only the
	 * DefaultCslFrameCodecFactory implementation.
	 */
	protected final ICslFrameCodecFactory frameCodecFactory;

	public AbstractCslSymmetricCryptoCodecFactory(final DefaultCslFrameCodecFactory frameCodecFactory)
		throws IllegalArgumentException {
		super();
		// A null factory is rejected here, so every later method can use frameCodecFactory without
		// a check.
		if (null == frameCodecFactory) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.keySize = 16;
		this.blockSize = 16;
		this.frameCodecFactory = frameCodecFactory;
	}

	@Override
	public final int getKeySize() {
		return keySize;
	}

	@Override
	public final CslRandomDataGenerator createSessionRequestRandomNumberGenerator() {
		return new CslRandomDataGenerator();
	}

	@Override
	public final DefaultCslFrameCodec createFrameCodec(final ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoInitException, CslCryptoKeyNotAvailableException {
		// Create a configured SymmetricCipherCodec instance
		final SimpleSymmetricCipherCodec cipherCodec = createFramePayloadCipher(keyProvider);

		// Create a configured payload data codec instance
		final DefaultCslFramePayloadCodec payloadCodec = frameCodecFactory.createFramePayloadCodec(blockSize, cipherCodec);

		// Create a configured frame signature builder instance
		final DefaultCsl2FrameSignatureCipherMacHashBuilder hashBuilder = createFrameSignatureHashBuilder(keyProvider);

		// keyProvider is handed on unchecked; the subclass methods called above are the ones that
		// reject null.
		return frameCodecFactory.createFrameCodec(payloadCodec, hashBuilder);
	}

	@Override
	public final DefaultCslFrameFactory createFrameFactory() {
		final SimpleCslFramePaddingDataGenerator paddingDataGen;
		{
			// The braces keep impl scoped to building the padding generator.
			final CslCryptoPaddingDataGenerator impl = new CslCryptoPaddingDataGenerator();
			paddingDataGen = new SimpleCslFramePaddingDataGenerator(blockSize, impl);
		}

		final CslRandomDataGenerator randomizationDataGen = new CslRandomDataGenerator();

		final DefaultCslFramePayloadInitStrategy strategy = new DefaultCslFramePayloadInitStrategy(randomizationDataGen,
			paddingDataGen);

		// The error code codec comes from the same frame codec factory that builds the frame
		// codecs.
		return new DefaultCslFrameFactory(strategy, frameCodecFactory.createErrorCodeCodec());
	}

	@Override
	public final DefaultCslCryptoSessionRequestCodec createCryptoSessionRequestCodec() {
		return new DefaultCslCryptoSessionRequestCodec();
	}
}

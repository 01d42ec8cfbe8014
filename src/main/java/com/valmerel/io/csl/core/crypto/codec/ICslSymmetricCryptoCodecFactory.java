/*
 * Declares the factory that builds the cryptographic parts of the frame layer: the payload cipher,
 * the frame signature hash builder, the frame codec that joins them, the frame factory, the
 * session handshake cipher codec and the session request codec. Methods taking an
 * ICslCryptoKeyProvider draw their secret keys from it, so a key the provider lacks shows up as
 * CslCryptoKeyNotAvailableException. Methods without one build parts that need no key.
 */
package com.valmerel.io.csl.core.crypto.codec;

import com.valmerel.iclc.cipher.codec.impl.MultipleRoundsSymmetricCipherCodec;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCsl2FrameSignatureCipherMacHashBuilder;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public interface ICslSymmetricCryptoCodecFactory {
	/**
	 * The abstract implementation in this document returns 16.
	 */
	int getKeySize();

	CslRandomDataGenerator createSessionRequestRandomNumberGenerator() throws CslCryptoInitException;

	SimpleSymmetricCipherCodec createFramePayloadCipher(ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoInitException, CslCryptoKeyNotAvailableException;

	/**
	 * In the abstract implementation this calls createFramePayloadCipher and then
	 * createFrameSignatureHashBuilder, so the provider must hold both the payload and the
	 * signature key.
	 */
	DefaultCslFrameCodec createFrameCodec(ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoInitException, CslCryptoKeyNotAvailableException;

	DefaultCsl2FrameSignatureCipherMacHashBuilder createFrameSignatureHashBuilder(ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoInitException, CslCryptoKeyNotAvailableException;

	/**
	 * Takes no key provider; the frame factory it returns is built without any secret key.
	 */
	DefaultCslFrameFactory createFrameFactory() throws CslCryptoInitException;

	/**
	 * The AES implementation builds this from both the payload and the signature key.
	 */
	MultipleRoundsSymmetricCipherCodec createSessionHandshakeCipherCodec(ICslCryptoKeyProvider keyProvider)
		throws IllegalArgumentException, CslCryptoInitException, CslCryptoKeyNotAvailableException;

	DefaultCslCryptoSessionRequestCodec createCryptoSessionRequestCodec();
}

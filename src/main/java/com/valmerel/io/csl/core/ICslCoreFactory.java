/*
 * Declares how the core layer's factories are built: a frame codec factory is created first, and
 * is then passed in to build both the I/O context factory and the crypto context factory.
 */
package com.valmerel.io.csl.core;

import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContextFactory;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultAes128Ecdh224Csl2CoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;

public interface ICslCoreFactory {
	DefaultCslFrameCodecFactory createFrameCodecFactory() ;
	
	DefaultCslCoreIoContextFactory createCoreIoContextFactory(
			final DefaultCslFrameCodecFactory frameCodecFactory) throws IllegalArgumentException;
	
	/**
	 * Besides rejecting bad arguments, building the crypto context factory can fail with a
	 * CslCryptoException.
	 */
	DefaultAes128Ecdh224Csl2CoreCryptoContextFactory createCoreCryptoContextFactory(
			final DefaultCslFrameCodecFactory frameCodecFactory) throws IllegalArgumentException, CslCryptoException ;
}

/*
 * Gathers what I/O over the core layer needs into one place: the crypto context, the ciphered
 * frame and error code codecs, a frame validator, and time sources for timeouts and timestamps.
 */
package com.valmerel.io.csl.core.context;

import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslErrorCodeCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameValidator;

public interface ICslCoreIoContext
{
	DefaultCslCoreCryptoContext getCoreCryptoContext() ;
	
	DefaultCslCipheredFrameCodec getCipheredFrameCodec() ;
	
	DefaultCslErrorCodeCodec getErrorCodeCodec()  ;
	
	
	DefaultCslFrameValidator getFrameValidator()  ;
	
	
	ITimeoutFactory getTimeoutFactory() ;
	
	ITimestampProvider getTimestampProvider() ;
}

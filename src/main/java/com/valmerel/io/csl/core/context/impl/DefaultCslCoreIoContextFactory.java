/*
 * Creates DefaultCslCoreIoContext instances. The frame codec factory, timeout factory and
 * timestamp provider are fixed at construction and shared by every context it creates. Each call
 * gets a new frame validator, plus the error code codec and ciphered frame codec that the codec
 * factory returns for that call.
 */
package com.valmerel.io.csl.core.context.impl;

import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.csl.core.context.ICslCoreIoContextFactory;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameValidator;

public final class DefaultCslCoreIoContextFactory
implements ICslCoreIoContextFactory
{
	protected final DefaultCslFrameCodecFactory frameCodecFactory ;
	protected final DefaultTimeoutFactory timeoutFactory ;
	protected final DefaultUnixTimestampProvider timestampProvider ;
	
	public DefaultCslCoreIoContextFactory(final DefaultCslFrameCodecFactory frameCodecFactory, final DefaultTimeoutFactory timeoutFactory, final DefaultUnixTimestampProvider timestampProvider) throws IllegalArgumentException
	{
		super();
		if ( frameCodecFactory  == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( timeoutFactory  == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( timestampProvider  == null )
			throw new IllegalArgumentException("'null' argument") ;
		this.frameCodecFactory = frameCodecFactory ;
		this.timeoutFactory = timeoutFactory ;
		this.timestampProvider = timestampProvider ;
	}
		
	@Override
	public final DefaultCslCoreIoContext createCoreIoContext(final DefaultCslCoreCryptoContext context) throws IllegalArgumentException
	{
		// The context is checked here, as well as in the context constructor, so that a null
		// context fails before any codecs are created.
		if ( context == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		// A new validator is made for each call, so two contexts never share one.
		final DefaultCslFrameValidator validator = new DefaultCslFrameValidator();
		
		// The argument order must match the context constructor: the error code codec comes before
		// the ciphered frame codec.
		return new DefaultCslCoreIoContext(
				context,
				frameCodecFactory.createErrorCodeCodec(),
				frameCodecFactory.createCipheredFrameCodec(),
				validator,
				this.timeoutFactory,
				this.timestampProvider) ;
	}

}

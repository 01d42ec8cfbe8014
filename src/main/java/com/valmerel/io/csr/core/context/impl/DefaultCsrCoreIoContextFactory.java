/*
 * Builds a fresh context on each call by asking the injected codec factory for a new frame codec
 * and pairing it with a newly created validator and request-frame factory. Nothing is cached, so
 * two contexts from this factory never share a validator or a request-frame factory.
 */
package com.valmerel.io.csr.core.context.impl;

import com.valmerel.io.csr.core.context.ICsrCoreIoContextFactory;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrFrameValidator;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrRequestFrameFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrResponseFrameFactory;

/**
 * Default {@link ICsrCoreIoContextFactory} implementation.
 */
public final class DefaultCsrCoreIoContextFactory implements ICsrCoreIoContextFactory
{
	protected final DefaultCsrFrameCodecFactory frameCodecFactory;
	
	public DefaultCsrCoreIoContextFactory(final DefaultCsrFrameCodecFactory frameCodecFactory) throws IllegalArgumentException
	{
		this.frameCodecFactory = frameCodecFactory;
	}
	
	@Override
	public final DefaultCsrCoreIoContext createCoreIoContext()
	{
		// Codec construction is delegated, so the hash builders and the header codec are chosen by
		// the codec factory rather than here.
		final DefaultCsrFrameCodec frameCodec = this.frameCodecFactory.createFrameCodec();
		final DefaultCsrFrameValidator frameValidator = new DefaultCsrFrameValidator();
		final DefaultCsrRequestFrameFactory requestFrameFactory = new DefaultCsrRequestFrameFactory();
		//Unused - created but not passed to the context:
		@SuppressWarnings("unused")
		final DefaultCsrResponseFrameFactory responseFrameFactory = new DefaultCsrResponseFrameFactory();

		// The context constructor rejects a null codec with IllegalArgumentException.
		return new DefaultCsrCoreIoContext(frameCodec,
				frameValidator, requestFrameFactory);
	}

}

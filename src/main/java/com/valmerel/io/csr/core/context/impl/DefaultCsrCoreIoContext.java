/*
 * Immutable holder that bundles one frame codec, one frame validator and one request-frame
 * factory, so callers reach the same instances through a single context object, such as the one
 * DefaultCsrCoreIoContextFactory builds.
 */
package com.valmerel.io.csr.core.context.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodec;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrFrameValidator;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrRequestFrameFactory;

public final class DefaultCsrCoreIoContext extends AbstractSimplePojo implements ICsrCoreIoContext
{
	private final DefaultCsrFrameCodec frameCodec;
	private final DefaultCsrFrameValidator frameValidator;
	private final DefaultCsrRequestFrameFactory requestFrameFactory;
	
	//*****************************************************************************************************************
	
	public DefaultCsrCoreIoContext(final DefaultCsrFrameCodec frameCodec,
			final DefaultCsrFrameValidator frameValidator, final DefaultCsrRequestFrameFactory requestFrameFactory) throws IllegalArgumentException
	{
		// Only the codec is null-checked; the validator and the request-frame factory are stored
		// exactly as passed, so a getter returns null if null was supplied.
		if (frameCodec == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.frameCodec = frameCodec;
		this.frameValidator = frameValidator;
		this.requestFrameFactory = requestFrameFactory; 
	}

	//*****************************************************************************************************************

	@Override
	public final DefaultCsrFrameCodec getFrameCodec()
	{
		// Getters return the stored instances themselves, so any state in them is shared by every
		// caller of this context.
		return frameCodec;
	}
	
	@Override
	public final DefaultCsrFrameValidator getFrameValidator()
	{
		return frameValidator;
	}
	
	@Override
	public final DefaultCsrRequestFrameFactory getRequestFrameFactory()
	{
		return requestFrameFactory;
	}
	
}

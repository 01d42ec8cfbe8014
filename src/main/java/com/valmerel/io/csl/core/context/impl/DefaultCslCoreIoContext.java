/*
 * Implements ICslCoreIoContext by holding the collaborators handed to its constructor and
 * returning the same references from its getters. Every field is final and set once, so what each
 * getter returns never changes for an instance. No copies are made, so the referenced objects stay
 * shared with whoever created them.
 */
package com.valmerel.io.csl.core.context.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslErrorCodeCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameValidator;

public final class DefaultCslCoreIoContext
extends AbstractSimplePojo
implements ICslCoreIoContext
{
	/**
	 * The fields are protected, but the class is final, so only code in the same package can reach
	 * them other than through the getters.
	 */
	protected final DefaultCslCoreCryptoContext coreCryptoContext ;
	protected final DefaultCslCipheredFrameCodec cipheredFrameCodec ;
	protected final DefaultCslErrorCodeCodec errorCodeCodec ;
	protected final DefaultCslFrameValidator frameValidator ;
	protected final ITimeoutFactory timeoutFactory ;
	protected final ITimestampProvider timestampProvider ;
	
	/**
	 * The constructor takes the concrete default timeout factory and timestamp provider but stores
	 * them under their interface types, so the getters expose only the interfaces.
	 */
	public DefaultCslCoreIoContext(final DefaultCslCoreCryptoContext context , final DefaultCslErrorCodeCodec errorCodeCodec, final DefaultCslCipheredFrameCodec aCipheredFrameCodec, final DefaultCslFrameValidator validator, final DefaultTimeoutFactory timeoutFactory, final DefaultUnixTimestampProvider timestampProvider) throws IllegalArgumentException
	{
		super();
		// Every null check uses the same message, so the message alone doesn't say which argument
		// failed. All checks run before any field is assigned.
		if ( context == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( errorCodeCodec == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( aCipheredFrameCodec == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( timeoutFactory == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( timestampProvider == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		coreCryptoContext = context ;
		cipheredFrameCodec = aCipheredFrameCodec ;
		this.errorCodeCodec=errorCodeCodec ;
		this.frameValidator=validator ;
		this.timeoutFactory=timeoutFactory ;
		this.timestampProvider=timestampProvider ;
	}
	
	@Override
	public final DefaultCslCoreCryptoContext getCoreCryptoContext() { return coreCryptoContext ; }
	
	@Override
	public final DefaultCslCipheredFrameCodec getCipheredFrameCodec() { return cipheredFrameCodec ; }
	
	@Override
	public final DefaultCslFrameValidator getFrameValidator() { return frameValidator ; }

	@Override
	public final DefaultCslErrorCodeCodec getErrorCodeCodec() { return errorCodeCodec ; }

	@Override
	public final ITimeoutFactory getTimeoutFactory()  { return timeoutFactory ; }

	@Override
	public final ITimestampProvider getTimestampProvider() { return timestampProvider ; }


	
}

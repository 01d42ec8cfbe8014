/*
 * Assembles a DefaultCsrFrameCodec from a CRC8 builder for the header and a CRC16-CCITT builder
 * for the payload, both obtained from one hash-builder factory. Each createFrameCodec call
 * requests new hash builders and constructs a new header codec and frame codec.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.hash.impl.CachedCrc16HashBuilder;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.frame.codec.CsrFrameCrcConstants;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodecFactory;

/**
 * Default {@link ICsrFrameCodecFactory} implementation.
 */
public final class DefaultCsrFrameCodecFactory implements ICsrFrameCodecFactory
{
	
	protected final DefaultHashBuilderFactory hashBuilderFactory;
	
	/**
	 * Convenience constructor that uses a new DefaultHashBuilderFactory.
	 */
	public DefaultCsrFrameCodecFactory()
	{
		this(new DefaultHashBuilderFactory());
	}
	
	public DefaultCsrFrameCodecFactory(final DefaultHashBuilderFactory hashBuilderFactory) throws IllegalArgumentException
	{
		if (hashBuilderFactory == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		this.hashBuilderFactory = hashBuilderFactory;
	}

	
	@Override
	public final DefaultCsrFrameCodec createFrameCodec()
	{
		final DefaultCsrHeaderCodec headerCodec; 
		{
			final CachedCrc8HashBuilder headerHashBuilder = hashBuilderFactory.createCrc8HashBuilder();
			headerCodec = new DefaultCsrHeaderCodec(headerHashBuilder);
		}
					
		final CachedCrc16HashBuilder payloadHashBuilder;
		{
			// Converts the protocol's configured CRC16 byte order into the boolean flag that the
			// hash-builder factory expects, which is true only when that order is little-endian.
			final boolean littleEndian = EByteOrder.LITTLE_ENDIAN.equals(CsrFrameCrcConstants.CRC16_BYTE_ORDER);
			payloadHashBuilder = hashBuilderFactory.createCrc16CcittHashBuilder(littleEndian);
		}
		
		return new DefaultCsrFrameCodec(headerCodec, payloadHashBuilder);
	}
}

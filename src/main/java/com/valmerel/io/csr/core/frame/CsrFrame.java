/*
 * Pairs a header with its payload bytes for encoding or as a decoded result; both are required and
 * fixed at construction.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * CsrFrame POJO.
 */
public final class CsrFrame extends AbstractSimplePojo
{
	private final CsrHeader header;
	private final UBytes payloadData;
	
	//*****************************************************************************************************************

	public CsrFrame(final CsrHeader header, final UBytes payloadData) throws IllegalArgumentException
	{
		// No check here ties payloadData's length to header.getPayloadLength();
		// DefaultCsrFrameCodec enforces that match when encoding and reads exactly that many bytes
		// when decoding.
		if (header == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		if (payloadData == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.header = header;
		this.payloadData = payloadData;
	}

	//*****************************************************************************************************************

	public final CsrHeader getHeader()
	{
		return header;
	}
	
	public final UBytes getPayloadData()
	{
		return payloadData;
	}
	
}

/*
 * Immutable holder for an encrypted frame: the parsed header together with the header bytes,
 * payload bytes and signature bytes, all of which are required to be non-null.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class CslCipheredFrame extends AbstractSimplePojo {
	
	protected final CslCipheredFrameHeader header;
	protected final UBytes headerData;
	protected final UBytes payloadData;
	protected final UBytes signatureData;

	public CslCipheredFrame(CslCipheredFrameHeader header, UBytes headerData, UBytes payloadData, UBytes signatureData) throws IllegalArgumentException  {
		super();
		if (header == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (headerData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		if (payloadData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		if (signatureData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		this.header = header;
		this.headerData = headerData;
		this.payloadData = payloadData;
		this.signatureData = signatureData;
	}
	
	public final CslCipheredFrameHeader getHeader() {
		return this.header;
	}
	
	/**
	 * Reports the length of the encoded header bytes, not a value stored in the header object.
	 */
	public final int getHeaderDataSize() {
		return this.headerData.length();
	}

	public final UBytes getHeaderData() {
		return this.headerData;
	}
	
	/**
	 * Taken from the payload bytes themselves; nothing here ties it to the payloadSize declared in
	 * the header.
	 */
	public final int getPayloadDataSize() {
		return this.payloadData.length();
	}

	public final UBytes getPayloadData() {
		return this.payloadData;
	}
	
	public final UBytes getSignatureData() {
		return this.signatureData;
	}
}

/*
 * Extends a core frame header with a protocol version and a declared payload size. The flag, type,
 * session and transaction getters forward to the core header, so callers need not unwrap it.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class CslCipheredFrameHeader extends AbstractSimplePojo {
	
	protected final CslFrameHeader coreHeader;
	protected final CslProtocolVersion protocolVersion;
	protected final int payloadSize;

	public CslCipheredFrameHeader(CslFrameHeader coreHeader, CslProtocolVersion protocolVersion, int payloadSize) throws IllegalArgumentException {
		super();
	    	if (coreHeader == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
	    	if (Integer.valueOf(payloadSize) == null) {
			throw new IllegalArgumentException("'null' argument");
		}
	    	// The payload size must fit an unsigned 16-bit value, 0 to 65535 inclusive; 65536 or
	    	// -1 is rejected.
	    	if ((payloadSize < 0) || (payloadSize > 65535)) {
			throw new IllegalArgumentException("argument out of range (UINT16)");
		}
	    	this.coreHeader = coreHeader;
	    	// protocolVersion has no null check, so the getter may return null.
	    	this.protocolVersion = protocolVersion;
	    	this.payloadSize = payloadSize;
	}
	
	public final CslFrameHeader getCoreHeader() {
		return this.coreHeader;
	}
	
	public final CslProtocolVersion getProtocolVersion() {
		return this.protocolVersion;
	}
	
	public final int getPayloadSize() {
		return this.payloadSize;
	}

	public final boolean isResponse() {
		return this.coreHeader.isResponse();
	}

	public final ECslFrameType getType() {
		return this.coreHeader.getType();
	}

	public final CslSessionID getSessionId() {
		return this.coreHeader.getSessionId();
	}

	public final CslTaNumber getTaNumber() {
		return this.coreHeader.getTaNumber();
	}
	
}

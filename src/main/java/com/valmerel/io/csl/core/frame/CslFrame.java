/*
 * Immutable pairing of a frame header with its payload; both are required to be non-null.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class CslFrame extends AbstractSimplePojo {

	protected final CslFrameHeader header;
	protected final CslFramePayload payload;

	public CslFrame(CslFrameHeader header, CslFramePayload payload) throws IllegalArgumentException {
		super();
		if (header == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (payload == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.header = header;
		this.payload = payload;
	}

	public final CslFrameHeader getHeader() {
		return this.header;
	}

	public final CslFramePayload getPayload() {
		return this.payload;
	}
}

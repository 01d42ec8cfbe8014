/*
 * Immutable core frame header: a response flag, frame type, session ID and transaction number. The
 * three object fields are required non-null; the flag is a primitive and needs no check.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class CslFrameHeader extends AbstractSimplePojo {

	protected final boolean response;
	protected final ECslFrameType type;
	protected final CslSessionID sessionId;
	protected final CslTaNumber taNumber;

	public CslFrameHeader(boolean isResponse, ECslFrameType type, CslSessionID sessionId, CslTaNumber taNumber) throws IllegalArgumentException {
		super();
		if (type == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (sessionId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (taNumber == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.response = isResponse;
		this.type = type;
		this.sessionId = sessionId;
		this.taNumber = taNumber;
	}

	public final boolean isResponse() {
		return this.response;
	}

	public final ECslFrameType getType() {
		return this.type;
	}

	public final CslSessionID getSessionId() {
		return this.sessionId;
	}

	public final CslTaNumber getTaNumber() {
		return this.taNumber;
	}
}

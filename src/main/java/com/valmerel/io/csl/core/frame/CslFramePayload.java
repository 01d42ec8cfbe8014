/*
 * Immutable frame payload made of raw data, salt and padding byte arrays, each non-null and
 * length-checked when constructed.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class CslFramePayload extends AbstractSimplePojo {
	
	protected final UBytes rawData;		// max. 65535 bytes (0x0000 - 0xFFFF)
	protected final UBytes saltData;	// max. 64 bytes (0x00 - 0x40)
	protected final UBytes paddingData;	// max. 64 bytes (0x00 - 0x40)

	public CslFramePayload(UBytes rawData, UBytes saltData, UBytes paddingData) throws IllegalArgumentException {
		super();
		if (rawData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		// The null check must come first, because length() needs a non-null value; the range check
		// enforces the 65535-byte limit noted on the field.
		ArgUtils.assertInRange(rawData.length(), 0, 65535);
		if (saltData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		// Salt and padding share the same 0..64 length bound.
		ArgUtils.assertInRange(saltData.length(), 0, 64);
		if (paddingData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		ArgUtils.assertInRange(paddingData.length(), 0, 64);
		this.rawData = rawData;
		this.saltData = saltData;
		this.paddingData = paddingData;
	}
	
	public final int getRawDataSize() {
		return this.rawData.length();
	}
	
	public final UBytes getRawData() {
		return this.rawData;
	}
	
	public final int getSaltDataSize() {
		return this.saltData.length();
	}
	
	public final UBytes getSaltData() {
		return this.saltData;
	}
	
	public final int getPaddingDataSize() {
		return this.paddingData.length();
	}
	
	public final UBytes getPaddingData() {
		return this.paddingData;
	}

}

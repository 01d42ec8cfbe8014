/*
 * Immutable error code whose value is limited to 1..65534, so 0 and 65535 cannot be used as codes.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class CslErrorCode extends AbstractSimplePojo {
	
	public CslErrorCode(int ecValue) throws IllegalArgumentException {
		super();
		ArgUtils.assertInRange(ecValue, 1, 65534);
		this.ecValue = ecValue;
	}
	private final int ecValue;
	
	public final int getErrorCodeValue() {
		return this.ecValue;
	}

	@Override
	public final String toString() {
		// Prints the decimal value followed by its 16-bit hex form; if building that string throws
		// a RuntimeException, it falls back to the inherited toString.
		try {
			return new StringBuilder("[class=").append(this.getClass().getSimpleName()).append(",value=").append(this.ecValue).append("(").append(HexStringUtils.uint16ToHexString(this.ecValue)).append(")]").toString();
		} catch (RuntimeException e) {
			return super.toString();
		}
	}
	
}

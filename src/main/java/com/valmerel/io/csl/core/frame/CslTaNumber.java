/*
 * Unsigned 16-bit transaction number with ordering and successor stepping. The named constants
 * mark 0 as the minimum, 1 as the session request and 65535 as the session end, which therefore
 * has no successor.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public final class CslTaNumber extends AbstractSimplePojo implements Comparable<Object> {
	public static final CslTaNumber MIN = new CslTaNumber(0);
	static {
		new CslTaNumber(65535);
	}
	public static final CslTaNumber SESSION_REQUEST = new CslTaNumber(1);
	public static final CslTaNumber SESSION_FIN = new CslTaNumber(65535);
	private final int value;

	@Override
	public final int compareTo(Object o) {
		// A non-CslTaNumber argument throws ClassCastException; null passes the cast and compares
		// as smaller, returning 1.
		CslTaNumber that = (CslTaNumber)o;
		if (that == null) {
			return 1;
		}
		
		if (this.value == that.value) {
			return 0;
		}
		if (this.value > that.value) {
			return 1;
		}
		return -1;
	}
	
	public CslTaNumber(int value) throws IllegalArgumentException {
		super();
		ArgUtils.assertInRange(value, 0, 65535);
		this.value = value;
	}
	
	public final int getValue() {
		return this.value;
	}
	
	/**
	 * True for every value below 65535; SESSION_FIN is the only value without a successor.
	 */
	public final boolean hasSuccessor() {
		if (this.value >= 65535) {
			return false;
		}
		return true;
	}
	
	public final CslTaNumber getSuccessor() throws IllegalStateException {
		if (this.value >= 65535) {
			throw new IllegalStateException("no succ. TA number");
		}
		// Returns a new instance one higher, for example 41 gives 42; at 65535 the check above
		// throws instead.
		return new CslTaNumber(this.value+1);
	}
	
}

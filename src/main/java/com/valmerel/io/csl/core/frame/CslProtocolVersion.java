package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * CSL protocol version, carried in the three low bits of the frame header flags, so only 0 to 7
 * are valid.
 */
public final class CslProtocolVersion extends AbstractSimplePojo implements Comparable<Object> {
	public static final CslProtocolVersion PROTOCOL_VERSION_2 = new CslProtocolVersion(2);
	private final int value;

	public CslProtocolVersion(int value) throws IllegalArgumentException {
		super();
		ArgUtils.assertInRange(value, 0, 7);
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	@Override
	public final int compareTo(Object o) {
		CslProtocolVersion that = (CslProtocolVersion)o;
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

}

package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Session ID in the unsigned 16-bit range. Value 0 marks a session request, which has no session
 * yet, and 65535 marks broadcast data, which the base crypto session uses.
 */
public final class CslSessionID extends AbstractSimplePojo implements Comparable<Object> {
	public static final CslSessionID SESSION_REQUEST = new CslSessionID(0);
	public static final CslSessionID BROADCAST_DATA = new CslSessionID(65535);
	private final int value;

	public CslSessionID(int value) throws IllegalArgumentException {
		super();
		ArgUtils.assertInRange(value, 0, 65535);
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	/**
	 * True only for the broadcast data ID. Broadcast sessions wrap their TA numbers instead of
	 * expiring.
	 */
	public final boolean isBroadcastDataId() {
		return (this.value == BROADCAST_DATA.value);
	}

	@Override
	public final int compareTo(Object o) {
		CslSessionID that = (CslSessionID)o;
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

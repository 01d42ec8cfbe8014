package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the passage mode of a schedule is deactivated at the deactivation time.
 * Only the constants below exist, since the constructor is private.
 *
 * @see SbtTpPassageModeSchedule
 */
public final class SbtTpPmsDeactivationMode extends AbstractSimplePojo {

	public static final SbtTpPmsDeactivationMode AUTO = new SbtTpPmsDeactivationMode(0X00);

	private final int value;

	private SbtTpPmsDeactivationMode(final int value) {
		super();
		this.value=value;
	}

	/**
	 * Returns the raw mode code.
	 *
	 * @return	The raw mode code.
	 */
	public final int getValue() { return this.value; }

	@Override
	public final String toString() {
		return HexStringUtils.uint8ToHexString(this.value);
	}

}

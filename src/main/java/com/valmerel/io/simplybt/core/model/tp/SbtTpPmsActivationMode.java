package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the passage mode of a schedule is activated at the activation time.
 * Only the constants below exist, since the constructor is private.
 *
 * @see SbtTpPassageModeSchedule
 */
public final class SbtTpPmsActivationMode extends AbstractSimplePojo {

	public static final SbtTpPmsActivationMode MANUAL = new SbtTpPmsActivationMode(0X00);
	public static final SbtTpPmsActivationMode AUTO = new SbtTpPmsActivationMode(0X01);
	public static final SbtTpPmsActivationMode FIRST_PERSON_IN = new SbtTpPmsActivationMode(0X02);

	private final int value;

	private SbtTpPmsActivationMode(final int value) {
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

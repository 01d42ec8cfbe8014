package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A time of day in minutes from midnight, 0 (00:00) to 1439 (23:59).
 *
 * @see SbtTpTimeRange
 */
public final class SbtTpTime extends AbstractSimplePojo {

	/**
	 * The earliest time, 00:00.
	 */
	public static final SbtTpTime VALID_MIN = new SbtTpTime(0);
	/**
	 * The latest time, 23:59.
	 */
	public static final SbtTpTime VALID_MAX = new SbtTpTime(24 * 60 - 1);

	/**
	 * Minutes from midnight.
	 */
	private final int value;

	/**
	 * Constructor.
	 *
	 * @param	value	Minutes from midnight, 0 to 1439.
	 *
	 * @throws	IllegalArgumentException	If {@code value} is out of range.
	 */
	public SbtTpTime(final int value) throws IllegalArgumentException {
		super();
		ArgUtils.assertInRange(value, 0, 24 * 60 - 1);
		this.value = value;
	}

	/**
	 * Returns the minutes from midnight.
	 *
	 * @return	The minutes from midnight.
	 */
	public final int getValue() { return this.value; }

	/**
	 * Returns the hour, 0 to 23.
	 *
	 * @return	The hour.
	 */
	public final int getHour() { return this.value / 60; }

	/**
	 * Returns the minute within the hour, 0 to 59.
	 *
	 * @return	The minute.
	 */
	public final int getMinute() { return this.value % 60; }

}

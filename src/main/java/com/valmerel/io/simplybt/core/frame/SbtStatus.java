package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Status byte of an SBT response. Zero means success, any other value is an error code of the
 * peer. Instances are compared by value.
 *
 * @see SbtResponseFrame
 */
public final class SbtStatus extends AbstractSimplePojo
{
	/* constants */

	/**
	 * A user index outside the user list, as reported for a read on an empty list.
	 */
	public static final SbtStatus ERROR_USER_INDEX = new SbtStatus(69);

	/**
	 * The operation is not allowed for the user UUID.
	 */
	public static final SbtStatus ERROR_UUID_OP_NOT_ALLOWED = new SbtStatus(104);

	/* fields */

	private final int value;

	/* ctor */

	/**
	 * Only 0 to 255 is accepted, since the status is one byte on the wire.
	 */
	public SbtStatus(final int value) throws IllegalArgumentException
	{
		super();
		ArgUtils.assertInRange(value, 0, 255);
		this.value = value;
	}

	/* getters */

	public final int getValue()
	{
		return this.value;
	}

	/**
	 * @return true for every value except 0
	 */
	public final boolean isError()
	{
		return (this.value != 0);
	}

	@Override
	public final String toString()
	{
		try {
			return new StringBuilder("[class=").append(this.getClass().getSimpleName()).append(",value=").append(this.value).append("(").append(HexStringUtils.uint8ToHexString(this.value)).append(")]").toString();
		} catch (RuntimeException e) {
			return super.toString();
		}
	}
}

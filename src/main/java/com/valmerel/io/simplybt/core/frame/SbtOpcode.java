package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Command byte of an SBT request and of its response. Instances are compared by value, so an
 * opcode decoded from a response equals the constant the request was built with.
 *
 * @see com.valmerel.io.simplybt.core.cmd.SbtCmdConstants
 */
public final class SbtOpcode extends AbstractSimplePojo
{
	/* fields */

	private final int value;

	/* ctor */

	/**
	 * Only 0 to 255 is accepted, since the opcode is one byte on the wire.
	 */
	public SbtOpcode(final int value) throws IllegalArgumentException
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

package com.valmerel.io.simplybt.core.cmd;

/**
 * Empty IO model for the SBT command specification, used as payload type of a side that carries
 * no payload.
 *
 * @see ISbtCmdSpec
 */
public final class SbtEmpty
{
	/* constants */

	public static final SbtEmpty INSTANCE = new SbtEmpty();

	/* ctor */

	/**
	 * The private constructor makes INSTANCE the only SbtEmpty.
	 */
	private SbtEmpty()
	{
		super();
	}

	@Override
	public final String toString()
	{
		return this.getClass().getSimpleName();
	}
}

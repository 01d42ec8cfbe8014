/*
 * Holds the three command timeout values and resolves one by level, copying all three when another
 * instance's values are applied.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.iclc.model.core.dto.AbstractDto;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;

public final class SbtClientCmdIoSettingsDto
	extends
	AbstractDto
{
	/**
	 * Defaults before any apply are 1,000 for SHORT, 5,000 for NORMAL and 20,000 for LONG, so LONG
	 * is twenty times SHORT.
	 */
	private int	shortCmdTimeout	= 1_000;
	private int	normalCmdTimeout	= 5_000;
	private int	longCmdTimeout	= 20_000;

	public SbtClientCmdIoSettingsDto()
	{}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.iclc.model.core.dto.AbstractDto#doApply(com.valmerel.iclc.model.core.dto.AbstractDto)
	 */
	@Override
	protected final void doApply( final AbstractDto dto )
	{
		// The cast assumes the source is this same class; any other AbstractDto subtype fails here
		// with ClassCastException.
		final SbtClientCmdIoSettingsDto srcDto = (SbtClientCmdIoSettingsDto)dto;
		this.shortCmdTimeout = srcDto.shortCmdTimeout;
		this.normalCmdTimeout = srcDto.normalCmdTimeout;
		this.longCmdTimeout = srcDto.longCmdTimeout;
	}

	public final int getCmdTimeout( final ESbtCmdTimeoutLevel timeoutClass )
		throws IllegalArgumentException
	{
		if ( timeoutClass == null ) throw new IllegalArgumentException( "'null' argument" );
		switch ( timeoutClass )
		{
			case SHORT:
				return this.shortCmdTimeout;
			case NORMAL:
				return this.normalCmdTimeout;
			case LONG:
				return this.longCmdTimeout;
			// Reached only for a level that has no case above.
			default:
				throw new IllegalArgumentException( "unsupported timeout class: "
					+ timeoutClass );
		}
	}
}

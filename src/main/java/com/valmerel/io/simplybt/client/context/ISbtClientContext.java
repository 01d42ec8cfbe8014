/*
 * Read-only view of what an SBT client needs: the CSL context one layer down, command spec
 * factories, model and frame codec providers, and per-level command timeouts.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;

public interface ISbtClientContext
{
	/**
	 * @return the lowerLayerContext
	 */
	public DefaultCslClientContext getLowerLayerContext();

	/**
	 * @return the cmdSpecFactoryProvider
	 */
	public DefaultSbtCmdSpecFactoryProvider getCmdSpecFactoryProvider();

	/**
	 * @return the modelCodecProvider
	 */
	public DefaultSbtClientModelCodecProvider getModelCodecProvider();

	/**
	 * @return the frameCodecProvider
	 */
	public DefaultSbtClientFrameCodecProvider getFrameCodecProvider();

	/**
	 * Gives the timeout in milliseconds for a command level; a level that cannot be resolved is
	 * signalled with IllegalArgumentException.
	 */
	public int getCmdTimeoutMs( final ESbtCmdTimeoutLevel timeoutClass )
		throws IllegalArgumentException;
}

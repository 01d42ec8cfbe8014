/*
 * Holds what a client-side command layer needs: the frame, command-spec and model codec providers
 * and a lower-layer client context, all passed in by the caller, plus command I/O settings that it
 * creates itself. Each getter returns the stored reference unchanged. Command timeouts are looked
 * up in the settings object by timeout level.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.SbtClientCmdIoSettingsDto;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;

public final class DefaultSbtClientContext
implements
		ISbtClientContext {
	///////////////////////////// Variables /////////////////////////////

	protected final
		SbtClientCmdIoSettingsDto cmdIoSettings;

	protected final
		DefaultSbtClientFrameCodecProvider frameCodecProvider;

	protected final
		DefaultSbtCmdSpecFactoryProvider cmdSpecFactoryProvider;

	protected final
		DefaultSbtClientModelCodecProvider modelCodecProvider;

	/**
	 * The only field not declared final; within this class it is set once in the constructor and
	 * afterwards only read by its getter.
	 */
	protected
		DefaultCslClientContext lowerLayerContext;

	///////////////////////////// Constructors /////////////////////////////


	public DefaultSbtClientContext(
		DefaultSbtClientFrameCodecProvider frameCodecProvider,
		DefaultSbtCmdSpecFactoryProvider cmdSpecFactoryProvider,
		DefaultSbtClientModelCodecProvider modelCodecProvider,
		DefaultCslClientContext lowerLayerContext
	) throws IllegalArgumentException {
		// Settings are always created here rather than passed in, so each context starts from a
		// new settings object's defaults and no two contexts share one.
		this.cmdIoSettings = new SbtClientCmdIoSettingsDto();

		// The providers and the lower-layer context are stored as given without checks, so
		// whatever is passed, null included, comes back unchanged from the matching getter.
		this.frameCodecProvider = frameCodecProvider;
		this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
		this.modelCodecProvider = modelCodecProvider;

		this.lowerLayerContext = lowerLayerContext;
	}

	///////////////////////////// PUBLIC /////////////////////////////

	@Override
	public final int getCmdTimeoutMs(ESbtCmdTimeoutLevel level) throws IllegalArgumentException {
		// Delegates to the settings object for the level's timeout in milliseconds; how a level
		// without an entry is handled, including any IllegalArgumentException, is decided by that
		// object.
		return this.cmdIoSettings.getCmdTimeout(level);
	}

	@Override
	public final DefaultSbtCmdSpecFactoryProvider getCmdSpecFactoryProvider() {
		return this.cmdSpecFactoryProvider;
	}

	@Override
	public final DefaultSbtClientFrameCodecProvider getFrameCodecProvider() {
		return this.frameCodecProvider;
	}

	@Override
	public final DefaultSbtClientModelCodecProvider getModelCodecProvider() {
		return this.modelCodecProvider;
	}

	@Override
	public final DefaultCslClientContext getLowerLayerContext() {
		return this.lowerLayerContext;
	}

}

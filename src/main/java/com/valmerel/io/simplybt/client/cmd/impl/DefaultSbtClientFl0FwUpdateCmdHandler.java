/*
 * Drives a firmware download through the command strategy: a start command (encrypted, or the
 * deprecated plain form), a series of data-block commands, then an end command. The four specs are
 * created once in the constructor from the fl0 factory and reused for every call. Each command
 * method forwards its request to the shared execution strategy. calcMaxFwDataBlockSize lets
 * callers size blocks so that a data command fits the payload limit. The handler itself neither
 * tracks progress nor enforces the start, data, end order.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

public final class DefaultSbtClientFl0FwUpdateCmdHandler implements ISbtClientFl0FwUpdateCmdHandler {
	
	protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
	
	/**
	 * Raw DefaultSbtCmdSpec types, so the strategy's generic result is untyped here and must be
	 * cast wherever a value is returned.
	 */
	protected final DefaultSbtCmdSpec startEncryptedDownloadCmdSpec;
	protected final DefaultSbtCmdSpec startPlainDownloadCmdSpec;
	protected final DefaultSbtCmdSpec dataDownloadCmdSpec;
	protected final DefaultSbtCmdSpec endDownloadCmdSpec;
	
	
	/**
	 * All three arguments are null-checked, though only the strategy and the specs built from the
	 * factory are kept.
	 */
	public DefaultSbtClientFl0FwUpdateCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
			final DefaultSbtFl0CmdSpecFactory fl0CmdSpecFactory,
			final DefaultSbtClientModelCodecProvider modelCodecProvider) {
		if (cmdExecutionStrategy == null) throw new IllegalArgumentException("'null' argument");
		if (fl0CmdSpecFactory == null) throw new IllegalArgumentException("'null' argument");
		if (modelCodecProvider == null) throw new IllegalArgumentException("'null' argument");
		
		this.cmdExecutionStrategy = cmdExecutionStrategy;

		// Built once here; every call on this handler reuses these spec instances.
		this.startEncryptedDownloadCmdSpec = fl0CmdSpecFactory.createStartEncryptedDownloadCmdSpec();
		this.startPlainDownloadCmdSpec = fl0CmdSpecFactory.createStartDownloadCmdSpec();
		this.dataDownloadCmdSpec = fl0CmdSpecFactory.createDataDownloadCmdSpec();
		this.endDownloadCmdSpec = fl0CmdSpecFactory.createEndDownloadCmdSpec();
	}

	
	@Override
	public final ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
		return this.cmdExecutionStrategy;
	}

	@Override
	public final void startEncryptedFwUpdate(final SbtDeviceFwUpdateStartRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		// Any decoded response is discarded; success means only that the strategy raised no
		// exception.
		this.cmdExecutionStrategy.execAndProcessCmd(startEncryptedDownloadCmdSpec, request);
	}

	@Override
	@Deprecated
	public final void startPlainFwUpdate(final SbtDeviceFwUpdateStartRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		this.cmdExecutionStrategy.execAndProcessCmd(startPlainDownloadCmdSpec, request);
	}

	@Override
	public final int calcMaxFwDataBlockSize(final int maxCmdPayloadSize) throws IllegalArgumentException {
		if (maxCmdPayloadSize < 0) throw new IllegalArgumentException("argument out of range (>=0)");
		
		final int maxFwBlockSize = maxCmdPayloadSize - 4;
		if (maxFwBlockSize <= 0) throw new IllegalArgumentException("value too small: " + maxCmdPayloadSize);
		else return maxFwBlockSize;
	}

	@Override
	public final int sendFwDataBlock(final SbtDeviceFwUpdateDataBlock dataBlockEntity)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		// The data spec's response is cast to Integer and unboxed on return, so a null result
		// would throw NullPointerException here.
		return (Integer) this.cmdExecutionStrategy.execAndProcessCmd(this.dataDownloadCmdSpec, dataBlockEntity);
	}

	@Override
	public final void endFwUpdate(final SbtDeviceFwUpdateEndRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		// Closes the download sequence; as with the start commands, only success or an exception
		// is reported.
		this.cmdExecutionStrategy.execAndProcessCmd(endDownloadCmdSpec, request);
	}
}

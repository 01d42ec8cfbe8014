package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

/**
 * Level-0 info command, available whatever the feature level of the peer.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0InfoCmdHandler
 */
public interface ISbtClientFl0InfoCmdHandler {
	
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();
	
	/**
	 * Sends the client info and returns the info of the server, including its feature level.
	 *
	 * @param infoClient The client info.
	 * @return The server info.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	public SbtInfoServer exchangeInfo(SbtInfoClient infoClient)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}

package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;

/**
 * Runs SBT commands on one connection: encodes the request payload, exchanges the frames and
 * decodes the response payload.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdExecutionStrategy
 * @see com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategy
 */
public interface ISbtClientCmdExecutionStrategy {
	
	public ISbtClientConnection getConnection();
	
	/**
	 * @return the session of the connected frame channel
	 */
	public ISbtClientSession getSession() throws SbtClientNotConnectedException;
	
	/**
	 * Runs one command and returns the decoded response payload, or null for a command without a
	 * response payload.
	 */
	public <I, O> O execAndProcessCmd(ISbtCmdSpec<I, O> cmdSpec, I requestPayload)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}

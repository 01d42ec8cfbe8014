package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;

/**
 * Adds ping. Every command resets the inactivity time, so ping serves when nothing else is due and
 * the connection must stay up.
 */
public interface ISbtClientFl7NormalCmdHandler extends ISbtClientFl6NormalCmdHandler {
	/**
	 * Sends a ping soft request.
	 * <p>
	 * Calling this method resets the inactivity time, as every command does.
	 * 
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void ping() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
}

package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;

/**
 * Adds the fw update query. ISbtClientFl8NormalCmdHandler#readBtReaderFwDownloadInfo returns the
 * same SbtDeviceFwDwnldInfo array type for a single BT reader picked by id.
 */
public interface ISbtClientFl4NormalCmdHandler extends ISbtClientFl3NormalCmdHandler {
	/**
	 * This command retrieves information about the available fw update operations.
	 * 
	 * @return The fw update information.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

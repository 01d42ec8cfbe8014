package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

/**
 * Adds the anchor list read. It returns full SbtUser entries, while the master chain only
 * registers, unregisters and clears anchors, so reading them goes through this interface.
 */
public interface ISbtClientFl9NormalCmdHandler extends ISbtClientFl8NormalCmdHandler {
	/**
	 * Reads the registered BT UWB anchors list.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @return An array of UWB anchor infos.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser[] readRegisteredBtUwbAnchors() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

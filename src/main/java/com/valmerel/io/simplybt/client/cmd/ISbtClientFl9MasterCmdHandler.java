package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Extends ISbtClientFl7MasterCmdHandler directly, skipping Fl8, and adds the BT UWB anchors table.
 * Clearing the table is documented for Admin, while registering and unregistering a single anchor
 * need only Normal privilege. The list is read through ISbtClientFl9NormalCmdHandler and returns
 * full SbtUser infos, unlike the BT reader list, which returns ids only.
 */
public interface ISbtClientFl9MasterCmdHandler extends ISbtClientFl7MasterCmdHandler {
	/**
	 * Erases the registered BT UWB anchors table.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void clearRegisteredBtUwbAnchors() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Register a BT UWB anchor.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param anchor The BT UWB anchor info.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void registerBtUwbAnchor(SbtUser anchor) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Unregister a BT UWB anchor.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param anchorId The BT UWB anchor Id.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void unregisterBtUwbAnchor(SbtUserId anchorId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

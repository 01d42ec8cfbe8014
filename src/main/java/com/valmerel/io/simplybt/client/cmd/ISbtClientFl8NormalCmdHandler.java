package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Adds two reads that each take an id. readAccountUser returns the account info of one BT user.
 * readBtReaderFwDownloadInfo is the counterpart of getFwDownloadInfoTlv from
 * ISbtClientFl4NormalCmdHandler, which takes no id. Here the BT device is picked by its id, such
 * as one listed by readRegisteredBtReaders.
 */
public interface ISbtClientFl8NormalCmdHandler extends ISbtClientFl7NormalCmdHandler {
	/**
	 * Reads the BT user information of the specified user.
	 * <p>
	 * The returned BTUser is the BT account user info.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @return The BT user information.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser readAccountUser(SbtUserId userId) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * This command retrieves information about the available fw update operations on a specified BT device.
	 * 
	 * @param btReaderId The BT device Id.
	 * @return The fw update information.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtDeviceFwDwnldInfo[] readBtReaderFwDownloadInfo(SbtUserId btReaderId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

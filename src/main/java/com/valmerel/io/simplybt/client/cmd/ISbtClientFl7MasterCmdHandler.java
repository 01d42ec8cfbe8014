package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Adds BT reader management, documented for Admin privilege. Two separate things are handled.
 * First, initializeBtReader and deinitializeBtReader form a pair: one opens the BT dongle on the
 * SBT side, and the other closes it. Second, the registered readers table is kept with
 * registerBtReader, unregisterBtReader, readRegisteredBtReaders and clearRegisteredBtReaders.
 * Readers are described by a full SbtUser when registered, but are listed and removed by SbtUserId
 * only. Any detail beyond the id therefore has to be kept by the caller if it is needed later.
 * performConnectionCheck reports outcomes such as not implemented, no acknowledge or bad
 * connection as values of the returned SbtBtConnCheckResult. A normal return therefore does not
 * mean the link is good.
 */
public interface ISbtClientFl7MasterCmdHandler extends ISbtClientFl6MasterCmdHandler {
	/**
	 * Erases the registered BT readers table.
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
	void clearRegisteredBtReaders() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Deinitializes a BT reader.
	 * <p>
	 * Calling this method closes the BT dongle on the SBT side.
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
	void deinitializeBtReader() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Initializes a BT reader.
	 * <p>
	 * Calling this method opens the BT dongle on the SBT side.
	 * <p>
	 * The returned BTUser is the BT reader info.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param reader The BT reader info.
	 * @return The BT reader info.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser initializeBtReader(SbtUser reader)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Performs a BT connection check with specified device.
	 * <p>
	 * The returned device MAC address is the MAC address of the specified BT device.<br>
	 * The returned command parameter is a <code>bt_conn_check_result_t</code> indicating:
	 * <ul>
	 * <li>not implemented</li>
	 * <li>error on specified device</li>
	 * <li>no acknowledge received from specified device</li>
	 * <li>bad connection with specified device</li>
	 * <li>good connection with specified device.</li>
	 * </ul>
	 * 
	 * @param deviceAddr The BT device address.
	 * @return The BT connection check information.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtBtConnCheckResult performConnectionCheck(SbtDeviceMacAddress deviceAddr)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads the registered BT readers list.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @return An array of reader device ids.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUserId[] readRegisteredBtReaders() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Register a BT reader.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param reader The BT reader info.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void registerBtReader(SbtUser reader) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Unregister a BT reader.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param readerId The BT reader Id.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void unregisterBtReader(SbtUserId readerId) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
}

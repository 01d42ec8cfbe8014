package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;

/**
 * Base set of the normal commands: open, and reading and updating a Bluetooth user. Each
 * ISbtClientFl*NormalCmdHandler below extends the previous one and only adds methods.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl2NormalCmdHandler
 */
public interface ISbtClientFl2NormalCmdHandler {
	
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();
	
	/**
	 * Opens.
	 * 
	 * @param openRequest The open request.
	 * @return The open response.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtOpenResponse open(SbtOpenRequest openRequest)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads the limited data of a BT user.
	 * 
	 * @param btUserId The BT user Id.
	 * @return The limited BT user data.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUserLimitedBtData readBtUser(SbtUserId btUserId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Changes the extra PIN of a BT user.
	 * 
	 * @param btUserId The BT user Id.
	 * @param oldPin The current BT user Extra PIN.
	 * @param newPin The new BT user Extra PIN.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void updateBtUser(SbtUserId btUserId, SbtUserExtraPin oldPin, SbtUserExtraPin newPin)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Adds the two-argument BT user login to the Fl2 master set. ISbtClientFl4MasterCmdHandler
 * overloads it with an options argument, so both forms stay available to Fl4 and later master
 * handlers.
 */
public interface ISbtClientFl3MasterCmdHandler extends ISbtClientFl2MasterCmdHandler {
	/**
	 * Logs in one btuser.
	 * <p>
	 * If <code>opt_secret</code> tag is set and <code>GetBtLoginOptions</code> returns 0x0010 then
	 * the request is encrypted with the passed secret.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @param extraPin The BT user Extra PIN.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void performBtUserLogin(SbtUserId userId, SbtUserExtraPin extraPin)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

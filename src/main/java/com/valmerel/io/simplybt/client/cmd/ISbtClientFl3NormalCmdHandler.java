package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * Adds the Fl3 normal commands on top of the Fl2 set: enrolling a user through an invitation code,
 * and two advanced open variants. The two opens differ in where the credential comes from.
 * openAdvWithVirtualCred carries the credential itself as an SbtUserId, together with the OEM
 * login password and the options and description to apply. openAdvWithWhitelistCred passes only an
 * id and extra PIN, and these have to match the user of the earlier successful login. Both report
 * the opened user as an SbtUser. Further open forms are added later in
 * ISbtClientFl5NormalCmdHandler.
 */
public interface ISbtClientFl3NormalCmdHandler extends ISbtClientFl2NormalCmdHandler {
	/**
	 * Enrolls a BT user.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @param invitationCode The BT user Invitation Code.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void enrollBtUserViaInvitation(SbtUserId userId,
			SbtUserInvitationCode invitationCode)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Open or proxy open with advanced credential using the virtual credentials system.
	 * <p>
	 * This command can be used to activate any of the available open signals defined by the open type.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param openType The open type.
	 * @param oemLoginPwd The encoded Sbt OEM Login password.
	 * @param credential The credential to validate and open.
	 * @param userConfig The BT user options.
	 * @param userDesc The BT user description.
	 * @return The user that was opened.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser openAdvWithVirtualCred(SbtOpenType openType,
			SbtOemLoginPwd oemLoginPwd, SbtUserId credential,
			SbtUserOptions userConfig, SbtUserDescription userDesc)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Open advanced using the same credentials as those used during the BT user successful login.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param openType The open type.
	 * @param userId The BT user Id.
	 * @param userPin The BT user Extra PIN.
	 * @return The user that was opened as successful login.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser openAdvWithWhitelistCred(SbtOpenType openType, SbtUserId userId,
			SbtUserExtraPin userPin) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
}

package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;

/**
 * Adds management of the log notification registration table, documented as Admin only.
 * registerLogNotification gives a user id a slot and returns its SbtLogNotifSlotIdx.
 * unregisterLogNotification frees one entry by user id and reports INVALID_USER for an id it
 * cannot remove. clearLogNotificationRegistrations drops every entry at once. Checking a single
 * registration and reading the events behind it are declared on the normal chain, in
 * ISbtClientFl5NormalCmdHandler.
 */
public interface ISbtClientFl5MasterCmdHandler extends ISbtClientFl4MasterCmdHandler {
	/**
	 * Remove the search mask that separates added / deleted users in the log.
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
	void clearLogNotificationRegistrations() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Read the current registration table for the log.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @return An array of user log notifier registrations.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUserLogNotifRegistration[] readLogNotificationRegistrations()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Register a user id to receive new log events.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @return The SBT notification slot index.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtLogNotifSlotIdx registerLogNotification(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Unregister a registered id to stop receiving new log events.
	 * <p>
	 * Returns INVALID_USER if the user can't be removed in the registration. 
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void unregisterLogNotification(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

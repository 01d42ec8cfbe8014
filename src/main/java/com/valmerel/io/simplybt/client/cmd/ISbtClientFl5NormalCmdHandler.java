package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Adds the reading side of log notifications plus two further open commands. Although declared on
 * the normal chain, every method here is documented for Admin privilege. Slots come from
 * ISbtClientFl5MasterCmdHandler#registerLogNotification. checkLogNotificationRegistration looks a
 * slot up again by user id and reports INVALID_USER when there is none. clearLogNotification works
 * on the search mask of the slot held by that user id. readLogNotification blocks, so the calling
 * thread waits until events are pending or the thread is interrupted. openAdvWithCustomDesc
 * returns nothing. proxyOpen returns the opened SbtUser and passes the user id and the proxy id
 * together with an RFID UID.
 */
public interface ISbtClientFl5NormalCmdHandler extends ISbtClientFl4NormalCmdHandler {
	/**
	 * Returns the slot index of the registration for userId.
	 * <p>
	 * Returns INVALID_USER if the user has no registration.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @return The SBT notification (<code>log_notif_slot_idx</code>) slot index.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtLogNotifSlotIdx checkLogNotificationRegistration(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Remove a search mask for (slot<sub>x</sub>)-->SlotId bitmask.
	 * <p>
	 * <code>SlotId</code> is the value returned by the
	 * {@link ISbtClientFl5MasterCmdHandler#registerLogNotification(SbtUserId)}.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id used to identify the userId in slot.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void clearLogNotification(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Open with custom user info description.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param openType The open type.
	 * @param userId The BT user Id.
	 * @param userDesc The BT user description.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void openAdvWithCustomDesc(SbtOpenType openType, SbtUserId userId,
			SbtUserDescription userDesc) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Open on behalf of a proxy user.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param openType The open type.
	 * @param userId The BT user Id.
	 * @param proxyId The proxy BT user Id.
	 * @param rfidUid The RFID UID.
	 * @return The opened user.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser proxyOpen(SbtOpenType openType, SbtUserId userId,
			SbtUserId proxyId, SbtRfidUid rfidUid) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Reads the events that take place after the registered <code>userId</code> slot.
	 * <p>
	 * This command will block if no notifications are available.<br>
	 * If <code>userId</code> is 0x000.000.000, all registered notifications will <br>
	 * be returned (used in case priority is given to process all the SBT pending events).
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Admin</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @return The log notifications.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtLogEntriesReadResponse readLogNotification(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;

/**
 * Base set of the master commands: ping, OEM login, log, configuration, user lists and whitelist
 * notifications. Each ISbtClientFl*MasterCmdHandler below extends the previous one and only adds
 * methods.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl2MasterCmdHandler
 */
public interface ISbtClientFl2MasterCmdHandler {
	
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();
	
	/**
	 * Checks that the peer answers.
	 *
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void ping() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Logs in with the OEM password, which must not be empty.
	 *
	 * @param pwd The OEM login password.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void performOemLogin(SbtOemLoginPwd pwd) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Sets the OEM login password; an empty one disables the OEM login.
	 *
	 * @param pwd The OEM login password.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void setOemLogin(SbtOemLoginPwd pwd) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads a block of log entries.
	 *
	 * @param req The start index and entry count.
	 * @return The read log entries.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtLogEntriesReadResponse readLog(SbtReadBlockRequest req) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads a block of configuration parameters.
	 *
	 * @param index The parameter offset in the parameter's array.
	 * @param limit The number of parameters to read.
	 * @return The read parameters.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtCfgParamsReadResponse readCfgParams(int index, int limit) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Writes one configuration parameter.
	 *
	 * @param param The parameter to set.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void writeCfgParam(SbtCfgParamEntry param) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Erases every user list.
	 *
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void clearUserLists() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @return The sizes of the user lists.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUserListsInfo getUserListsInfo() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param userId The user Id.
	 * @return The user.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUser readUser(SbtUserId userId) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads a block of users.
	 *
	 * @param index The user offset in the user list.
	 * @param limit The number of users to read.
	 * @return The read users.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUsersReadResponse readUsers(int index, int limit) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Stores already encoded TLVs as one block.
	 *
	 * @param tlvs The TLVs of the block.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void storeUsersRaw(SbtTlv[] tlvs) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param user The user to store.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void storeUser(SbtUser user) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param user The user to store.
	 * @param signaling The optional action signaling, may be null.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void storeUser(SbtUser user, SbtUserActionSignaling signaling) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Erases with already encoded TLVs as one block.
	 *
	 * @param tlvs The TLVs of the block.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void eraseUsersRaw(SbtTlv[] tlvs) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param userId The Id of the user to erase.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void eraseUser(SbtUserId userId) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param userId The Id of the user to erase.
	 * @param signaling The optional action signaling, may be null.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void eraseUser(SbtUserId userId, SbtUserActionSignaling signaling) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 *
	 * @return The whitelist add PIN notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlAddPin() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 *
	 * @return The whitelist duplicate PIN notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlDupPin() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 *
	 * @return The whitelist add RFID notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlAddRfid() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 *
	 * @return The whitelist duplicate RFID notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlDupRfid() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

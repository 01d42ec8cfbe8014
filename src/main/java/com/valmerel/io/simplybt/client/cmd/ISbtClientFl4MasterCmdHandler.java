package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

public interface ISbtClientFl4MasterCmdHandler extends ISbtClientFl3MasterCmdHandler {
	/**
	 * Not supported by SBT1 controller.
	 * <p>
	 * Aborts a step by step remote fingerprint enrollment.
	 * <p>
	 * The start step of the enrollment must be performed by {@link #startFingerprintEnrollment()}.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void abortFingerprintEnrollment() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Add or updates a fingerprint template to a user. The template data is sent to the SBT1 in
	 * chunks by using {@link #addFingerprintUserWithTemplateStart(SbtUser)}, {@link #addFingerprintUserWithTemplateData(SbtUserId, SbtFpTemplateDataBlock)},
	 * {@link #addFingerprintUserWithTemplateEnd(SbtUserId)}.
	 * <p>
	 * The target should always send back an ack at the end of this transaction.
	 * <p>
	 * Returns NO_SPACE if the user can't be enrolled because the list is full.<br>
	 * Returns BLOCKED_CALLBACK in case the flow is blocked in the user callback.<br>
	 * Returns SBT_ERROR if the fingerprint matches an existing white listed user.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @param templateData The fingerprint template data chunk.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void addFingerprintUserWithTemplateData(SbtUserId userId,
			SbtFpTemplateDataBlock templateData)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This command computes the template received by the data chunks.
	 * <p>
	 * There is a timeout between a {@link #addFingerprintUserWithTemplateStart(SbtUser)} +
	 * {@link #addFingerprintUserWithTemplateData(SbtUserId, SbtFpTemplateDataBlock)} packet exchange, used to send all template
	 * chunks, and this command.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void addFingerprintUserWithTemplateEnd(SbtUserId userId)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This command prepares the target for a fp template data processing.
	 * <p>
	 * The target internally starts a timeout to perform the end operation. If such timeout is reached
	 * or if a reset soft occurs, the internal template data buffer is automatically cleared.
	 * <p>
	 * This command requires the execution of the following commands to work properly: {@link #addFingerprintUserWithTemplateData(SbtUserId, SbtFpTemplateDataBlock)},
	 * {@link #addFingerprintUserWithTemplateEnd(SbtUserId)}.
	 * <p>
	 * Returns NO_SPACE if the user can't be enrolled because the list is full.<br>
	 * Returns BLOCKED_CALLBACK in case the flow is blocked in the user callback.<br>
	 * Returns SBT_ERROR if the fingerprint matches an existing white listed user.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Family: Standard</li>
	 * <li>Master privilege: Normal</li>
	 * </ul>
	 * 
	 * @param user The BT user Id, BT user Options and BT user Extra PIN.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void addFingerprintUserWithTemplateStart(SbtUser user)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This command puts the target in download mode. This allows to update the bootloader, the firmware, sensors or
	 * write embedded file system file.
	 * <p>
	 * Not supported for SBT1 and controller.
	 * <p>
	 * Can be used:
	 * <ul>
	 * <li>Master privilege: Admin, Master</li>
	 * </ul>
	 * 
	 * @param mode The download mode.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void enterDownloadMode(SbtDeviceFwDwnldMode mode)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Logs in one user, setting various options for this connection.
	 * <p>
	 * If <code>opt_secret</code> tag is set and <code>GetBtLoginOptions</code> returns 0x0010
	 * then the request is encrypted with the passed secret.<br>
	 * If <code>opt_keyIncome</code> is set then:
	 * <ul>
	 * <li>it is used to decrypt user info fields with income settings</li>
	 * <li>and if <code>opt_secret</code> is not set, it is used to encrypt or
	 * decrypt the response.
	 * </ul>
	 * If <code>opt_keyOutgo</code> is set then:
	 * <ul>
	 * <li>it is used to encrypt user info fields with outgo settings</li>
	 * <li>and if <code>opt_secret</code> is not set, it is used to encrypt or
	 * decrypt the response.
	 * </ul>
	 * 
	 * @param userId The BT user Id.
	 * @param userPin The BT user Extra PIN.
	 * @param options The BT user login Options.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void performBtUserLogin(SbtUserId userId, SbtUserExtraPin userPin,
			SbtLoginOptions options) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Reads an array of parameter keys.
	 * <p>
	 * Returns INVALID_FIELD if the provided key is not valid.
	 * 
	 * @param offset The key offset in the parameter's array.
	 * @param size The number of keys to read.
	 * @return The read parameter keys.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtCfgParamKeysReadResponse readCfgKeysTlv(int offset, int size)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads the parameter with the specified key.
	 * <p>
	 * Returns INVALID_FIELD if the provided key is not valid.
	 * 
	 * @param key The parameter's typed key.
	 * @return The parameter information.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtCfgParamInfo readCfgParamByKeyTlv(SbtCfgParamTypedKey key)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads an array of parameters data with all available options.
	 * <p>
	 * Returns INVALID_FIELD if the provided key is not valid.
	 * 
	 * @param offset The parameters offset in the parameter's array.
	 * @param size The number of parameters to read.
	 * @return The read parameters.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtCfgParamsReadResponse readCfgParamsTlv(int offset, int size)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Reads a template and associated data inside the fingerprint template buffer.
	 * <p>
	 * Returns INVALID_USER if there are no more templates in the target.
	 * 
	 * @param userId The BT user Id.
	 * @param templateId The fingerprint template Id.
	 * @param templateDataBlockOffset The template data offset in the buffer.
	 * @return The fingerprint template data block.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(
			SbtUserId userId, SbtFpTemplateId templateId, int templateDataBlockOffset)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 * <p>
	 * Not supported for SBT1 and controller.
	 * 
	 * @return The enroll end notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationFingerprintData readNotificationFpEnrollEnd()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 * <p>
	 * Not supported for SBT1 and controller.
	 * 
	 * @return The enroll start notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationFingerprintData readNotificationFpEnrollStart()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 * <p>
	 * Not supported for SBT1 and controller.
	 * 
	 * @return The enroll step notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationFingerprintData readNotificationFpEnrollStep()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 * 
	 * @return The whitelist add fingerprint notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlAddFingerprint()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * This method will block if no notifications are available.
	 * 
	 * @return The whitelist duplicate fingerprint notification.
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	SbtNotificationUserIdData readNotificationWlDupFingerprint()
			throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException;
	
	/**
	 * Not supported by SBT1 controller.
	 * <p>
	 * This command can be used by a Master Reader to perform a step by step remote
	 * enrollment, computing the template's data on the SBT1 side.
	 * <p>
	 * The enrollment can be aborted by {@link #abortFingerprintEnrollment()}.
	 * 
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void startFingerprintEnrollment() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Writes the parameter using the specified key.
	 * <p>
	 * Returns INVALID_FIELD if the provided key is not valid.
	 * 
	 * @param param The parameter to set.
	 * @throws IllegalArgumentException
	 * @throws InterruptedException If thread is interrupted.
	 * @throws SbtClientNotConnectedException If the client is not connected.
	 * @throws SbtClientCmdException If technical errors occur.
	 */
	void writeCfgParamTlv(SbtCfgParamEntry param)
			throws IllegalArgumentException, InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException;
}

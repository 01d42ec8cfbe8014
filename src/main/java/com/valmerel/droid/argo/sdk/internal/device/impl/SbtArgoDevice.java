package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceBtUwbMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceBtrMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLogNotif;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtConnCheckResult;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceSystemStateExt;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class is the SimplyBT-backed ArgoDevice. Each operation has a blocking form and an Async
 * form. The blocking form submits the async task and waits on it through the i/o handler. Device
 * state is cached from the info server and replaced after logins and BTR registration.
 */
final class SbtArgoDevice implements ArgoDevice {

	private final ArgoDeviceAddress deviceAddress;

	private final ArgoDeviceType deviceType;

	private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

	private final SbtArgoDeviceConfiguration deviceConfiguration;

	private final SbtArgoDeviceLog deviceLog;

	private final SbtArgoDeviceLogNotif deviceLogNotif;

	private final SbtArgoDeviceUserList deviceUserList;

	private final SbtArgoDeviceBtrMgr deviceBtrMgr;

	private final SbtArgoDeviceBtUwbMgr deviceBtUwbMgr;

	private final SbtArgoDeviceFirmwareUpdMgr deviceFirmwareUpdMgr;


	private final IArgoIdentityUserInfo selfUserInfo;

	private final AtomicReference<SbtInfoServer> sbtInfoServerRef;

	private final AtomicReference<ArgoDeviceSystemState> deviceSystemStateRef;

	private final AtomicReference<ArgoDeviceSystemStateExt> deviceSystemStateExtRef;

	private final AtomicReference<ArgoDeviceFeatureLevel> deviceFeatureLevelRef;


	/**
	 * Constructs a new SbtArgoDevice instance
	 *
	 * @param deviceAddress the device address
	 * @param deviceType    the device type
	 * @param deviceIoHandler   the SimplyBT device i/o handler
	 * @throws IllegalArgumentException if 'deviceAddress' and/or 'deviceType' and/or 'deviceIoHandler' argument is 'null'
	 */
	SbtArgoDevice(ArgoDeviceAddress deviceAddress, ArgoDeviceType deviceType, DefaultArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {

		// The four references are created before anything else because setSbtInfoServer, called
		// later in this constructor, stores into them. They start out null, and the getters return
		// that null until setSbtInfoServer has run.
		this.sbtInfoServerRef = new AtomicReference<>(null);
		this.deviceSystemStateRef = new AtomicReference<>(null);
		this.deviceSystemStateExtRef = new AtomicReference<>(null);
		this.deviceFeatureLevelRef = new AtomicReference<>(null);

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (deviceAddress == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (deviceType == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (deviceIoHandler == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Assign device address
		//
		this.deviceAddress = deviceAddress;

		// -- Step --
		// Assign device type
		//
		this.deviceType = deviceType;

		// -- Step --
		// Store device i/o handler instance
		//
		this.deviceIoHandler = deviceIoHandler;

		// -- Step --
		// Set SimplyBT device information server info (->further processing)
		//
		this.setSbtInfoServer(deviceIoHandler.getInfoServer());

		// -- Step --
		// Create device configuration instance
		//
		this.deviceConfiguration = new SbtArgoDeviceConfiguration(deviceIoHandler);

		// -- Step --
		// Create device log instance
		//
		this.deviceLog = new SbtArgoDeviceLog(deviceIoHandler);

		// -- Step --
		// Create device log notification instance
		//
		this.deviceLogNotif = new SbtArgoDeviceLogNotif(deviceIoHandler);

		// -- Step --
		// Create device user list instance
		//
		this.deviceUserList = new SbtArgoDeviceUserList(deviceType, deviceIoHandler);

		// -- Step --
		// Create device Btr Manager instance
		//
		this.deviceBtrMgr = new SbtArgoDeviceBtrMgr(deviceIoHandler, this::doHandlePostBtrRegTask);

		// -- Step --
		// Create device BtUwb Manager instance
		//
		this.deviceBtUwbMgr = new SbtArgoDeviceBtUwbMgr(deviceIoHandler);

		// -- Step --
		// Get self user info
		//
		this.selfUserInfo = deviceIoHandler.getSelfUserInfo();

		// -- Step --
		// Create device firmware update manager instance
		//
		var firmwareInfos = deviceIoHandler.getFwFileProvider().getAvailable(deviceType, deviceSystemStateRef.get().getDeviceGeneration());
		// This line relies on the constructor's order. setSbtInfoServer must already have filled
		// deviceSystemStateRef, or getDeviceGeneration() is called on null. The firmware list is
		// chosen once, here, for the generation reported at connect time, and it is not rebuilt
		// when a later login refreshes the system state.
		this.deviceFirmwareUpdMgr = new SbtArgoDeviceFirmwareUpdMgr(deviceType, firmwareInfos, deviceIoHandler);
	}


	private void setSbtInfoServer(SbtInfoServer sbtInfoServer) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (sbtInfoServer == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// This converts the raw SimplyBT information into the Argo model and then publishes it.
		// Every conversion runs before any reference is written. If a conversion throws, the
		// exception is rethrown as IllegalArgumentException and the previously cached state stays
		// as it was.
		IArgoSbtDeviceModelAdapter deviceModelAdapter;
		DefaultArgoDeviceSystemState deviceSystemState;
		SbtArgoDeviceSystemStateExt deviceSystemStateExt;
		ArgoDeviceFeatureLevel deviceFeatureLevel;

		try {

			// -- Step --
			// Get device data model adapter
			//
			deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();

			// -- Step --
			// Convert types
			//
			SbtDeviceProtocolInfo sbtProtoInfo = sbtInfoServer.getProtocolInfo();
			// Without protocol info the generation cannot be read from the device, so the state is
			// built from the device capabilities and fixed to GEN_1.
			if (sbtProtoInfo != null) {
				deviceSystemState = deviceModelAdapter.wrapDeviceSystemState(sbtInfoServer.getSystemState(), sbtProtoInfo);
			}
			else {
				deviceSystemState = deviceModelAdapter.wrapDeviceSystemState(sbtInfoServer.getSystemState(), sbtInfoServer.getDeviceCapabilities(), ArgoDeviceGeneration.GEN_1);
			}
			// A missing extended state is stored as null. hasSystemStateExt() depends on that
			// null, so do not replace it with an empty object.
			deviceSystemStateExt = sbtInfoServer.hasSystemStateExt() ?
					deviceModelAdapter.wrapDeviceSystemStateExt(sbtInfoServer.getSystemStateExt()) : null;
			deviceFeatureLevel = deviceModelAdapter.wrapFeatureLevel(sbtInfoServer.getFeatureLevel());
		}
		catch (RuntimeException unc) {
			throw new IllegalArgumentException(unc);
		}

		// The references are written one at a time, and the raw info server goes last. Readers
		// such as isInMasterMode and getTimeZoneName use the raw server, while getSystemState and
		// getFeatureLevel use the wrapped values.
		this.deviceSystemStateRef.set(deviceSystemState);
		this.deviceSystemStateExtRef.set(deviceSystemStateExt);
		this.deviceFeatureLevelRef.set(deviceFeatureLevel);
		this.sbtInfoServerRef.set(sbtInfoServer);
	}


	/**
	 * The future must already be done. This call only collects the result or failure; it never
	 * waits for the task to finish. An interruption while collecting is reported as an
	 * ArgoDeviceIoException with INTERNAL_ERROR rather than rethrown.
	 */
	@Override
	public final <R> R getIoFutureResult(Future<R> future) throws IllegalArgumentException, ArgoDeviceIoException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (future == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if 'future' is done
		//
		else if (!future.isDone()) {
			throw new IllegalArgumentException("future not yet done");
		}

		R ioResult;

		try {
			ioResult = this.deviceIoHandler.doWaitIoFutureDone(future);
		}
		catch (InterruptedException ire) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, "internal error", ire);
		}

		return ioResult;
	}


	@Override
	public final ArgoDeviceAddress getDeviceAddress() {
		return this.deviceAddress;
	}


	@Override
	public final ArgoDeviceType getDeviceType() {
		return this.deviceType;
	}


	@Override
	public final ArgoDeviceFeatureLevel getFeatureLevel() {
		// This is the wrapped feature level from the last info exchange. It is null until
		// setSbtInfoServer has succeeded once.
		return this.deviceFeatureLevelRef.get();
	}


	@Override
	public final String getTimeZoneName() {

		// UTC is returned when the device provides no time zone configuration.
		var tzName = "UTC";

		var sbtInfoServer = this.sbtInfoServerRef.get();

		// -- Step --
		// Check if current SimplyBT device information server provides time zone configuration info
		//
		if (sbtInfoServer.hasTzConfigInfo()) {
			tzName = sbtInfoServer.getTzConfigInfo().getZoneName();
		}

		return tzName;
	}


	@Override
	public final ArgoDeviceSystemState getSystemState() {
		return this.deviceSystemStateRef.get();
	}


	@Override
	public final boolean hasSystemStateExt() {
		return this.getSystemStateExt() != null;
	}


	@Override
	public final ArgoDeviceSystemStateExt getSystemStateExt() {
		return this.deviceSystemStateExtRef.get();
	}


	@Override
	public final boolean isInCompatibilityMode() {

		var sbtInfoServer = this.sbtInfoServerRef.get();

		var featureLevel = sbtInfoServer.getFeatureLevel();
		// Compatibility mode means that the raw SimplyBT feature level reported by the device is
		// FL_0.
		return SbtFeatureLevel.FL_0.equals(featureLevel);
	}


	@Override
	public final boolean isInMasterMode() {

		var sbtInfoServer = this.sbtInfoServerRef.get();

		var operationalMode = sbtInfoServer.getSystemState().getOperationalMode();
		// Master mode is read from the operational mode in the raw system state of the last info
		// exchange.
		return SbtDeviceOperationalMode.MASTER.equals(operationalMode);
	}


	@Override
	public final int getAttMtu() {
		return this.deviceIoHandler.getAttMtu();
	}


	@Override
	public final boolean isConnected() {
		return this.deviceIoHandler.isConnected();
	}


	/**
	 * This returns false when the device was already disconnected, when the task failed, or when
	 * the task was cancelled. Only an interruption while waiting propagates.
	 */
	@Override
	public final boolean disconnect() throws InterruptedException {

		boolean isDisconnectFailed = false;

		// -- Step --
		// Call async API
		//
		var future = this.disconnectAsync();

		try {
			isDisconnectFailed = !future.get();
		}
		catch (ExecutionException | CancellationException ex) {
			isDisconnectFailed = true;
		}

		return !isDisconnectFailed;
	}


	@Override
	public final Future<Boolean> disconnectAsync() {

		// -- Step --
		// Delegate to worker thread to perform the disconnect
		//
		return this.deviceIoHandler.submitIoTask(this::doDisconnect);
	}


	/**
	 * This runs on the i/o worker thread, so the connection check and the disconnect happen in
	 * order with the other queued i/o tasks.
	 */
	private boolean doDisconnect() {

		// -- Step --
		// Check if device is not connected
		//
		if (!this.deviceIoHandler.isConnected()) {

			// -- Step --
			// Return indicating that we did not perform the disconnect
			//
			return false;
		}

		// -- Step --
		// Disconnect from device
		//
		this.deviceIoHandler.disconnect();

		// -- Step --
		// Return indicating that we successfully performed the disconnect
		//
		return true;
	}


	@Override
	public final void setNotificationListener(ArgoDeviceNotificationListener deviceNotifListener) {
		// The listener is passed straight to the i/o handler, and this class keeps no copy.
		this.deviceIoHandler.setNotifListener(deviceNotifListener);
	}


	@Override
	public final ArgoDeviceConfiguration getConfiguration() {
		return this.deviceConfiguration;
	}


	@Override
	public final ArgoDeviceFirmwareUpdMgr getFirmwareUpdMgr() {
		return this.deviceFirmwareUpdMgr;
	}


	@Override
	public final ArgoDeviceLog getLog() {
		return this.deviceLog;
	}


	@Override
	public final ArgoDeviceLogNotif getLogNotif() {
		return this.deviceLogNotif;
	}


	@Override
	public final ArgoDeviceUserList getUserList() {
		return this.deviceUserList;
	}


	@Override
	public final ArgoDeviceBtrMgr getBtrMgr() {
		return this.deviceBtrMgr;
	}


	@Override
	public final ArgoDeviceBtUwbMgr getBtUwbMgr() {
		return this.deviceBtUwbMgr;
	}


	@Override
	public final boolean isPingWithoutMasterModeSupported() {
		// From FL_7 the device can be pinged without master mode, and pingAsync picks its task by
		// this check.
		return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_7);
	}


	@Override
	public final boolean ping() throws ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.pingAsync();

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Boolean> pingAsync() {

		AbstractSbtArgoDeviceIoTask<Boolean> sbtIoTask;

		// From FL_7 the device answers a ping without master mode. Older devices get the ping task
		// that does not assume this.
		if (this.isPingWithoutMasterModeSupported()) {
			sbtIoTask = new SbtArgoTaskPingFl7(this.deviceIoHandler);
		}
		else {
			sbtIoTask = new SbtArgoTaskPing(this.deviceIoHandler);
		}

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final ArgoUserBtAuthInfo readUserAuthInfo() throws ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.readUserAuthInfoAsync();

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<ArgoUserBtAuthInfo> readUserAuthInfoAsync() {

		// -- Step --
		// Create SbtArgoTaskUserAuthInfoRead:
		// - That reads the associated BT user's info
		//
		var sbtIoTask = new SbtArgoTaskUserAuthInfoRead(this.deviceIoHandler, this.selfUserInfo.getSbtUserId());

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final ArgoUser readAccountUserAuthInfo(ArgoUserId argoAccountUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.readAccountUserAuthInfoAsync(argoAccountUserId);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<ArgoUser> readAccountUserAuthInfoAsync(ArgoUserId argoAccountUserId) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (argoAccountUserId == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument has a valid type
		//
		else if (!ArgoUserType.ACCOUNT.equals(argoAccountUserId.getType())) {
			// Only ACCOUNT user ids are accepted. Other types are rejected before any conversion
			// or i/o.
			throw new IllegalArgumentException("invalid user type: " + argoAccountUserId.getType());
		}

		// -- Step --
		// Get user model adapter
		//
		var userModelAdapter = this.deviceIoHandler.getUserModelAdapter();

		// -- Step --
		// Convert input argument
		//
		var sbtUserId = userModelAdapter.unwrapUserId(argoAccountUserId);

		// -- Step --
		// Create SbtArgoTaskUserAccountAuthInfoRead:
		// - That reads the associated account user's info
		//
		var sbtIoTask = new SbtArgoTaskUserAccountAuthInfoRead(this.deviceIoHandler, sbtUserId);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final ArgoUserBtAuthInfo enrollInvitation(String argoInvCode) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.enrollInvitationAsync(argoInvCode);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<ArgoUserBtAuthInfo> enrollInvitationAsync(String argoInvCodeStr) throws IllegalArgumentException {

		// -- Step --
		// Create SimplyBT definition: user invitation code
		//
		var sbtInvCode = SbtUserInvitationCode.fromString(argoInvCodeStr);

		AbstractSbtArgoDeviceIoTask<ArgoUserBtAuthInfo> sbtIoTask;

		sbtIoTask = new SbtArgoTaskUserInvitationEnroll(this.deviceIoHandler, this.selfUserInfo.getSbtUserId(), sbtInvCode);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final void changeUserExtraPin(String extraPinCurrentStr, String extraPinNewStr) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.changeUserExtraPinAsync(extraPinCurrentStr, extraPinNewStr);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> changeUserExtraPinAsync(String extraPinCurrentStr, String extraPinNewStr) throws IllegalArgumentException {

		// -- Step --
		// Check if current extra pin is 'null'
		//
		if (extraPinCurrentStr == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if current extra pin is empty
		//
		else if (extraPinCurrentStr.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		// -- Step --
		// Check if new extra pin is 'null'
		//
		else if (extraPinNewStr == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if new extra pin is empty
		//
		else if (extraPinNewStr.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		// -- Step --
		// Create definition: user extra pin (current)
		//
		var sbtExtraPinCurrent = SbtUserExtraPin.fromString(extraPinCurrentStr);

		// -- Step --
		// Create definition: user extra pin (new)
		//
		var sbtExtraPinNew = SbtUserExtraPin.fromString(extraPinNewStr);

		// -- Step --
		// Create SbtArgoTaskUserChangePin
		//
		var sbtIoTask = new SbtArgoTaskUserChangePin(this.deviceIoHandler, this.selfUserInfo.getSbtUserId(), sbtExtraPinCurrent, sbtExtraPinNew);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isOpenSupported() {

		// This reads the handler's info server directly rather than the cached reference. When the
		// device reports no capabilities, opening is treated as supported.
		var deviceCaps = this.deviceIoHandler.getInfoServer().getDeviceCapabilities();

		return (deviceCaps == null || !deviceCaps.isOpenInability());
	}


	@Override
	public final String open(ArgoDeviceOpenType openType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.openAsync(openType);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<String> openAsync(ArgoDeviceOpenType openType) throws IllegalArgumentException {

		// -- Step --
		// Call our 2-arg version
		//
		return this.openAsync(openType, null);
	}


	@Override
	public final String open(ArgoDeviceOpenType openType, String extraPin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.openAsync(openType, extraPin);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<String> openAsync(ArgoDeviceOpenType openType, String extraPin) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (openType == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		AbstractSbtArgoDeviceIoTask<String> sbtIoTask;
		// extraPin may be null here, because the one-argument openAsync passes null.
		// SbtUserExtraPin.fromString receives it unchanged.
		var sbtExtraPin = SbtUserExtraPin.fromString(extraPin);
		var sbtUser = new SbtUser.Builder().setId(this.selfUserInfo.getSbtUserId()).setExtraPin(sbtExtraPin).build();

		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();

		var sbtOpenType = deviceModelAdapter.unwrapOpenType(openType);

		// -- Step --
		// Create SbtArgoTaskOpen
		//
		sbtIoTask = new SbtArgoTaskOpen(this.deviceIoHandler, sbtOpenType, sbtUser);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isOpenVirtualSupported() {
		// Virtual open needs at least FL_3.
		return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_3);
	}


	@Override
	public final String openVirtual(String password, ArgoDeviceOpenType openType, ArgoUser argoUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.openVirtualAsync(password, openType, argoUser);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<String> openVirtualAsync(String password, ArgoDeviceOpenType openType, ArgoUser argoUser) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (password == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (openType == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (argoUser == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument user type is supported
		//
		if (!ArgoUserType.BLUETOOTH.equals(argoUser.getId().getType())) {
			throw new IllegalArgumentException("only BT users permitted");
		}

		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();
		var userModelAdapter = this.deviceIoHandler.getUserModelAdapter();

		var sbtOpenType = deviceModelAdapter.unwrapOpenType(openType);
		var sbtUser = userModelAdapter.unwrapUser(argoUser);

		// The password is converted by the handler, and the handler's rules for a valid login
		// password apply.
		var sbtLoginPwd = this.deviceIoHandler.createLoginPwdFromString(password);

		var sbtIoTask = new SbtArgoTaskOpenVirtual(this.deviceIoHandler, sbtOpenType, sbtLoginPwd, sbtUser);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isGatewayModeEnabled() {
		// Gateway mode depends only on the sub type of the own SimplyBT user id, not on the
		// device.
		return SbtUserSubType.BT_GATEWAY.equals(this.selfUserInfo.getSbtUserId().getSubType());
	}


	@Override
	public final boolean isGwOpenSupported() {
		// Support here requires gateway mode and at least FL_5. isProxyOpenSupported applies the
		// same rule.
		return this.isGatewayModeEnabled() && this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
	}


	@Override
	public final void gwOpen(ArgoDeviceOpenType openType, String userDescr) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.gwOpenAsync(openType, userDescr);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> gwOpenAsync(ArgoDeviceOpenType openType, String userDescr) throws IllegalArgumentException, IllegalStateException {

		// -- Step --
		// Check if open type argument is 'null'
		//
		if (openType == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if user description argument is 'null'
		//
		else if (userDescr == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		SbtArgoTaskOpenGw sbtIoTask;

		var sbtUserDescr = SbtUserDescription.fromString(userDescr);

		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();

		var sbtOpenType = deviceModelAdapter.unwrapOpenType(openType);

		// -- Step --
		// Check if GW mode is enabled for this user
		//
		if (this.isGatewayModeEnabled()) {
			sbtIoTask = new SbtArgoTaskOpenGw(this.deviceIoHandler, sbtOpenType, this.selfUserInfo.getSbtUserId(), sbtUserDescr);
		}
		else {
			throw new IllegalStateException("FAILED: gateway mode required");
		}

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isProxyOpenSupported() {
		return this.isGatewayModeEnabled() && this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
	} 


	@Override
	public final String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId argoUserId) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {

		// -- Step --
		// Use 3-arg version
		//
		return this.proxyOpen(openType, argoUserId, null);
	}


	@Override
	public final String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId argoUserId, byte[] argoRfidBinUid) throws ArgoDeviceIoException, IllegalArgumentException, IllegalStateException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.proxyOpenAsync(openType, argoUserId, argoRfidBinUid);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId argoUserId) throws IllegalArgumentException, IllegalStateException {

		// -- Step --
		// Use 3-arg version
		//
		return this.proxyOpenAsync(openType, argoUserId, null);
	}


	@Override
	public final Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId argoUserId, byte[] argoRfidUidBin) throws IllegalArgumentException, IllegalStateException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (openType == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Check if client input argument is 'null'
		//
		else if (argoUserId == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		var userModelAdapter = this.deviceIoHandler.getUserModelAdapter();

		// -- Step --
		// Convert input argument
		//
		var sbtUserId = userModelAdapter.unwrapUserId(argoUserId);

		// -- Step --
		// Create definition: RFID uid (if any)
		//
		SbtRfidUid sbtRfidUid = null;
		// A null RFID UID means no UID is passed to the proxy open task. A non-null array is
		// wrapped as given, and its length is not checked here.
		if (argoRfidUidBin != null) {

			var rfidRawUid = UBytes.create(argoRfidUidBin);

			sbtRfidUid = new SbtRfidUid(rfidRawUid);
		}

		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();

		var sbtOpenType = deviceModelAdapter.unwrapOpenType(openType);

		SbtArgoTaskOpenProxy sbtIoTask;

		// -- Step --
		// Check if GW mode is enabled for this user
		//
		if (this.isGatewayModeEnabled()) {
			sbtIoTask = new SbtArgoTaskOpenProxy(this.deviceIoHandler, sbtOpenType, this.selfUserInfo.getSbtUserId(), sbtUserId, sbtRfidUid);
		}
		else {
			throw new IllegalStateException("FAILED: gateway mode required");
		}

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isLoginPasswordValid(String password) {
		return this.deviceIoHandler.isLoginPasswordValid(password);
	}


	@Override
	public final void performPasswordLogin(String password) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performPasswordLoginAsync(password);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> performPasswordLoginAsync(String password) throws IllegalArgumentException {

		// -- Step --
		// Create SimplyBT definition: OEM login password
		//
		var oemLoginPwd = this.deviceIoHandler.createLoginPwdFromString(password);

		AbstractSbtArgoDeviceIoTask<Void> sbtIoTask;

		// -- Step --
		// Create SbtArgoTaskLoginPassword
		//
		sbtIoTask = new SbtArgoTaskLoginPassword(this.deviceIoHandler, oemLoginPwd, this::doHandlePostMasterLogin);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	/**
	 * This runs after a master or user login and after BTR registration. It exchanges device
	 * information again and replaces all cached state, so feature level, system state and extended
	 * state can change after login. Client command exceptions propagate to the calling task. A
	 * conversion failure surfaces as IllegalArgumentException from setSbtInfoServer.
	 */
	private void doHandlePostMasterLogin() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// -- Step --
		// Exchange SimplyBT device information
		// -> ** Client cmd exceptions are allowed to propagate **
		//
		var sbtInfoServer = this.deviceIoHandler.exchangeInfo();

		// -- Step --
		// Set SimplyBT device information server info (->further processing)
		//
		this.setSbtInfoServer(sbtInfoServer);
	}


	@Override
	public final boolean isUserLoginSupported() {
		// This reads the cached system state, so the answer can change after a login refreshes it.
		return this.getSystemState().isUserLoginSupported();
	}


	@Override
	public final void performUserLogin() throws ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performUserLoginAsync();

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> performUserLoginAsync() {

		// -- Step --
		// Create SbtArgoTaskLoginBtUser
		//
		var sbtIoTask = new SbtArgoTaskLoginBtUser(this.deviceIoHandler, this.selfUserInfo.getSbtUserId(), SbtUserExtraPin.EMPTY, this::doHandlePostMasterLogin);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final void performUserLogin(String extraPin) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performUserLoginAsync(extraPin);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> performUserLoginAsync(String extraPin) throws IllegalArgumentException {

		// -- Step --
		// Create SimplyBT definition: user extra pin
		//
		var sbtExtraPin = SbtUserExtraPin.fromString(extraPin);

		// -- Step --
		// Create SbtArgoTaskLoginBtUser
		//
		var sbtIoTask = new SbtArgoTaskLoginBtUser(this.deviceIoHandler, this.selfUserInfo.getSbtUserId(), sbtExtraPin, this::doHandlePostMasterLogin);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isUserLoginWithOptionsSupported() {

		// -- Step --
		// Check if user login is available at all
		//
		if (!this.isUserLoginSupported()) {
			return false;
		}

		// -- Step --
		// Check if feature is supported by the device
		//
		if (!this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4)) {
			return false;
		}

		return true;
	}


	@Override
	public final void performUserLogin(ArgoDeviceLoginOptions loginOptions) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performUserLoginAsync(loginOptions);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException {

		// -- Step --
		// Call our 2-arg version
		//
		return this.performUserLoginAsync(loginOptions, null);
	}


	@Override
	public final void performUserLogin(ArgoDeviceLoginOptions loginOptions, String extraPin) throws ArgoDeviceIoException, IllegalArgumentException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performUserLoginAsync(loginOptions, extraPin);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions, String extraPin) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (loginOptions == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// extraPin may be null, because the one-argument overload passes null. Only loginOptions
		// is checked for null.
		var sbtExtraPin = SbtUserExtraPin.fromString(extraPin);

		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();

		var sbtLoginOptions = deviceModelAdapter.unwrapLoginOptions(loginOptions);

		AbstractSbtArgoDeviceIoTask<Void> sbtIoTask;

		// -- Step --
		// Create SbtArgoTaskLoginBtUserWithOptions
		//
		sbtIoTask = new SbtArgoTaskLoginBtUserWithOptions(this.deviceIoHandler, this.selfUserInfo.getSbtUserId(), sbtExtraPin, sbtLoginOptions, this::doHandlePostMasterLogin);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	@Override
	public final boolean isBtConnCheckSupported() {
		// The BT connection check needs at least FL_7.
		return this.deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_7);
	}


	@Override
	public final ArgoDeviceBtConnCheckResult performBtConnCheck(ArgoDeviceAddress argoDeviceAddr) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {

		// -- Step --
		// Call async API
		//
		var future = this.performBtConnCheckAsync(argoDeviceAddr);

		// -- Step --
		// Wait for worker thread to finish and return its result
		//
		return this.deviceIoHandler.doWaitIoFutureDone(future);
	}


	@Override
	public final Future<ArgoDeviceBtConnCheckResult> performBtConnCheckAsync(ArgoDeviceAddress argoDeviceAddr) throws IllegalArgumentException {

		// -- Step --
		// Check if client input argument is 'null'
		//
		if (argoDeviceAddr == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// -- Step --
		// Create SimplyBT definitions
		//
		var deviceModelAdapter = this.deviceIoHandler.getDeviceModelAdapter();
		// The address to check is converted here and is distinct from this device's own address.
		var sbtDeviceAddr = deviceModelAdapter.unwrapDeviceAddress(argoDeviceAddr);

		// -- Step --
		// Create SbtArgoTaskBtConnCheckPerform
		//
		var sbtIoTask = new SbtArgoTaskBtConnCheckPerform(this.deviceIoHandler, sbtDeviceAddr);

		// -- Step --
		// Delegate to worker thread to perform i/o tasks
		//
		var sbtIoTaskFuture = sbtIoTask.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(sbtIoTask));

		// -- Step --
		// Return result
		//
		return sbtIoTaskFuture;
	}


	/**
	 * BTR registration also changes what the device reports, so it refreshes the cached device
	 * information the same way a login does.
	 */
	private void doHandlePostBtrRegTask() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		// -- Step --
		// Use the same routine
		//
		this.doHandlePostMasterLogin();
	}

}

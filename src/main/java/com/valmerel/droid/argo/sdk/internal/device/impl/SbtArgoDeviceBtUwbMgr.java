/*
 * Manages the Bluetooth UWB anchor users registered on a connected device, turning each request
 * into an SBT task submitted to the device IO handler. Every operation has an async form, which
 * returns the handler's Future wrapped in the task's SbtDeviceIoTaskFuture. Each also has a
 * blocking form, which calls the async form and waits through doWaitIoFutureDone. Methods that
 * take a user or user ID first check for type BLUETOOTH with subtype BT_UWB_ANCHOR, then convert
 * it with the handler's user model adapter. Capability support is read from the handler's info
 * server.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceBtUwbMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Holds no state beyond the handler reference; all connection and IO state lives in the handler.
 */
public final class SbtArgoDeviceBtUwbMgr
	implements ArgoDeviceBtUwbMgr
{
	/*- Private properties ---------------------------------------------------*/
	
	private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;
	
	/*- Constructors ---------------------------------------------------------*/
	
	SbtArgoDeviceBtUwbMgr(
			final DefaultArgoSbtDeviceIoHandler defDeviceIoHandler)
				throws IllegalArgumentException
	{
		super();
		
		if (defDeviceIoHandler == null)
			throw new IllegalArgumentException("'null' argument");
		
		this.deviceIoHandler = defDeviceIoHandler;
	}
	
	/*- Implementation ArgoDeviceBtUwbMgr interface --------------------------*/
	
	@Override
	public final boolean
		isBtUwbAnchorRegistrationSupported()
	{
		final SbtInfoServer infoServer =
				this.deviceIoHandler.getInfoServer();
		// A null info server reports the capability as unsupported instead of throwing.
		if (infoServer == null)
			return false;
		return infoServer.getDeviceCapabilities().isUwbCapability();
	}
	
	@Override
	public final ArgoUser
		readRegisteredBtUwbAnchorUser(
				final ArgoUserId userId)
					throws
						IllegalArgumentException,
						ArgoDeviceIoException,
						InterruptedException
	{
		// Validation runs inside the async call, so an invalid ID throws IllegalArgumentException
		// before anything is submitted or waited on.
		final Future<ArgoUser> readFuture =
				this.readRegisteredBtUwbAnchorUserAsync(
						userId);
		// Blocks the caller until the task finishes; failures surface through the declared
		// ArgoDeviceIoException and InterruptedException.
		return this.deviceIoHandler.doWaitIoFutureDone(
				readFuture);
	}
	
	@Override
	public final Future<ArgoUser>
		readRegisteredBtUwbAnchorUserAsync(
				final ArgoUserId userId)
					throws IllegalArgumentException
	{
		if (userId == null)
			throw new IllegalArgumentException("'null' argument");
		
		// Rejects any ID that is not BLUETOOTH with subtype BT_UWB_ANCHOR before the model adapter
		// is used.
		SbtArgoDeviceBtUwbMgr.doAssertBtUwbAnchorUserType(
				userId);
		/*
		 * create SBT userId
		 */
		final SbtUserId sbtUserId =
				this.deviceIoHandler.getUserModelAdapter().unwrapUserId(
						userId);
		/*
		 * submit read task
		 */
		final SbtArgoTaskUserReadSingle readUserTask =
				new SbtArgoTaskUserReadSingle(
						this.deviceIoHandler,
						sbtUserId);
		// The inner-class future is bound to the very task instance that was submitted and wraps
		// the handler's Future for it.
		return readUserTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						readUserTask));
	}
	
	@Override
	public final ArgoUser
		registerBtUwbAnchor(
				final ArgoUser uwbAnchorUser)
					throws
						IllegalArgumentException,
						ArgoDeviceIoException,
						InterruptedException
	{
		final Future<ArgoUser> registerFuture =
				this.registerBtUwbAnchorAsync(
						uwbAnchorUser);
		return this.deviceIoHandler.doWaitIoFutureDone(
				registerFuture);
	}
	
	@Override
	public final Future<ArgoUser>
		registerBtUwbAnchorAsync(
				final ArgoUser uwbAnchorUser)
					throws IllegalArgumentException
	{
		if (uwbAnchorUser == null)
			throw new IllegalArgumentException("'null' argument");
		SbtArgoDeviceBtUwbMgr.doAssertBtUwbAnchorUserType(
				uwbAnchorUser.getId());
		// Registration needs the anchor's device address, so a correctly typed user without one is
		// rejected here, before unwrapping.
		if (!uwbAnchorUser.hasDeviceAddress())
			throw new IllegalArgumentException(
					"mandatory deviceAddress property not set");
		/*
		 * create SBT user
		 */
		final SbtUser sbtUwbAnchorUser =
				this.deviceIoHandler.getUserModelAdapter().unwrapUser(
						uwbAnchorUser);
		/*
		 * submit register task
		 */
		final SbtArgoTaskBtUwbAnchorRegister registerUserTask =
				new SbtArgoTaskBtUwbAnchorRegister(
						this.deviceIoHandler,
						sbtUwbAnchorUser);
		return registerUserTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						registerUserTask));
	}
	
	@Override
	public final boolean
		unregisterBtUwbAnchor(
				final ArgoUserId btUwbAnchorUserId)
					throws
						IllegalArgumentException,
						ArgoDeviceIoException,
						InterruptedException
	{
		final Future<Boolean> unregisterFuture =
				this.unregisterBtUwbAnchorAsync(
						btUwbAnchorUserId);
		return this.deviceIoHandler.doWaitIoFutureDone(
				unregisterFuture);
	}
	
	@Override
	public final Future<Boolean>
		unregisterBtUwbAnchorAsync(
				final ArgoUserId btUwbAnchorUserId)
					throws IllegalArgumentException
	{
		if (btUwbAnchorUserId == null)
			throw new IllegalArgumentException("'null' argument");
		
		SbtArgoDeviceBtUwbMgr.doAssertBtUwbAnchorUserType(
				btUwbAnchorUserId);
		/*
		 * create SBT userId
		 */
		final SbtUserId sbtUwbAnchorUserId =
				this.deviceIoHandler.getUserModelAdapter().unwrapUserId(
						btUwbAnchorUserId);
		/*
		 * submit unregister task
		 */
		final SbtArgoTaskBtUwbAnchorUnregister unregisterUserTask =
				new SbtArgoTaskBtUwbAnchorUnregister(
						this.deviceIoHandler,
						sbtUwbAnchorUserId);
		return unregisterUserTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						unregisterUserTask));
	}
	
	@Override
	public final void
		clearRegisteredBtUwbAnchorList()
			throws
				ArgoDeviceIoException,
				InterruptedException
	{
		final Future<Void> clearFuture =
				this.clearRegisteredBtUwbAnchorListAsync();
		// The result type is Void, so the returned value is discarded; the call only waits for
		// completion and lets errors surface.
		this.deviceIoHandler.doWaitIoFutureDone(
				clearFuture);
	}
	
	@Override
	public final Future<Void>
		clearRegisteredBtUwbAnchorListAsync()
	{
		// No argument check is needed because the clear task takes only the handler.
		final SbtArgoTaskBtUwbAnchorRegListClear clearListTask =
				new SbtArgoTaskBtUwbAnchorRegListClear(
						this.deviceIoHandler);
		return clearListTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						clearListTask));
	}
	
	@Override
	public final List<ArgoUser>
		readRegisteredBtUwbAnchorUsersInfo()
			throws
				ArgoDeviceIoException,
				InterruptedException
	{
		final Future<List<ArgoUser>> readUsersInfoFuture =
				this.readRegisteredBtUwbAnchorUsersInfoAsync();
		return this.deviceIoHandler.doWaitIoFutureDone(
				readUsersInfoFuture);
	}
	
	@Override
	public final Future<List<ArgoUser>>
		readRegisteredBtUwbAnchorUsersInfoAsync()
	{
		// Differs from readRegisteredBtUwbAnchorUsersAsync only in the task it submits:
		// ReadInfoAll here, ReadAll there.
		final SbtArgoTaskBtUwbAnchorRegListReadInfoAll readUsersInfoTask =
				new SbtArgoTaskBtUwbAnchorRegListReadInfoAll(
						this.deviceIoHandler);
		return readUsersInfoTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						readUsersInfoTask));
	}
	
	@Override
	public final List<ArgoUser>
		readRegisteredBtUwbAnchorUsers()
			throws
				ArgoDeviceIoException,
				InterruptedException
	{
		final Future<List<ArgoUser>> listReadFuture =
				this.readRegisteredBtUwbAnchorUsersAsync();
		return this.deviceIoHandler.doWaitIoFutureDone(
				listReadFuture);
	}
	
	@Override
	public final Future<List<ArgoUser>>
		readRegisteredBtUwbAnchorUsersAsync()
	{
		final SbtArgoTaskBtUwbAnchorRegListReadAll listReadTask =
				new SbtArgoTaskBtUwbAnchorRegListReadAll(
						this.deviceIoHandler);
		return listReadTask.new SbtDeviceIoTaskFuture<>(
				this.deviceIoHandler.submitIoTask(
						listReadTask));
	}
	
	/*- Private static methods -----------------------------------------------*/
	
	private static void
		doAssertBtUwbAnchorUserType(
				final ArgoUserId userId)
					throws IllegalArgumentException
	{
		// The type is checked before the subtype, so an ID with both wrong reports only the type;
		// a BLUETOOTH ID with another subtype X fails with "invalid user subtype: X, exp: "
		// followed by the string form of BT_UWB_ANCHOR.
		if (!ArgoUserType.BLUETOOTH.equals(
				userId.getType()))
			//- NON-NLS
			throw new IllegalArgumentException(
					"invalid user type: " +
					userId.getType());
		if (!ArgoUserSubType.BT_UWB_ANCHOR.equals(
				userId.getSubType()))
			//- NON-NLS
			throw new IllegalArgumentException(
					"invalid user subtype: " +
					userId.getSubType() +
					", exp: " + ArgoUserSubType.BT_UWB_ANCHOR);
	}
	
	/*-----------------------------------------------------------------------*/
}

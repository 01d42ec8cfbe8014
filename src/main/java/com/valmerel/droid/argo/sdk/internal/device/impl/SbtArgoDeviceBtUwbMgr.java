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
		final Future<ArgoUser> readFuture =
				this.readRegisteredBtUwbAnchorUserAsync(
						userId);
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
		final Future<ArgoUser> readUserFuture =
				readUserTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								readUserTask));
		return readUserFuture;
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
		final Future<ArgoUser> registerFuture =
				registerUserTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								registerUserTask));
		return registerFuture;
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
		final Future<Boolean> unregisterFuture =
				unregisterUserTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								unregisterUserTask));
		return unregisterFuture;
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
		this.deviceIoHandler.doWaitIoFutureDone(
				clearFuture);
	}
	
	@Override
	public final Future<Void>
		clearRegisteredBtUwbAnchorListAsync()
	{
		final SbtArgoTaskBtUwbAnchorRegListClear clearListTask =
				new SbtArgoTaskBtUwbAnchorRegListClear(
						this.deviceIoHandler);
		final Future<Void> clearListFuture =
				clearListTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								clearListTask));
		return clearListFuture;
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
		final SbtArgoTaskBtUwbAnchorRegListReadInfoAll readUsersInfoTask =
				new SbtArgoTaskBtUwbAnchorRegListReadInfoAll(
						this.deviceIoHandler);
		final Future<List<ArgoUser>> readUsersInfoFuture =
				readUsersInfoTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								readUsersInfoTask));
		return readUsersInfoFuture;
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
		final Future<List<ArgoUser>> listReadFuture =
				listReadTask.new SbtDeviceIoTaskFuture<>(
						this.deviceIoHandler.submitIoTask(
								listReadTask));
		return listReadFuture;
	}
	
	/*- Private static methods -----------------------------------------------*/
	
	private static void
		doAssertBtUwbAnchorUserType(
				final ArgoUserId objUserId)
					throws IllegalArgumentException
	{
		if (!ArgoUserType.BLUETOOTH.equals(
				objUserId.getType()))
			//- NON-NLS
			throw new IllegalArgumentException(
					"invalid user type: " +
					objUserId.getType());
		if (!ArgoUserSubType.BT_UWB_ANCHOR.equals(
				objUserId.getSubType()))
			//- NON-NLS
			throw new IllegalArgumentException(
					"invalid user subtype: " +
					objUserId.getSubType() +
					", exp: " + ArgoUserSubType.BT_UWB_ANCHOR);
	}
	
	/*-----------------------------------------------------------------------*/
}

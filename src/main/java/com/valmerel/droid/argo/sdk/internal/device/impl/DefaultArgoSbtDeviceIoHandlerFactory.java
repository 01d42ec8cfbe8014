/*
 * Builds one SBT device IO handler per device connection from a set of shared factories and
 * providers. createDeviceIoHandler optionally fetches time-zone config data, then creates a
 * command handler factory and a notification queue adapter tied to a shared listener reference. It
 * next builds the stacked SBT client connection and the companion CSR and NRF DFU handlers, and
 * walks the connection stack for a BTLE SLIP layer. Finally it assembles
 * DefaultArgoSbtDeviceIoHandler from these parts. IOException and RuntimeException raised during
 * assembly are rethrown as ArgoDeviceConnectException with INTERNAL_ERROR.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds only connection-independent dependencies; every createDeviceIoHandler call builds fresh
 * per-device objects around them.
 */
public final class DefaultArgoSbtDeviceIoHandlerFactory
	implements
		IArgoSbtDeviceIoHandlerFactory
{
	/*- Private const's ------------------------------------------------------*/
	
	private static final int MAX_IO_HANDLERS_IN_STACK = 20;
	
	/*- Private properties ---------------------------------------------------*/
	
	/* Info */
	
	private final DefaultArgoIdentityInfo selfUserInfo;
	
	/* Provider's */
	
	private final IArgoTzDataProvider tzDataProvider;
	
	/**
	 * Passed unchanged to every handler this factory creates, and also returned by
	 * getFwFileProvider.
	 */
	private final IArgoFwFileProvider fwFileProvider;
	
	/* IO Factories */
	
	private final DefaultArgoCsrIoFactory csrIoFactory;
	
	private final DefaultArgoNrfDfuFactory nrfDfuFactory;
	
	/**
	 * Supplies both the command handler factory and the stacked client connection for each new
	 * handler.
	 */
	private final DefaultArgoSbtIoFactory sbtIoFactory;
	
	/**
	 * Used twice per handler: its device model adapter feeds the notification queue adapter, and
	 * the provider itself is passed to the handler.
	 */
	private final DefaultArgoSbtModelAdapterProvider sbtModelAdapterProvider;
	
	/*- Constructor ----------------------------------------------------------*/
	
	@SuppressWarnings("null")
	public DefaultArgoSbtDeviceIoHandlerFactory(
			final DefaultArgoIdentityInfo selfUserInfo,
			final DefaultArgoCsrIoFactory csrIoFactory,
			final DefaultArgoNrfDfuFactory nrfDfuFactory,
			final DefaultArgoSbtIoFactory sbtIoFactory,
			final DefaultArgoSbtModelAdapterProvider sbtModelAdapterProvider,
			final IArgoTzDataProvider tzDataProvider,
			final IArgoFwFileProvider fwFileProvider)
					throws IllegalArgumentException
	{
		super();
		
		// Only these three arguments are checked; the four factory arguments are stored as given.
		if (selfUserInfo == null)
			throw new IllegalArgumentException("'null' argument");
		if (tzDataProvider == null)
			throw new IllegalArgumentException("'null' argument");
		if (fwFileProvider == null)
			throw new IllegalArgumentException("'null' argument");
		
		this.selfUserInfo = selfUserInfo;
		// A null sbtIoFactory, nrfDfuFactory or sbtModelAdapterProvider is accepted here and only
		// shows up in createDeviceIoHandler, where dereferencing it throws a NullPointerException
		// that the RuntimeException catch turns into an INTERNAL_ERROR connect exception.
		if (true)
		{
			this.csrIoFactory = csrIoFactory;
			this.nrfDfuFactory = nrfDfuFactory;
			this.sbtIoFactory = sbtIoFactory;
			this.sbtModelAdapterProvider = sbtModelAdapterProvider;
		}
		this.tzDataProvider = tzDataProvider;
		this.fwFileProvider = fwFileProvider;
	}
	
	/*- Implementation of DeviceIoHandlerFactory interface -------------------*/
	
	@Override
	public final IArgoTzDataProvider
		getTzDataProvider()
	{
		return this.tzDataProvider;
	}
	
	@Override
	public final IArgoFwFileProvider
		getFwFileProvider()
	{
		return this.fwFileProvider;
	}
	
	/*- Public instance methods ----------------------------------------------*/
	
	@Override
	public final DefaultArgoSbtDeviceIoHandler
		createDeviceIoHandler(
				final ArgoDeviceAddress argoDeviceAddress,
				final ArgoDeviceConnectionSettings connSettings,
				final ExecutorService unspecificIoTaskExecService)
					throws
						IllegalArgumentException,
						ArgoDeviceConnectException
	{
		// These checks sit outside the try, so their IllegalArgumentExceptions reach the caller
		// directly instead of being wrapped as a connect failure.
		if (argoDeviceAddress == null)
			throw new IllegalArgumentException("'null' argument");
		if (connSettings == null)
			throw new IllegalArgumentException("'null' argument");
		if (unspecificIoTaskExecService == null)
			throw new IllegalArgumentException("'null' argument");
		
		// The try only leaves normally by returning, so exactly one catch block assigns this
		// before the throw at the end reads it.
		final Throwable internalErrorCause;
		/*
		 * create ctx
		 */
		try
		{
			if (connSettings == null)
				throw new IllegalArgumentException("'null' argument");
			final SbtTzConfigRawData tzData;
			// When tz sync is off, tzData stays null and the handler later receives null through
			// setTzConfigRawData.
			if (connSettings.isSyncTzData())
			{
				/*
				 * select correct tz data
				 */
				final String tzName;
				// A custom name takes precedence; otherwise the JVM default zone ID is used, e.g.
				// with no custom name and a default zone of "UTC", the provider is asked for
				// "UTC".
				if (connSettings.hasCustomTzName())
					tzName = connSettings.getCustomTzName();
				else
					tzName = TimeZone.getDefault().getID();
				/*
				 * get binary data
				 */
				tzData = this.tzDataProvider.getTzConfigRawData(tzName);
			}
			else
				tzData = null;
			/*
			 * create single SBT connection with 
			 * dedicated device context
			 */
			final DefaultSbtClientCmdHandlerFactory sbtCmdHandlerFactory =
					this.sbtIoFactory.createSbtClientCmdHandlerFactory();
			// Starts empty; the same reference goes to the notification queue adapter and to the
			// handler, so both work on one listener slot.
			final AtomicReference<ArgoDeviceNotificationListener> notifListenerRef =
					new AtomicReference<>(null);
			final DefaultArgoSbtDeviceModelAdapter devModelAdapter =
					this.sbtModelAdapterProvider.getDeviceModelAdapter();
			// Must exist before the connection, because createSbtClientConnection installs it as
			// the out-of-band notification queue in the connection settings.
			final SbtArgoDeviceNotifQueueAdapter sbtNotifQueueAdapter =
					new SbtArgoDeviceNotifQueueAdapter(
							devModelAdapter,
							unspecificIoTaskExecService,
							notifListenerRef);
			final SimpleStackedSbtClientConnection sbtClientConn =
					this.sbtIoFactory.createSbtClientConnection(
							argoDeviceAddress,
							connSettings,
							sbtNotifQueueAdapter);
			/*
			 * create CSR handler
			 */
			final DefaultArgoCsrDeviceIoHandler csrDeviceIoHandler =
					new DefaultArgoCsrDeviceIoHandler(
							this.csrIoFactory,
							argoDeviceAddress,
							connSettings);
			/*
			 * create NRF DFU handler
			 */
			final DefaultArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler =
					this.nrfDfuFactory.createDeviceIoHandler(
							argoDeviceAddress);
			/* 
			 * find the BTLE SLIP connection info in the
			 * connection stack, if present
			 */
			IBtleSlipClientConnectionInfoProvider btleSlipConnInfo = null;
			// The do/while(false) runs once and only scopes connInfo and ofBounds; the search
			// starts at the top connection and follows lower layers, and btleSlipConnInfo stays
			// null if no layer matches.
			do
			{
				IConnectionInfoProvider connInfo = sbtClientConn;
				int ofBounds = MAX_IO_HANDLERS_IN_STACK;
				// ofBounds-- is a post-decrement, so the test passes for 20 down to 1 and the body
				// runs at most 20 times, which ends the walk even if the lower-layer chain loops
				// back on itself.
				while ((connInfo != null) && ofBounds-- > 0)
				{
					if (connInfo instanceof IBtleSlipClientConnectionInfoProvider)
					{
						btleSlipConnInfo =
								(IBtleSlipClientConnectionInfoProvider)connInfo;
						// Stops at the first, topmost matching layer.
						break;
					}
					connInfo = connInfo.getLowerLayerConnectionInfo();
				}
			}
			while (false);
			/*
			 * create handler instance
			 */
			final DefaultArgoSbtDeviceIoHandler sbtDeviceIoHandler =
					new DefaultArgoSbtDeviceIoHandler(
							this.selfUserInfo,
							this.fwFileProvider,
							this.sbtModelAdapterProvider,
							sbtClientConn,
							btleSlipConnInfo,
							sbtCmdHandlerFactory,
							unspecificIoTaskExecService,
							notifListenerRef,
							csrDeviceIoHandler,
							nrfDfuDeviceIoHandler);
			// Set after construction; the value is null when tz sync is disabled.
			sbtDeviceIoHandler.setTzConfigRawData(tzData);
			/*
			 * ok, done
			 */
			return sbtDeviceIoHandler;
		}
		catch (final IOException ex)
		{
			internalErrorCause = ex;
		}
		catch (final RuntimeException ex)
		{
			internalErrorCause = ex;
		}
		// Both failure kinds are reported as INTERNAL_ERROR, with the cause's message embedded and
		// the cause kept, e.g. a cause with message "timeout" gives "internal error - timeout",
		// and a null message gives "internal error - null".
		throw new ArgoDeviceConnectException(
				ArgoDeviceConnectFailureCode.INTERNAL_ERROR,
				//- NON-NLS
				String.format(
						Locale.ROOT,
						"internal error - %s",
						internalErrorCause.getMessage()),
				internalErrorCause);
	}
	
	/*-----------------------------------------------------------------------*/
}

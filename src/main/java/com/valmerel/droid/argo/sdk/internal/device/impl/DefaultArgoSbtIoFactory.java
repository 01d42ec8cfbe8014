/*
 * Assembles the layered client stack used to talk to an SBT device: an Android BTLE adapter at the
 * bottom, a CSL2 link secured with AES keys and an ECDH key pair above it, and an SBT layer on
 * top. The constructor builds the long-lived factories once. createSbtClientConnection then makes
 * a fresh SBT context, wrapping its own CSL context, plus BTLE SLIP settings for each device
 * connection. createSbtClientCmdHandlerFactory and createBtAdvertisingParser hand out SBT-level
 * helpers from the same shared factory. CSL context failures are rewrapped as
 * SbtClientCreationException.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtIoFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.impl.DefaultBtleCslClientConnector;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.connector.csl.ICslSbtClientConnector;
import com.valmerel.io.simplybt.client.connector.csl.conn.impl.DefaultCslSbtClientConnectionFactory;
import com.valmerel.io.simplybt.client.connector.csl.impl.DefaultCslSbtClientConnector;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;
import com.valmerel.io.simplybt.client.impl.DefaultSbtClientBasicFactory;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;

import java.security.KeyPair;
import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

/**
 * Factory for SBT client connections, contexts and command handlers
 */
public final class DefaultArgoSbtIoFactory
	implements
		IArgoSbtIoFactory
{
	/*- Private static members -----------------------------------------------*/
	
	private static final byte[] EMPTY_BYTES = {};
	
	/*- Private properties ---------------------------------------------------*/
	
	private final DefaultCslClientBasicFactory cslClientBasicFactory;
	
	/**
	 * One instance serves the advertising parser, command handler factories and the SBT context of
	 * every connection.
	 */
	private final DefaultSbtClientBasicFactory sbtClientBasicFactory;
	
	/**
	 * Combines the CSL client factory with the BTLE CSL connection factory, so each connection it
	 * creates runs SBT over CSL2 over BTLE.
	 */
	private final DefaultCslSbtClientConnectionFactory sbtClientConnectionFactory;
	
	/*- Constructor ----------------------------------------------------------*/
	
	@SuppressWarnings({"null", "rawtypes", "unchecked"})
	public DefaultArgoSbtIoFactory(
			final DefaultAndroidBtleAdapter androidBtleAdapter,
			final KeyPair userAgentEcdhKeyPair)
					throws
						IllegalArgumentException,
						CslCryptoException
	{
		super();
		
		// Both arguments are required; a CslCryptoException from the crypto setup below is not
		// caught and propagates to the caller.
		if (androidBtleAdapter == null)
			throw new IllegalArgumentException("'null' argument");
		if (userAgentEcdhKeyPair == null)
			throw new IllegalArgumentException("'null' argument");
		
		// The connectors are used only to build connection factories and are not kept after the
		// constructor returns.
		final IBtleCslClientConnector btleCslClientConnector =
				new DefaultBtleCslClientConnector();
		final ICslSbtClientConnector cslSbtClientConnector =
				new DefaultCslSbtClientConnector();
		/*
		 * init CSL2-layer
		 */
		final byte[] hwBoundLinkCryptoKeyBytes = EMPTY_BYTES;
		ArgUtils.assertArraySize(hwBoundLinkCryptoKeyBytes, 16);
		final SecretKeySpec hwBoundLinkCryptoKey = new SecretKeySpec(
				hwBoundLinkCryptoKeyBytes,
				0,
				16,
				"AES");
		final byte[] csl2IntLayerSecHwBoundLinkCryptoKeyBytes = EMPTY_BYTES;
		ArgUtils.assertArraySize(csl2IntLayerSecHwBoundLinkCryptoKeyBytes, 16);
		final SecretKeySpec csl2IntLayerSecHwBoundLinkCryptoKey = new SecretKeySpec(
				csl2IntLayerSecHwBoundLinkCryptoKeyBytes,
				0,
				16,
				"AES");
		// A raw HashMap is returned here, which is why the constructor suppresses rawtypes and
		// unchecked warnings; the map combines both AES keys with the user agent's ECDH key pair
		// and is handed once to the CSL2 core factory below.
		final HashMap csl2CoreCryptoKeyProvs =
				Csl2FactoryCryptoUtils.createCustomAesEcdhCryptoKeyProviderMap(
						hwBoundLinkCryptoKey,
						csl2IntLayerSecHwBoundLinkCryptoKey,
						userAgentEcdhKeyPair);
		/*
		 * Set CSL2 KD56C settings (empty label and context data)
		 */
		final CslCryptoKd56cSettings csl2Kd56cSettings;
		// The if (true) block only scopes the builder; csl2Kd56cSettings is assigned exactly once
		// inside it.
		if (true)
		{
			final CslCryptoKd56cSettings.Builder kd56cBuilder =
					new CslCryptoKd56cSettings.Builder();
			kd56cBuilder.setKdf108LabelData(UBytes.createUnsafe(new byte[] {}));
			kd56cBuilder.setKdf108ContextData(UBytes.createUnsafe(new byte[] {}));
			csl2Kd56cSettings = kd56cBuilder.build();
		}
		/*
		 * create factory to create CSL2-link
		 * wrapped into SBT-layer w/CSL2-SBT-connection
		 */
		final DefaultCsl2EcdhAesCoreFactory csl2EcdhAesCoreFactory =
				new DefaultCsl2EcdhAesCoreFactory(
						csl2CoreCryptoKeyProvs,
						csl2Kd56cSettings);
		// Kept as a field because createSbtClientContext creates each connection's CSL context
		// from it.
		this.cslClientBasicFactory =
				new DefaultCslClientBasicFactory(csl2EcdhAesCoreFactory);
		// Binds the BTLE layer to the given Android adapter; every connection produced later goes
		// through this adapter.
		final DefaultBtleCslClientConnectionFactory btleCslClientConnFactory =
				btleCslClientConnector.createClientConnectionFactory(
						androidBtleAdapter);
		this.sbtClientBasicFactory =
				new DefaultSbtClientBasicFactory();
		// Order matters: cslClientBasicFactory must already be assigned, since this call reads the
		// field.
		this.sbtClientConnectionFactory =
				cslSbtClientConnector.createClientConnectionFactory(
						this.cslClientBasicFactory,
						btleCslClientConnFactory);
	}
	
	/*- Implementation of SbtIoFactory interface -----------------------------*/
	
	@Override
	public final DefaultSbtBtAdvertisingParser
		createBtAdvertisingParser()
	{
		return this.sbtClientBasicFactory.createBtAdvertisingParser();
	}
	
	/**
	 * Each call creates its own RetryingSbtClientCmdExecutionStrategyFactory, so commands sent
	 * through the returned handler factory use a retrying execution strategy; the device IO
	 * handler factory calls this once per handler.
	 */
	@Override
	public final DefaultSbtClientCmdHandlerFactory
		createSbtClientCmdHandlerFactory()
	{
		/*
		 * create cmd execution strategy
		 */
		final RetryingSbtClientCmdExecutionStrategyFactory execStrategyFactory =
				new RetryingSbtClientCmdExecutionStrategyFactory();
		/*
		 * create cmd handler factory
		 */
		return this.sbtClientBasicFactory.createCmdHandlerFactory(
				execStrategyFactory);
	}
	
	/**
	 * Each call builds its own SBT context, so connections never share a CSL client context, and
	 * the device address is always treated as a PUBLIC Bluetooth address built from the address
	 * bytes.
	 */
	@Override
	public final
		SimpleStackedSbtClientConnection
			createSbtClientConnection(
					final ArgoDeviceAddress argoDeviceAddress,
					final ArgoDeviceConnectionSettings connSettings,
					final SbtArgoDeviceNotifQueueAdapter sbtNotifQueueAdapter)
						throws
							IllegalArgumentException,
							SbtClientCreationException
	{
		// sbtNotifQueueAdapter is not checked here and goes straight into the settings builder.
		if (argoDeviceAddress == null)
			throw new IllegalArgumentException("'null' argument");
		if (connSettings == null)
			throw new IllegalArgumentException("'null' argument");
		/*
		 * create CSL client connection to
		 * SBT-device wrapped into single SBT-connection
		 */
		final BtTypedDeviceAddress typedDeviceAddress =
				new BtTypedDeviceAddress(
						EBtDeviceAddressType.PUBLIC,
						new BtDeviceAddress(argoDeviceAddress.getAsByteArr()));
		/*
		 * Create a dedicated SBT context
		 * for this single connection
		 */
		final DefaultSbtClientContext defSbtCtx =
				this.createSbtClientContext();
		/*
		 * create the connection settings
		 */
		final BtleSlipClientConnectionSettings.Builder settingsBuilder =
				new BtleSlipClientConnectionSettings.Builder();
		// MTU and connect timeout are copied from the caller's settings; apart from the values set
		// below, the rest stays at the builder defaults.
		settingsBuilder.setPreferredAttMtu(connSettings.getPreferredAttMtu());
		settingsBuilder.setConnectTimeoutMs(connSettings.getConnectTimeoutMs());
		/*
		 * add SBT-specific notif/OOB handler
		 */
		settingsBuilder.setOobNotifQueue(sbtNotifQueueAdapter);
		// Notifications and out-of-band messages from this connection are routed to the adapter
		// set just above.
		settingsBuilder.setDeviceAddress(typedDeviceAddress);
		/*
		 * retry on connection failure
		 */
		settingsBuilder.setRetryOnConnectionFailure();
		// Built only after every setter has run; the settings are then passed, together with the
		// fresh context, to the CSL-SBT connection factory.
		final BtleSlipClientConnectionSettings settings = settingsBuilder.build();
		/*
		 * return SimpleStackedSbtClientConnection
		 */
		return this.sbtClientConnectionFactory.createClientConnection(
				defSbtCtx,
				settings);
	}
	
	/*- Private instance methods ---------------------------------------------*/
	
	private DefaultSbtClientContext
		createSbtClientContext()
			throws SbtClientCreationException
	{
		/*
		 * create CSL context
		 */
		final DefaultCslClientContext cslClientCtx;
		// The if (true) block only scopes the try; since the catch always throws, cslClientCtx is
		// definitely assigned once the block exits.
		if (true)
		{
			try
			{
				// The session IO timeout is set on the new CSL context before the SBT context
				// wraps it.
				cslClientCtx = this.cslClientBasicFactory.createClientContext();
				/*
				 * Set CSL CTX-specific IO settings
				 */
				cslClientCtx.getClientIoSettings().setSessionIoTimeout();
			}
			catch (final CslCryptoInitException | RuntimeException ex)
			{
				// CslCryptoInitException and runtime failures both become
				// SbtClientCreationException, the checked exception that createSbtClientConnection
				// declares.
				throw new SbtClientCreationException(
						"Failed to init CSL context",
						ex);
			}
		}
		/*
		 * create SBT CTX
		 */
		final DefaultSbtClientContext sbtCtx =
				this.sbtClientBasicFactory.createContext(
						cslClientCtx);
		/*
		 * ok done
		 */
		return sbtCtx;
	}
	
	/*-----------------------------------------------------------------------*/
}

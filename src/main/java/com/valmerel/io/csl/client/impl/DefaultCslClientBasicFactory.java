/*
 * Builds the client-side objects that hang off one core framework factory. The constructor creates
 * a default I/O config, fresh settings, and crypto and I/O context factories that share one frame
 * codec factory. Each createClientContext call pairs a new crypto context with a new core I/O
 * context built around it. The session handler and data channel factory are built from new objects
 * on every call and use none of the state held here.
 */
package com.valmerel.io.csl.client.impl;

import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslClientChannelSupportFactory;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.session.impl.DefaultCslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.context.CslClientIoConfig;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSessionHandler;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContextFactory;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultAes128Ecdh224Csl2CoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.impl.DefaultCslPacketFactory;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;

public final class DefaultCslClientBasicFactory implements ICslClientBasicFactory {

	/**
	 * Default config built once in the constructor and passed as the same instance to every
	 * context this factory creates.
	 */
	private CslClientIoConfig clientIoConfig;
	/**
	 * Template settings; each context receives its own clone, never this instance.
	 */
	private final CslClientIoSettings clientIoSettings;
	
	protected final DefaultAes128Ecdh224Csl2CoreCryptoContextFactory coreCryptoContextFactory;
	protected final DefaultCslCoreIoContextFactory coreIoContextFactory;
	
	public DefaultCslClientBasicFactory(final DefaultCsl2EcdhAesCoreFactory frameworkFactory) throws IllegalArgumentException, CslCryptoException {
		this.clientIoConfig = new CslClientIoConfig.Builder().build();
		this.clientIoSettings = new CslClientIoSettings();
		
		// One codec factory is handed to both context factories below, so crypto and I/O contexts
		// work from the same codec setup.
		DefaultCslFrameCodecFactory frameCodecFactory = frameworkFactory.createFrameCodecFactory();
		this.coreCryptoContextFactory = frameworkFactory.createCoreCryptoContextFactory(frameCodecFactory);
		this.coreIoContextFactory = frameworkFactory.createCoreIoContextFactory(frameCodecFactory);
	}
	
	@Override
	public final DefaultCslClientContext createClientContext() throws CslCryptoInitException {
		// The crypto context has to exist first because the core I/O context is created around it.
		DefaultCslCoreCryptoContext coreCryptoContext = this.coreCryptoContextFactory.createCoreCryptoContext();
		DefaultCslCoreIoContext coreIoContext = this.coreIoContextFactory.createCoreIoContext(coreCryptoContext);
		ITimestampProvider timestampProvider = coreIoContext.getTimestampProvider(); 
		new DefaultCslPacketFactory(timestampProvider);
		// Settings are cloned per call, so changing them through one context does not reach this
		// template or other contexts, while the config object is shared by all of them.
		return new DefaultCslClientContext(coreIoContext, this.clientIoConfig, (CslClientIoSettings)this.clientIoSettings.clone());
	}
	
	@Override
	public final DefaultCslClientSessionHandler createSessionHandler() {
		// Each call builds its own channel support factory and session data channel factory, so
		// handlers returned here share no channel objects.
		return new DefaultCslClientSessionHandler(new DefaultCslClientSessionDataChannelFactory(new DefaultCslClientChannelSupportFactory()));
	}
	
	@Override
	public final DefaultCslClientDataChannelFactory createDataChannelFactory() {
		// Like the session handler, gets a new channel support factory of its own on each call.
		return new DefaultCslClientDataChannelFactory(new DefaultCslClientChannelSupportFactory());
	}
}

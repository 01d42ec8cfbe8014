/*
 * Creates and disposes the frame channels used by SimpleStackedSbtClientConnection and derives
 * endpoint addresses from them. create() starts a CSL session on the lower connection while
 * holding a lock on the shared session handler, builds a data channel for that session, and wraps
 * both in an SBT session and an adapter. If any step after the session start throws, the session
 * is invalidated again. Each endpoint address pairs a connection address with a public key taken
 * from the session's crypto session info: local with local, remote with remote. dispose()
 * invalidates the CSL session held by the channel and skips a session that is already invalid.
 */
package com.valmerel.io.simplybt.client.connector.csl.channel.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslUnicastClientDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSessionHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.exception.CslException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.conn.SbtClientEpIdentity;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientPipeException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

import java.io.IOException;

/**
 * DefaultCslSbtClientFrameChannelAdapterProvider
 */
public final class DefaultCslSbtClientFrameChannelAdapterProvider
					implements ISbtClientFrameChannelAdapterProvider {

	// members
	
	/**
	 * cslSessionHandler
	 */
	protected final DefaultCslClientSessionHandler cslSessionHandler;
	
	/**
	 * cslDataChannelFactory
	 */
	protected final DefaultCslClientDataChannelFactory cslDataChannelFactory;
	
	/**
	 * @throws IllegalArgumentException
	 */
	public DefaultCslSbtClientFrameChannelAdapterProvider(
					final DefaultCslClientSessionHandler cslSessionHandler,
					final DefaultCslClientDataChannelFactory cslDataChannelFactory)
						throws IllegalArgumentException {
		// Both collaborators are shared by every channel this provider creates and disposes.
		if( null == cslSessionHandler ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == cslDataChannelFactory ) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.cslSessionHandler = cslSessionHandler;
		this.cslDataChannelFactory = cslDataChannelFactory;
	}

	/**
	 * @see com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider#create(com.valmerel.io.simplybt.client.context.ISbtClientContext, com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection)
	 */
	@Override
	public final DefaultCslSbtClientFrameChannelAdapter create(
					final ISbtClientContext sbtClientContext,
					final SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException,
							InterruptedException,
							IOException {
		if( null == cslUnicastClientConnection ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( !( cslUnicastClientConnection instanceof ICslUnicastClientConnection ) ) {
			throw new IllegalArgumentException("unsupported connection: "+cslUnicastClientConnection.getClass().toString());
		}
		// The connection is passed on typed as the CSL unicast interface, which is the type the
		// session handler and the data channel factory accept.
		return this.doCreate(sbtClientContext,(ICslUnicastClientConnection)cslUnicastClientConnection);
	}

	/**
	 * starts a CSL session on the connection and wraps its data channel
	 */
	private DefaultCslSbtClientFrameChannelAdapter doCreate(
					final ISbtClientContext sbtClientContext,
					final ICslUnicastClientConnection cslUnicastClientConnection)
						throws InterruptedException,
							IOException {
		if( null == cslUnicastClientConnection ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == sbtClientContext ) {
			throw new IllegalArgumentException("'null' argument");
		}
		final DefaultCslClientSession cslSession;
		// Session start is serialized on the handler object, so concurrent create calls that share
		// this handler cannot start sessions at the same time.
		synchronized( this.cslSessionHandler ) {
			cslSession = this.cslSessionHandler.startSession(cslUnicastClientConnection);
		}
		try {
			// If creating the data channel or the SBT wrappers throws, the catch below invalidates
			// the session started above, so the session is not left open on the connection.
			final DefaultCslUnicastClientDataChannel cslDataChannel = this.cslDataChannelFactory
							.createChannel(cslUnicastClientConnection,cslSession);
			if( null == sbtClientContext ) {
				throw new IllegalArgumentException("'null' argument");
			}
			if( null == cslSession ) {
				throw new IllegalArgumentException("'null' argument");
			}
			final DefaultSbtClientSession sbtSession = new DefaultSbtClientSession(sbtClientContext,cslSession);
			return new DefaultCslSbtClientFrameChannelAdapter(sbtSession,cslDataChannel);
		}
		catch( final Throwable t ) {
			// The started session is invalidated when creation does not complete.
			if( null != cslSession ) {
				// An IOException from invalidation is attached to the original failure as a
				// suppressed exception, so the original failure is still the one rethrown.
				try {
					this.cslSessionHandler.invalidateSession(cslUnicastClientConnection,cslSession);
				}
				catch( final IOException e ) {
					t.addSuppressed(e);
				}
			}
			// Java's precise rethrow lets t be thrown as only the checked exceptions the try block
			// can raise, and this method declares those.
			throw t;
		}
	}

	@Override
	public final SbtClientEpAddress getLocalEpAddress(
					final DefaultCslSbtClientFrameChannelAdapter frameChannel,
					final SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, IOException {
		if( null == frameChannel ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == cslUnicastClientConnection ) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The local address pairs the lower connection's local address with a key built from the
		// local public key data in the session's crypto info.
		SbtPublicKey localPublicKey = doCreatePublicKey(doGetCslClientSession(frameChannel).getLocalPublicKeyData());
		SbtClientEpIdentity epIdentity = new SbtClientEpIdentity(
						cslUnicastClientConnection.getLocalAddress(),
						localPublicKey);
		return new SbtClientEpAddress(epIdentity);
	}

	@Override
	public final SbtClientEpAddress getRemoteEpAddress(
					final DefaultCslSbtClientFrameChannelAdapter frameChannel,
					final SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, IOException {
		if( null == frameChannel ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == cslUnicastClientConnection ) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The remote address mirrors the local one: the remote public key data is paired with the
		// lower connection's remote address.
		SbtPublicKey remotePublicKey = doCreatePublicKey(
						doGetCslClientSession(frameChannel).getRemotePublicKeyData());
		SbtClientEpIdentity epIdentity = new SbtClientEpIdentity(
						cslUnicastClientConnection.getRemoteAddress(),
						remotePublicKey);
		return new SbtClientEpAddress(epIdentity);
	}
	
	/**
	 * Any runtime failure while building the key is rethrown as IllegalArgumentException, and the
	 * message carries the data's string form.
	 */
	private static SbtPublicKey doCreatePublicKey(final UBytes pkData)
						throws IllegalArgumentException {
		try {
			return new SbtPublicKey(pkData);
		}
		catch( RuntimeException e ) {
			throw new IllegalArgumentException("invalid pk data - "+pkData,e);
		}
	}
	
	/**
	 * Reaches the crypto session info through the SBT session's lower-layer session, which is cast
	 * to the CSL client session type. A failed cast or a null anywhere in the chain surfaces as
	 * IllegalArgumentException.
	 */
	private static ICslCryptoSessionInfo doGetCslClientSession(
					final DefaultCslSbtClientFrameChannelAdapter frameChannel)
						throws IllegalArgumentException, IOException {
		if( null == frameChannel ) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			final ICslClientSession cslSession = (ICslClientSession) frameChannel
											.getSession().getLowerLayerSession();
			return cslSession.getCryptoSession().getSessionInfo();
		}
		catch( RuntimeException e ) {
			throw new IllegalArgumentException("invalid session",e);
		}
	}

	@Override
	public final void dispose(
					final DefaultCslSbtClientFrameChannelAdapter sbtFrameChannel,
					final SimpleStackedCslUnicastClientConnection conn)
						throws IllegalArgumentException, InterruptedException, IOException {
		if( null == sbtFrameChannel ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == conn ) {
			throw new IllegalArgumentException("'null' argument");
		}
		final ISbtClientSession sbtSession = sbtFrameChannel.getSession();
		final ICslClientSession cslSession;
		try {
			// A lower-layer session of the wrong type is reported as IllegalArgumentException, and
			// so is a null session (checked just below).
			cslSession = (ICslClientSession)sbtSession.getLowerLayerSession();
		}
		catch ( RuntimeException e ) {
			throw new IllegalArgumentException("invalid frame channel",e);
		}
		if( null == cslSession ) {
			throw new IllegalArgumentException("invalid frame channel");
		}
		ICslUnicastClientConnection cslUnicastClientConn;
		try {
			// The connection must also implement the CSL unicast interface; otherwise the failed
			// cast is reported as IllegalArgumentException.
			cslUnicastClientConn = (ICslUnicastClientConnection)conn;
		}
		catch ( ClassCastException e ) {
			throw new IllegalArgumentException("invalid conn",e);
		}
		// An already invalid session is left alone, and dispose returns without calling the
		// handler.
		if( !cslSession.isValid() ) {
			return;
		}
		// The session ID is read before invalidation so that the failure message can still name
		// the session.
		final CslSessionID cslSessionID = cslSession.getSessionId();
		try {
			this.cslSessionHandler.invalidateSession(
							cslUnicastClientConn,cslSession);
		}
		catch ( CslException e ) {
			throw new SbtClientPipeException(
							"session invalidation failed: "+cslSessionID,e);
		}
	}
}

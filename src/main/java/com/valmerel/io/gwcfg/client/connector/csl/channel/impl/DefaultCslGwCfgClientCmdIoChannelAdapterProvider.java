package com.valmerel.io.gwcfg.client.connector.csl.channel.impl;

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
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpIdentity;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientPipeException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.client.session.impl.DefaultGwCfgClientSession;

import java.io.IOException;

/**
 * Adapts CSL unicast connections to GWCFG command IO channel adapters. Both collaborators are
 * non-null after construction, so later methods use them without checks.
 */
@SuppressWarnings("checkstyle:DesignForExtension")
public final class DefaultCslGwCfgClientCmdIoChannelAdapterProvider implements IGwCfgClientCmdIoChannelAdapterProvider {
    /**
     * One handler serves every create call on this provider, and session start is serialized by
     * locking on it.
     */
    protected final DefaultCslClientSessionHandler cslSessionHandler;
    protected final DefaultCslClientDataChannelFactory cslDataChannelFactory;

    /**
     * Rejects a null handler or factory, so neither field is ever null.
     */
    public DefaultCslGwCfgClientCmdIoChannelAdapterProvider(final DefaultCslClientSessionHandler cslSessionHandler,
                                                            final DefaultCslClientDataChannelFactory cslDataChannelFactory) throws IllegalArgumentException {
        /* init members */
        if (null == cslSessionHandler) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == cslDataChannelFactory) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.cslSessionHandler = cslSessionHandler;
        this.cslDataChannelFactory = cslDataChannelFactory;
    }

    /**
     * create adapted by connection channel
     * 
     * @param context gwcfg context
     * @param connection not opened
     * @return adapted channel
     * @throws IllegalArgumentException invalid input args
     * @throws InterruptedException operation was interrupted
     * @throws IOException io error
     */
    @Override
    @SuppressWarnings("checkstyle:DesignForExtension")
    public final DefaultCslGwCfgClientCmdIoChannelAdapter create(final DefaultGwCfgClientContext context, final SimpleStackedCslUnicastClientConnection connection)
                                                               throws IllegalArgumentException, InterruptedException, IOException {
        /* create adapter */
        final DefaultCslGwCfgClientCmdIoChannelAdapter out;
        // Null is checked before instanceof because the unsupported branch calls
        // connection.getClass(), which would throw NullPointerException on null instead of the
        // intended IllegalArgumentException.
        if (null == connection) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        } else if (connection instanceof ICslUnicastClientConnection) {
            /* create adapter */
            final ICslUnicastClientConnection cslConnection = (ICslUnicastClientConnection) (connection);
            out = doCreate(context, cslConnection);
        } else {
            /* invalid/unsupported connection */
            throw new IllegalArgumentException(new StringBuilder("unsupported connection: ").append(connection.getClass().toString()).toString());
        }
        return out;
    }

    /**
     * create adapted by connection csl channel
     * 
     * @param context gwcfg context
     * @param connection not opened connection
     * @return adapted channel
     * @throws IllegalArgumentException invalid input args
     * @throws InterruptedException operation was interrupted
     * @throws IOException io error
     */
    @SuppressWarnings({"resource", "checkstyle:DesignForExtension"})
    private DefaultCslGwCfgClientCmdIoChannelAdapter doCreate(final IGwCfgClientContext context, final ICslUnicastClientConnection connection)
                                                            throws InterruptedException, IOException {
        // Order matters: the CSL session is started first, the data channel is created with that
        // started session, then the GWCFG session wraps the CSL session.
        final DefaultCslUnicastClientDataChannel cslChannel;
        // Only startSession runs under the handler lock, so concurrent creates start sessions one
        // at a time; channel creation runs outside the lock.
        final DefaultCslClientSession cslSession;
        /* checks */
        if (null == connection) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        // Both arguments are checked before any session is started, so a bad argument never leaves
        // a started session behind.
        if (null == context) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        /* start and get csl session */
        synchronized (this.cslSessionHandler) {
            /* start session and get session info*/
            cslSession = this.cslSessionHandler.startSession(connection);
        }

        /* start and get csl data channel */
        try {
            cslChannel = this.cslDataChannelFactory.createChannel(connection, cslSession);
        } catch (IOException ex) {
            try {
                this.cslSessionHandler.invalidateSession(connection, cslSession);
            } catch (IOException invalidateEx) {
                ex.addSuppressed(invalidateEx);
            }
            throw ex;
        }
        /* create adapter */
        return doCreate(context, cslSession, cslChannel);
    }

    /**
     * create adapted by connection csl channel
     * 
     * @param context  gwcfg context
     * @param cslSession opened csl session
     * @param cslChannel opened csl channel
     * @return adapted channel
     * @throws IllegalArgumentException invalid input args
     */
    @SuppressWarnings("checkstyle:DesignForExtension")
    private DefaultCslGwCfgClientCmdIoChannelAdapter doCreate(final IGwCfgClientContext context,
                                                              final DefaultCslClientSession cslSession,
                                                              final DefaultCslUnicastClientDataChannel cslChannel) throws IllegalArgumentException {
        /* checks */
        if (null == context) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        // Context and session are checked here because the GWCFG session constructor receives
        // both.
        if (null == cslSession) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        /* create and init GWCFG session */
        final DefaultGwCfgClientSession gwCfgSession = new DefaultGwCfgClientSession(context, cslSession);
        /* create and init adapter channel */
        return new DefaultCslGwCfgClientCmdIoChannelAdapter(gwCfgSession, cslChannel);
    }

    /**
     * local endpoint address.<br>
     * built from the connection local address and the local public key data
     * of the CSL crypto session.
     * 
     * @param channel CSL channel
     * @param connection same connection used by channel (or was used to start
     *            the session)
     * @return externally available local endpoint address
     */
    @Override
    @SuppressWarnings("checkstyle:DesignForExtension")
    public final GwCfgClientEpAddress getLocalEpAddress(final DefaultCslGwCfgClientCmdIoChannelAdapter channel,
                                                        final SimpleStackedCslUnicastClientConnection connection)
                                                                throws IllegalArgumentException, IOException {
        /* checks */
        if (null == channel) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        // Both arguments are checked before the crypto session is read.
        if (null == connection) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        /* build local identity */
        final UBytes localIdentity = doGetCslClientSession(channel).getLocalPublicKeyData();

        // The address comes from the connection and the key data from the channel's session. They
        // describe the same endpoint only when the connection is the one the session was started
        // on.
        final GwCfgClientEpIdentity identity = new GwCfgClientEpIdentity(connection.getLocalAddress(), localIdentity);
        return new GwCfgClientEpAddress(identity);
    }

    /**
     * remote endpoint address.<br>
     * built from the connection remote address and the remote public key data
     * of the CSL crypto session.
     * 
     * @param channel CSL channel
     * @param connection same connection used by channel (or was used to start
     *            the session)
     * @return externally available remote endpoint address
     */
    @Override
    @SuppressWarnings("checkstyle:DesignForExtension")
    public final GwCfgClientEpAddress getRemoteEpAddress(final DefaultCslGwCfgClientCmdIoChannelAdapter channel,
                                                         final SimpleStackedCslUnicastClientConnection connection)
                                                                 throws IllegalArgumentException, IOException {
        /* checks */
        if (null == channel) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == connection) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        /* build remote identity */
        final UBytes remoteIdentity = doGetCslClientSession(channel).getRemotePublicKeyData();

        // Same pairing as the local address: the remote address comes from the connection, the
        // remote key data from the session.
        final GwCfgClientEpIdentity identity = new GwCfgClientEpIdentity(connection.getRemoteAddress(), remoteIdentity);
        return new GwCfgClientEpAddress(identity);
    }

    /**
     * get CSL client session from adapted GwCfg channel
     * 
     * @param channel channel
     * @return csl client session info
     */
    @SuppressWarnings({"checkstyle:DesignForExtension", "checkstyle:FinalParameters" })
    private static ICslCryptoSessionInfo doGetCslClientSession(final DefaultCslGwCfgClientCmdIoChannelAdapter channel) throws IllegalArgumentException, IOException {
        /* check input state */
        if (null == channel) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Any runtime failure along the chain becomes IllegalArgumentException. This covers a
        // ClassCastException when the lower layer is not a CSL client session and a
        // NullPointerException on a missing link, so callers see one exception type for a channel
        // this provider did not build.
        try {
            return ((ICslClientSession) channel.getSession().getLowerLayerSession()).getCryptoSession().getSessionInfo();
        } catch (RuntimeException ex) {
            /* unknown/invalid channel/session */
            throw new IllegalArgumentException("invalid session", ex);
        }
    }

    /**
     * Only invalidates the channel's CSL session and does not close the channel or the connection.
     * It returns quietly if the session is already invalid, so a repeated dispose is harmless.
     */
    @SuppressWarnings({"checkstyle:DesignForExtension", "checkstyle:FinalParameters" })
    @Override
    public final void dispose(final DefaultCslGwCfgClientCmdIoChannelAdapter channel, final SimpleStackedCslUnicastClientConnection connection)
                                                          throws IllegalArgumentException, InterruptedException, IOException {
        ICslClientSession session;
        ICslUnicastClientConnection cslConnection;
        final CslSessionID sessionId;

        /* checks input state */
        if (null == channel) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == connection) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* process */
        {
            IGwCfgClientSession gwCfgSession;

            gwCfgSession = channel.getSession();
            try {
                // A lower-layer session that is not a CSL client session fails this cast and is
                // reported as IllegalArgumentException.
                session = (ICslClientSession) gwCfgSession.getLowerLayerSession();
            } catch (RuntimeException ex) {
                throw new IllegalArgumentException("invalid frame channel", ex);
            }
        }
        // A null lower-layer session passes the cast, so it is rejected separately.
        if (null == session) {
            throw new IllegalArgumentException("invalid frame channel");
        }

        try {
            cslConnection = (ICslUnicastClientConnection) (connection);
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("invalid conn", ex);
        }

        /* happy path - dispose adapted channel/session */
        if (!session.isValid()) {
            /* already disposed*/
            return;
        }
        /* disposed not yet*/
        sessionId = session.getSessionId();
        // The id is read before invalidation so the failure message names the session being
        // invalidated; String.valueOf prints "null" if there is no id.
        try {
            this.cslSessionHandler.invalidateSession(cslConnection, session);
        } catch (CslException ex) {
            throw new GwCfgClientPipeException("session invalidation failed: " + String.valueOf(sessionId), ex);
        }
        return;
    }
}

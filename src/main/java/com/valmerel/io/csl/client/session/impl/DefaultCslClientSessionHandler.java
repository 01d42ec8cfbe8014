/*
 * Runs the client side of the session handshake over a unicast connection and turns the result
 * into a DefaultCslClientSession, and ends sessions by sending a FIN. startSession looks up the
 * default crypto system in the connection's context and creates a handshake handler and a session
 * data channel. It then exchanges steps until the handler reports completion and builds the crypto
 * session from the handshake result. Each setup failure becomes a CslClientSessionInitException or
 * a subclass of it, tagged with the last step index, which is 0 before any exchange. Only the
 * channel factory is kept as state, so every call builds its own handshake state.
 */
package com.valmerel.io.csl.client.session.impl;

import com.valmerel.io.csl.client.channel.session.impl.DefaultCslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.channel.session.impl.DefaultCslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitLocalAuthException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitRemoteAuthException;
import com.valmerel.io.csl.client.session.exception.CslSessionInitTimeoutException;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.impl.AbstractCslCryptoSession4WayHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.csl.core.frame.CslTaNumber;

public final class DefaultCslClientSessionHandler implements ICslClientSessionHandler {

    private final DefaultCslClientSessionDataChannelFactory sessionDataChannelFactory;

    public DefaultCslClientSessionHandler(final DefaultCslClientSessionDataChannelFactory sessionDataChannelFactory) throws IllegalArgumentException {
        this.sessionDataChannelFactory = sessionDataChannelFactory;
    }

    @Override
    public final DefaultCslClientSession startSession(final ICslUnicastClientConnection clientConnection) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
        return doStartSession(clientConnection);
    }

    private DefaultCslClientSession doStartSession(final ICslUnicastClientConnection clientConnection) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
        if (clientConnection == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ICslClientContext clientContext = clientConnection.getContext();
        ICslCoreIoContext coreContext = clientContext.getCoreIoContext();
        // A null ID means no crypto system is available for a session, and setup fails with step
        // 0.
        CslCryptoSystemID csid = coreContext.getCoreCryptoContext().getCryptoSessionMgmt().getDefaultSystemID();
        if (csid == null) {
            throw new CslClientSessionInitException("no default CSID available", null, 0);
        }
        ICslCryptoSessionFactory sFactory;
        ICslCryptoSessionMgmt sessionMgmt = coreContext.getCoreCryptoContext().getCryptoSessionMgmt();
        try { 
            sFactory = sessionMgmt.getCryptoSessionFactory(csid);
        } catch (CslCryptoSystemNotAvailableException e) {
            throw new CslClientSessionInitException("cs factory not available :-(", e, 0);
        }
        AbstractCslCryptoSession4WayHandshakeHandler shsh;
        try {
            // A new handshake handler per session, so concurrent setups do not share handshake
            // state.
            shsh = sFactory.createHandshakeHandler();
        } catch (CslCryptoException e) {
            throw new CslClientSessionInitException("shs handler initialization failed", e, 0);
        }
        final DefaultCslUnicastClientSessionDataChannel dataChannel;
        try {
            // A failure to create the channel is raised as IllegalStateException, not as a session
            // init failure.
            dataChannel = this.sessionDataChannelFactory.createChannel(clientConnection);
        } catch (CslCryptoSessionInvalidException e) {
            throw new IllegalStateException("failed to create session data channel", e);
        }
        // The returned step index is used to tag the failures that follow.
        final int lastStepIndex = doSessionHandshake(dataChannel, shsh);
        DefaultCslCryptoSessionHandshakeResult hsResult;
        try {
            // The result is read before reset() is called on the handler below.
            hsResult = shsh.createHandshakeResult();
        } catch (CslCryptoSessionInitException e) {
            throw new CslClientSessionInitException("shs result initialization failed", e, lastStepIndex);
        }
        shsh.reset();
        DefaultCslCryptoSession cryptoSession;
        try {
            cryptoSession = sFactory.createSession(hsResult);
            // The ID is read here, so a session whose ID cannot be read fails during setup rather
            // than in the constructor below, which would report it as IllegalArgumentException.
            cryptoSession.getSessionId();
        } catch (CslCryptoException e) {
            throw new CslClientSessionInitException("csession initialization failed", e, lastStepIndex);
        }
        // The handshake result is invalidated only once the crypto session has been built from it.
        hsResult.invalidate();
        return new DefaultCslClientSession(cryptoSession, clientContext);
    }

    private static int doSessionHandshake(final DefaultCslUnicastClientSessionDataChannel dataChannel, final AbstractCslCryptoSession4WayHandshakeHandler shsh) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
        if (shsh == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Stays 0 until the first response arrives; every failure below is tagged with it.
        int lastStepIndex = 0;
        try {
            // The client hello goes out through the request-specific send call; later steps use
            // sendReceiveHandshake.
            CslCryptoSessionRequest hsClientHello = shsh.initClientMode();
            CslCryptoSessionHandshakeStep hsResponse = dataChannel.sendReceiveHandshakeRequest(hsClientHello);
            lastStepIndex = hsResponse.getStepIndex();
            // The handler turns each peer step into the next step to send, and null means it has
            // nothing more to send. The index is updated after producing and after receiving, so a
            // failure reports the furthest step; for example, a response at step 1 yields step 2
            // and the reply to it step 3.
            while (!shsh.isComplete()) {
                hsResponse = shsh.processHandshakeData(hsResponse);
                if (hsResponse == null) break;
                lastStepIndex = hsResponse.getStepIndex();
                hsResponse = dataChannel.sendReceiveHandshake(hsResponse);
                lastStepIndex = hsResponse.getStepIndex();
            }
            // The loop can end on a null step before completion, which is reported as an internal
            // error.
            if (!shsh.isComplete()) {
                throw new CslClientSessionInitException("internal shs handling error", null, lastStepIndex);
            }
            return lastStepIndex;
        } catch (CslCryptoSessionInitAuthException e) {
            // Local authentication failures get their own type so callers can tell them apart from
            // other crypto errors.
            throw new CslClientSessionInitLocalAuthException("local session authentication failed ", e, lastStepIndex);
        } catch (CslCryptoException e) {
            throw new CslClientSessionInitException("internal session crypto error", e, lastStepIndex);
        } catch (CslClientTimeoutException e) {
            throw new CslSessionInitTimeoutException("session initialization timeout", e, lastStepIndex);
        } catch (CslClientRemoteErrorException e) {
            CslErrorCode errorCode = e.getErrorCode();
            // Only the remote auth error code becomes a remote auth exception; any other remote
            // code is a general init failure.
            if (CslErrorConstants.EC_AUTH_ERROR.equals(errorCode)) {
                throw new CslClientSessionInitRemoteAuthException("remote session authentication failed", e, lastStepIndex);
            }
            throw new CslClientSessionInitException("session initialization failed with remote EC", e, lastStepIndex);
        } catch (CslClientSessionInitException e) {
            throw e;
        } catch (CslClientIoException e) {
            throw new CslClientSessionInitException("session initialization failed with i/o error", e, lastStepIndex);
        } catch (RuntimeException e) {
            // Unchecked exceptions from the handler or channel, including
            // IllegalArgumentException, are wrapped as init failures with the step reached.
            throw new CslClientSessionInitException("session initialization failed (internal error)", e, lastStepIndex);
        } finally {
            // The handler is reset only if the handshake did not complete, so the caller can still
            // read the result of a completed one.
            if (!shsh.isComplete()) {
                shsh.reset();
            }
        }
    }

    @Override
    public final boolean invalidateSession(final ICslUnicastClientConnection clientConnection, final ICslClientSession session) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException {
        if (clientConnection == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (session == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // An already invalid session returns false without any exchange with the peer.
        if (!session.isValid()) {
            return false;
        }
        try {
            // getCryptoSession throws if the session was invalidated after the check above.
            DefaultCslUnicastClientSessionDataChannel dataChannel = this.sessionDataChannelFactory.createChannel(session.getCryptoSession(), clientConnection);
            // The FIN uses the fixed SESSION_FIN number, not the session's own transaction
            // sequence.
            dataChannel.sendReceiveFin(session.getSessionId(), CslTaNumber.SESSION_FIN);
            // The session is invalidated locally only after the FIN exchange has finished without
            // an exception.
            session.invalidate();
            return true;
        } catch (CslCryptoException e) {
            // Crypto errors while building the channel or sending are reported as pipe exceptions.
            throw new CslClientPipeException(e);
        } catch (CslClientRemoteErrorException e) {
            CslErrorCode errorCode = e.getErrorCode();
            // A session error from the peer ends the session locally and is reported as expiry;
            // any other remote code is rethrown and the session stays valid.
            if (CslErrorConstants.EC_SESSION_ERROR.equals(errorCode)) {
                session.invalidate();
                throw new CslClientSessionExpiredException(e);
            }
            throw e;
        }
    }
}

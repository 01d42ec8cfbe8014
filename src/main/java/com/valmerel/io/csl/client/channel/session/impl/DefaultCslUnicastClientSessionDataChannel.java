/*
 * Runs the client side of a crypto session over one unicast connection by sending an SHR, further
 * SHS steps or a FIN frame and waiting each time for one reply of a given frame type. Every
 * exchange builds its frame with the session frame factory and reconfigures the receiver through
 * prepareFrameReceiver before sending, then blocks in receive. Handshake replies are parsed into
 * CslCryptoSessionHandshakeStep and must be response steps, while FIN replies are returned as raw
 * frames. In all three exchanges, CslClientRemoteErrorException is rethrown unchanged.
 */
package com.valmerel.io.csl.client.channel.session.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.session.ICslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientInvalidRequestException;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public final class DefaultCslUnicastClientSessionDataChannel implements
		ICslUnicastClientSessionDataChannel {
	
	/**
	 * Supplies the dispatcher and the receiver; the receiver's expectations are overwritten before
	 * every exchange.
	 */
	private final DefaultCslUnicastClientChannelSupport channelSupport;
	/**
	 * Source of the IO settings and of the crypto session request codec used to encode an SHR.
	 */
	private final ICslClientContext clientContext;
	/**
	 * Builds every outgoing frame: SHR, SHS and FIN.
	 */
	private final ICslFrameFactory sessionFrameFactory;
	
	public DefaultCslUnicastClientSessionDataChannel(
			DefaultCslUnicastClientChannelSupport channelSupport,
			ICslClientContext clientContext,
			DefaultCslFrameFactory sessionFrameFactory)
			throws IllegalArgumentException {
		if (channelSupport == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (clientContext == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (sessionFrameFactory == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.channelSupport = channelSupport;
		this.clientContext = clientContext;
		this.sessionFrameFactory = sessionFrameFactory;
	}
	
	/**
	 * Starts a handshake: the SHR is encoded, framed and sent, and the SHS reply is returned only
	 * if it is a response step.
	 */
	@Override
	public final CslCryptoSessionHandshakeStep sendReceiveHandshakeRequest(
			CslCryptoSessionRequest shr) throws IllegalArgumentException,
			InterruptedException, CslClientNotConnectedException,
			CslClientIoException {
		if (shr == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			// Prepare IO units.
			final ICslUnicastClientFrameDispatcher frameDispatcher = channelSupport
					.getFrameDispatcher();
			// Create SHR frame.
			final CslFrame shrFrame = createSessionRequestFrame(shr);
			// Prepare IO units.
			final ICslUnicastClientFrameReceiver frameReceiver = prepareFrameReceiver(
					ECslFrameType.SESSION_HANDSHAKE, null,
					shrFrame.getHeader().getTaNumber());
			// Send SHR frame.
			frameDispatcher.send(shrFrame);
			// Receive SHS frame.
			final CslFrame frame = frameReceiver.receive();
			final CslCryptoSessionHandshakeStep response = CslCryptoSessionHandshakeStep
					.createWithShsFrame(frame);
			// A step that is not a response raises IllegalArgumentException, which is not caught
			// here and reaches the caller unwrapped.
			if (response.isResponse()) {
				return response;
			} else {
				throw new IllegalArgumentException(
						"invalid SHS frame: no response");
			}
		} catch (CslClientRemoteErrorException e) {
			// The error code is read but not handled; the exception is rethrown.
			e.getErrorCode();
			throw e;
		}
	}
	
	/**
	 * Encoding and framing fail with different exceptions: codec or runtime errors while encoding
	 * become CslClientRequestFrameCodecException, and frame-creation or runtime errors while
	 * framing become CslClientInvalidRequestException.
	 */
	private CslFrame createSessionRequestFrame(
			CslCryptoSessionRequest shr)
			throws IllegalArgumentException,
				CslClientRequestFrameCodecException,
				CslClientInvalidRequestException {
		// The request codec is looked up on each call rather than stored in a field.
		final ICslCryptoSessionRequestCodec sessionRequestCodec = clientContext.getCoreIoContext()
				.getCoreCryptoContext().getCryptoSessionRequestCodec();
		final UBytes encodedShr;
		try {
			// Encode SHR.
			encodedShr = UBytes.createUnsafe(sessionRequestCodec.encode(shr));
		} catch (CodecException | RuntimeException e) {
			throw new CslClientRequestFrameCodecException("failed to encode SHR", e);
		}
		try {
			// Create SHR frame.
			return sessionFrameFactory.createSessionRequestFrame(encodedShr);
		} catch (CslFrameCreationException | RuntimeException e) {
			throw new CslClientInvalidRequestException("failed to create SHR frame ", e);
		}
	}
	
	/**
	 * Sends one handshake step that is not itself a response and returns the peer's response step,
	 * built from the received SHS frame.
	 */
	@Override
	public final CslCryptoSessionHandshakeStep sendReceiveHandshake(
			CslCryptoSessionHandshakeStep shs) throws IllegalArgumentException,
			InterruptedException, CslClientNotConnectedException,
			CslClientIoException {
		if (shs == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			// Prepare IO units.
			final ICslUnicastClientFrameDispatcher frameDispatcher = channelSupport
					.getFrameDispatcher();
			final int shsIndex = shs.getStepIndex();
			// Create SHS frame.
			final CslFrame shsRequestFrame = createSessionHandshakeRequestFrame(shs);
			// The reply to step index i is expected with TA number i + 1; for example, sending
			// step index 2 waits for a SESSION_HANDSHAKE frame with TA number 3 and the step's
			// session id.
			final CslTaNumber shsResponseTaNumber = new CslTaNumber(shsIndex + 1);
			// Prepare IO units.
			final ICslUnicastClientFrameReceiver frameReceiver = prepareFrameReceiver(
					ECslFrameType.SESSION_HANDSHAKE,
					shs.getSessionId(), shsResponseTaNumber);
			// Send SHS frame.
			frameDispatcher.send(shsRequestFrame);
			// Receive SHS frame.
			final CslFrame inFrame = frameReceiver.receive();
			final CslCryptoSessionHandshakeStep response = CslCryptoSessionHandshakeStep
					.createWithShsFrame(inFrame);
			if (response.isResponse()) {
				return response;
			} else {
				throw new IllegalArgumentException(
						"invalid SHS frame: no response");
			}
		} catch (CslClientRemoteErrorException e) {
			// The error code is read but not handled; the exception is rethrown.
			e.getErrorCode();
			throw e;
		}
	}
	
	private CslFrame createSessionHandshakeRequestFrame(
			CslCryptoSessionHandshakeStep shs)
			throws IllegalArgumentException,
				CslClientInvalidRequestException {
		if (shs == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Response steps, such as those returned by the send-receive methods, are rejected, so a
		// reply cannot be sent back unchanged as the next step.
		if (shs.isResponse()) {
			throw new IllegalArgumentException("got invalid SHS: " + shs);
		}
		try {
			return sessionFrameFactory.createSessionHandshakeRequestFrame(
					shs.getSessionId(), shs.getStepIndex(), shs.getData());
		} catch (CslFrameCreationException | RuntimeException e) {
			throw new CslClientInvalidRequestException("failed to create SHS frame ", e);
		}
	}
	
	/**
	 * Ends the session: sends a FIN for the given session id and TA number and returns the reply
	 * frame as received, expecting a SESSION_FIN frame with the same session id and TA number.
	 */
	@Override
	public final CslFrame sendReceiveFin(CslSessionID sessionId,
			CslTaNumber taNumber)
			throws IllegalArgumentException, InterruptedException,
			CslClientNotConnectedException, CslClientIoException {
		if (sessionId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (taNumber == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			// Prepare IO units.
			final ICslUnicastClientFrameDispatcher outChannel = channelSupport
					.getFrameDispatcher();
			// Create FIN stop frame.
			final CslFrame frame = sessionFrameFactory
					.createSessionFinRequestFrame(sessionId, taNumber);
			// Prepare IO units.
			final ICslUnicastClientFrameReceiver inChannel = prepareFrameReceiver(
					ECslFrameType.SESSION_FIN, sessionId, taNumber);
			// Dispatch FIN frame.
			outChannel.send(frame);
			return inChannel.receive();
		} catch (CslFrameCreationException e) {
			throw new CslClientRequestFrameCodecException("internal error", e);
		} catch (CslClientRemoteErrorException e) {
			// The error code is read but not handled; the exception is rethrown.
			e.getErrorCode();
			throw e;
		}
	}
	
	/**
	 * Overwrites all five receive settings on the support's receiver, so none of them carries over
	 * from an earlier exchange; every session exchange uses the session IO timeout rather than the
	 * base timeout used for data frames.
	 */
	private DefaultCslUnicastClientFrameReceiver prepareFrameReceiver(
			ECslFrameType frameType, CslSessionID sessionId, CslTaNumber taNumber) {
		final DefaultCslUnicastClientFrameReceiver inChannel = channelSupport
				.getFrameReceiver();
		final CslClientIoSettings clientIoSettings = clientContext
				.getClientIoSettings();
		final int recvTimeout = clientIoSettings
				.getSessionIoTimeout();
		inChannel.setRecvTimeout(recvTimeout);
		final int recvRetryCount = clientIoSettings.getRecvRetryCount();
		inChannel.setRecvRetryCount(recvRetryCount);
		inChannel.setExpFrameType(frameType);
		// A null session id from sendReceiveHandshakeRequest is passed through as it is.
		inChannel.setExpSessionId(sessionId);
		inChannel.setExpTaNumber(taNumber);
		return inChannel;
	}
	
}

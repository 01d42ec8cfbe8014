/*
 * Sends one request as a DRQ frame and waits for the matching DATA frame, returning that frame's
 * payload bytes. The base class builds and size-checks the DRQ frame, and the support's dispatcher
 * sends it. The support's receiver is then given a timeout, a retry count, and the expected frame
 * type, session id and TA number taken from the sent frame's header before receive is called.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.ECslFrameType;

public final class DefaultCslUnicastClientDataChannel extends AbstractCslClientDataChannel implements
		ICslUnicastClientDataChannel {
	
	private final DefaultCslUnicastClientChannelSupport channelSupport;
	
	public DefaultCslUnicastClientDataChannel(
			DefaultCslUnicastClientChannelSupport channelSupport,
			DefaultCslClientSession session)
			throws IllegalArgumentException {
		super(session);
		if (channelSupport == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.channelSupport = channelSupport;
	}
	
	@Override
	public final UBytes sendReceive(UBytes request, int timeoutExtra)
			throws IllegalArgumentException, InterruptedException,
			CslClientNotConnectedException, CslClientIoException {
		if (request == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Zero is allowed and means the receive timeout is the base IO timeout alone.
		if (timeoutExtra < 0) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}
		try {
			// Prepare IO units.
			final ICslUnicastClientFrameDispatcher frameDispatcher = channelSupport
					.getFrameDispatcher();
			final ICslUnicastClientFrameReceiver frameReceiver = channelSupport
					.getFrameReceiver();
			// Create DRQ frame.
			final CslFrame drq = createRequestFrame(request);
			// Send DRQ frame.
			frameDispatcher.send(drq);
			// Receive DATA frame.
			final CslClientIoSettings clientIoSettings = getClientIoSettings();
			// The extra time is added to the configured base; for example, a base of 5000 and a
			// timeoutExtra of 2000 give a receive timeout of 7000.
			final int timeout = clientIoSettings.getBaseIoTimeout()
					+ timeoutExtra;
			final int recvRetryCount = clientIoSettings.getRecvRetryCount();
			frameReceiver.setRecvTimeout(timeout);
			// Only a DATA frame whose session id and TA number equal those in the DRQ header is
			// expected, which ties the reply to this request.
			frameReceiver.setExpFrameType(ECslFrameType.DATA);
			final CslFrameHeader drqHeader = drq.getHeader();
			frameReceiver.setExpSessionId(drqHeader.getSessionId());
			frameReceiver.setExpTaNumber(drqHeader.getTaNumber());
			frameReceiver.setRecvRetryCount(recvRetryCount);
			final CslFrame drs = frameReceiver.receive();
			return drs.getPayload().getRawData();
		} catch (RuntimeException e) {
			throw new CslClientIoException("internal error", e);
		}
	}
	
}

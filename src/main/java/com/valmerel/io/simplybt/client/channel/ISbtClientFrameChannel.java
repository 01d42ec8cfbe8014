package com.valmerel.io.simplybt.client.channel;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

/**
 * Frame channel of an SBT session: sends one request frame and waits for its response frame.
 *
 * @see com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel
 */
public interface ISbtClientFrameChannel
{
	/**
	 * @return the session this channel runs in
	 */
	public ISbtClientSession getSession();

	/**
	 * Sends the request and waits up to timeoutMs for the response. A timeout is reported as
	 * SbtClientTimeoutException.
	 */
	public SbtResponseFrame sendReceive(SbtRequestFrame request, int timeoutMs)
		throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientIoException;
}

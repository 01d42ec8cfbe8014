/*
 * Adapts a CSL unicast data channel to the SBT frame channel contract. Each raw frame is sent
 * through the CSL channel as one request, and the reply is returned; CSL exceptions are converted
 * to SBT exceptions. The SBT session goes to the abstract base class, and this class supplies only
 * the send/receive step.
 */
package com.valmerel.io.simplybt.client.connector.csl.channel.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslUnicastClientDataChannel;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientPipeException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;

/**
 * DefaultCslSbtClientFrameChannelAdapter
 */
public final class DefaultCslSbtClientFrameChannelAdapter
					extends AbstractSbtClientFrameChannel {

	
	// members
	
	/**
	 * cslDataChannel
	 */
	private final DefaultCslUnicastClientDataChannel cslDataChannel;
	
	/**
	 * @throws IllegalArgumentException
	 */
	public DefaultCslSbtClientFrameChannelAdapter(
					final DefaultSbtClientSession session,
					final DefaultCslUnicastClientDataChannel cslDataChannel)
						throws IllegalArgumentException {
		super(session);
		if( null == cslDataChannel ) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.cslDataChannel = cslDataChannel;
	}

	@Override
	protected final UBytes doSendReceiveRawFrameData(
					final UBytes rawFrameData, final int timeoutMillis)
						throws IllegalArgumentException,
							InterruptedException,
							SbtClientNotConnectedException,
							SbtClientIoException {
		// A null frame or a negative timeout is rejected before anything is sent; a timeout of
		// zero is passed to the CSL channel unchanged.
		if( null == rawFrameData ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( timeoutMillis < 0 ) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}
		// Three failures become SbtClientNotConnectedException: a lost connection, an invalid
		// local session and a remote session error. Other remote errors and CSL I/O errors become
		// pipe exceptions, timeouts become SbtClientTimeoutException, and unexpected runtime
		// errors become SbtClientIoException.
		try {
			return this.cslDataChannel.sendReceive(rawFrameData,timeoutMillis);
		}
		catch ( CslClientNotConnectedException e ) {
			throw new SbtClientNotConnectedException("broken pipe",e);
		}
		catch ( CslClientSessionInvalidException e ) {
			throw new SbtClientNotConnectedException("CSL session invalid",e);
		}
		catch ( CslClientRemoteErrorException e ) {
			CslErrorCode errorCode = e.getErrorCode();
			// EC_SESSION_ERROR is the only remote error code treated as a lost connection; any
			// other code is reported as a pipe failure.
			if( CslErrorConstants.EC_SESSION_ERROR.equals(errorCode) ) {
				throw new SbtClientNotConnectedException("session expired in remote server",e);
			}
			throw new SbtClientPipeException(e);
		}
		catch ( CslClientTimeoutException e ) {
			throw new SbtClientTimeoutException(e);
		}
		catch ( CslClientIoException e ) {
			throw new SbtClientPipeException(e);
		}
		catch ( RuntimeException e ) {
			throw new SbtClientIoException("internal error",e);
		}
	}
}

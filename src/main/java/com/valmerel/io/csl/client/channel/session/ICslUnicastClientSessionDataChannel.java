package com.valmerel.io.csl.client.channel.session;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;

/**
 * Channel to a single peer for the session exchanges: the session request, the handshake steps and
 * the session end.
 */
public interface ICslUnicastClientSessionDataChannel {
	
	/**
	 * Sends the session request (SHR) and returns the first handshake step of the peer.
	 */
	public CslCryptoSessionHandshakeStep sendReceiveHandshakeRequest(
			CslCryptoSessionRequest shr) throws IllegalArgumentException,
			InterruptedException, CslClientNotConnectedException,
			CslClientIoException;
	
	/**
	 * Sends one handshake request step and returns the peer's response step.
	 */
	public CslCryptoSessionHandshakeStep sendReceiveHandshake(
			CslCryptoSessionHandshakeStep shs) throws IllegalArgumentException,
			InterruptedException, CslClientNotConnectedException,
			CslClientIoException;
	
	/**
	 * Sends the session end (FIN) and returns the reply frame.
	 */
	public CslFrame sendReceiveFin(CslSessionID sessionId,
			CslTaNumber taNumber)
			throws IllegalArgumentException, InterruptedException,
			CslClientNotConnectedException, CslClientIoException;
	
}

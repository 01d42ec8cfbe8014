/*
 * Contract for the outcome of a finished handshake: session ID, session info and session key
 * provider, plus isValid and invalidate to track whether the outcome is still usable.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionInfo;
import com.valmerel.io.csl.core.frame.CslSessionID;

public interface ICslCryptoSessionHandshakeResult {

	
	public boolean isValid();
	
	public DefaultCslCryptoSessionInfo getSessionInfo();
	
	public CslSessionID getSessionId() throws IllegalStateException;
	
	public ICslCryptoKeyProvider getSessionCryptoKeyProvider();
	
	public void invalidate();

}

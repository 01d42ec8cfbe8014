/*
 * Contract for an established crypto session that exposes its info, session ID, frame factory and
 * frame codec; each accessor may throw CslCryptoSessionInvalidException, and invalidate() and
 * isValid() end and query the session.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public interface ICslCryptoSession {
	
	public ICslCryptoSessionInfo getSessionInfo() throws CslCryptoSessionInvalidException;
	
	public CslSessionID getSessionId() throws CslCryptoSessionInvalidException;

	public DefaultCslFrameFactory getFrameFactory() throws CslCryptoSessionInvalidException;

	public ICslFrameCodec getFrameCodec() throws CslCryptoSessionInvalidException;

	public void invalidate();

	public boolean isValid();


}

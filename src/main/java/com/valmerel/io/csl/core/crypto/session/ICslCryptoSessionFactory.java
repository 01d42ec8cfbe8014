/*
 * Contract for building the parts of one crypto system, which getCryptoSystemId identifies. The
 * types chain together: createHandshakeHandler yields a four-way handshake handler, that handler's
 * createHandshakeResult produces a DefaultCslCryptoSessionHandshakeResult, and createSession turns
 * that result into a DefaultCslCryptoSession. createSessionRequestCodec supplies the codec for
 * session requests.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.session.impl.AbstractCslCryptoSession4WayHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionHandshakeResult;

public interface ICslCryptoSessionFactory {
	
//	Configuration Methods
//	 ---------------------------------------------------------------
	
	public CslCryptoSystemID getCryptoSystemId();
	
//	Processing Methods
//	 ---------------------------------------------------------------
	public AbstractCslCryptoSession4WayHandshakeHandler createHandshakeHandler() throws CslCryptoInitException, CslCryptoKeyNotAvailableException;

	
	public DefaultCslCryptoSession createSession(final DefaultCslCryptoSessionHandshakeResult handshakeResult) throws IllegalArgumentException, CslCryptoKeyNotAvailableException, CslCryptoInitException;

	
	public DefaultCslCryptoSessionRequestCodec createSessionRequestCodec();

}

/*
 * Contract for stepping one side of a session handshake for a given crypto system. A client calls
 * initClientMode to get the opening request, then passes each incoming step to
 * processHandshakeData, which returns the next step to send or null. When isComplete is true,
 * createHandshakeResult yields the session ID, info and keys, and reset returns the handler to its
 * start state. AbstractCslCryptoSession4WayHandshakeHandler follows this order.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionHandshakeResult;

public interface ICslCryptoSessionHandshakeHandler {
    
//    Configuration Methods
//    ---------------------------------------------------------------
    public CslCryptoSystemID getCryptoSystemId();
    
//    Processing Methods
//    ---------------------------------------------------------------
    
    public CslCryptoSessionRequest initClientMode() throws IllegalStateException, CslCryptoSessionInitException;
    
	public CslCryptoSessionHandshakeStep processHandshakeData(
                        final CslCryptoSessionHandshakeStep inStep)
			    throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException;
    
	public boolean isComplete();

    public DefaultCslCryptoSessionHandshakeResult createHandshakeResult()
            throws IllegalStateException, CslCryptoSessionInitException;



    public void reset();


}

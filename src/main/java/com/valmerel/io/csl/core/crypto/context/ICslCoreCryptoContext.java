/*
 * Read-only view of a core crypto context: the base crypto session, the session management object
 * and the codec for session requests, each returned by its own getter.
 */
package com.valmerel.io.csl.core.crypto.context;

import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionMgmt;

public interface ICslCoreCryptoContext {
    
    public DefaultCslCryptoSession getBaseCryptoSession();
    
    public DefaultCslCryptoSessionMgmt getCryptoSessionMgmt();
    
    public DefaultCslCryptoSessionRequestCodec getCryptoSessionRequestCodec();
    
}

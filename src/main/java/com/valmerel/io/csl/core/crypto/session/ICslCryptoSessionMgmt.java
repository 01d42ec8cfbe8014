package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;

/**
 * Gives the session factory of each supported crypto system, and names the default one.
 */
public interface ICslCryptoSessionMgmt {
	
	public ICslCryptoSessionFactory getCryptoSessionFactory(final CslCryptoSystemID cryptoSystemId) throws IllegalArgumentException, CslCryptoSystemNotAvailableException;
	
	public CslCryptoSystemID getDefaultSystemID();

}

package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;

/**
 * Information on an established crypto session: its crypto system and the public key data both
 * sides exchanged (empty for systems without key exchange).
 */
public interface ICslCryptoSessionInfo {
	
	public CslCryptoSystemID getCryptoSystemId();
	
	public UBytes getLocalPublicKeyData();
	
	public UBytes getRemotePublicKeyData();

}

package com.valmerel.droid.argo.sdk.internal.identity;

import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityInfo;

import java.security.KeyPair;

/**
 * Read access to an identity, namely its CSL key pair and its user info.
 */
public interface IArgoIdentity {

	//========================================================================
	// Methods
	//=====================================================

	/**
	 * Gets the key pair for the CSL EC-SECP224R2 algorithm.
	 */
	KeyPair getCslEcSecp224r2KeyPair();

	DefaultArgoIdentityInfo getUserInfo(); 
}

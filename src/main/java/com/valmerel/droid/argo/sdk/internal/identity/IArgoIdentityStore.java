/*
 * Contract for holding one identity: loading it from or saving it to ciphered preferences,
 * reporting whether one exists, creating a new one and returning the current one.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences;

public interface IArgoIdentityStore {
	void loadIdentity(CipheredArgoPreferences prefs) throws IllegalArgumentException, ArgoIdentityException;
	void storeIdentity(CipheredArgoPreferences prefs) throws IllegalArgumentException, ArgoIdentityException;
	
	boolean hasIdentity();
	
	void createIdentity() throws ArgoIdentityException;
	
	DefaultArgoIdentity getIdentity();
}

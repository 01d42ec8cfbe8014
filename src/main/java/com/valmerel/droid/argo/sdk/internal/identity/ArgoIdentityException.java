/*
 * Checked exception raised by the identity store's load, store and create operations; the
 * two-argument constructor keeps the underlying exception as the cause.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

@SuppressWarnings("serial")
public final class ArgoIdentityException extends Exception {
	//========================================================================
	// Constructors
	//=====================================================

	public ArgoIdentityException(String message) {
		super(message);
	}
	
	public ArgoIdentityException(String message, Exception e) {
		super(message, e);
	}
}

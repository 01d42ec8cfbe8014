package com.valmerel.droid.argo.sdk.api;

/**
 * Raised when the SDK cannot be initialized.
 *
 * @see com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)
 */
public class ArgoSdkInitException extends ArgoException
{
	public ArgoSdkInitException(String message)
	{
		this(message, null);
	}

	public ArgoSdkInitException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

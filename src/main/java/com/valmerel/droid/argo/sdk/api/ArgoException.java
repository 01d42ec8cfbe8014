package com.valmerel.droid.argo.sdk.api;

/**
 * Base of the checked exceptions raised by the SDK. Subclasses carry their own failure code and
 * build the detailed message before it reaches this constructor.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException
 */
public class ArgoException extends Exception
{
	public ArgoException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Raised when a connection to a lock cannot be established.
 *
 * @see ArgoDeviceConnectFailureCode
 */
public class ArgoDeviceConnectException extends ArgoException
{
	private final ArgoDeviceConnectFailureCode failureCode;

	public ArgoDeviceConnectException(ArgoDeviceConnectFailureCode failureCode, String message)
	{
		this(failureCode, message, null);
	}

	public ArgoDeviceConnectException(ArgoDeviceConnectFailureCode failureCode, String message, Throwable cause)
	{
		super(createDetailedMessage(failureCode, message), cause);

		this.failureCode = failureCode;
	}

	public ArgoDeviceConnectFailureCode getFailureCode()
	{
		return failureCode;
	}

	/**
	 * Builds "NAME (value) - message", with the value in decimal. A null code returns the message
	 * unchanged.
	 */
	protected static String createDetailedMessage(ArgoDeviceConnectFailureCode failureCode, String message)
	{
		if (failureCode == null)
			return message;

		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append(failureCode);

			sb.append(" (");
			sb.append(failureCode.getValue());
			sb.append(")");

			if (message != null)
			{
				sb.append(" - ");
				sb.append(message);
			}

			return sb.toString();
		}
		catch (RuntimeException e)
		{
			return message;
		}
	}
}

package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Raised when an input/output operation with a connected lock fails.
 *
 * @see ArgoDeviceIoFailureCode
 */
public class ArgoDeviceIoException extends ArgoException
{
	private final ArgoDeviceIoFailureCode failureCode;

	public ArgoDeviceIoException(ArgoDeviceIoFailureCode failureCode, String message)
	{
		this(failureCode, message, null);
	}

	public ArgoDeviceIoException(ArgoDeviceIoFailureCode failureCode, String message, Throwable cause)
	{
		super(createDetailedMessage(failureCode, message), cause);

		this.failureCode = failureCode;
	}

	public ArgoDeviceIoFailureCode getFailureCode()
	{
		return failureCode;
	}

	/**
	 * Builds "NAME (value) - message", with the value in decimal. A null code returns the message
	 * unchanged.
	 */
	protected static String createDetailedMessage(ArgoDeviceIoFailureCode failureCode, String message)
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

package com.valmerel.droid.argo.sdk.api.scan;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Raised when a scan cannot be started.
 *
 * @see ArgoScanFailureCode
 */
public class ArgoScanException extends ArgoException
{
	private final ArgoScanFailureCode failureCode;

	public ArgoScanException(ArgoScanFailureCode failureCode, String message, Throwable cause)
	{
		super(createDetailedMessage(failureCode, message), cause);

		this.failureCode = failureCode;
	}

	public ArgoScanFailureCode getFailureCode()
	{
		return failureCode;
	}

	/**
	 * Builds "NAME (value) - message", with the value in decimal. A null code returns the message
	 * unchanged.
	 */
	protected static String createDetailedMessage(ArgoScanFailureCode failureCode, String message)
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

/*
 * Exception for a failed gateway connection that keeps its ArgoGatewayConnectFailureCode and
 * prefixes the message with the code's name and number. For example, TIMEOUT with "no answer"
 * becomes "TIMEOUT (2) - no answer".
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.ArgoException;

public class ArgoGatewayConnectException extends ArgoException
{
	private final ArgoGatewayConnectFailureCode failureCode;

	public ArgoGatewayConnectException(ArgoGatewayConnectFailureCode failureCode, String message)
	{
		this(failureCode, message, null);
	}

	public ArgoGatewayConnectException(ArgoGatewayConnectFailureCode failureCode, String message, Throwable cause)
	{
		// The message is built by a static method because nothing of this instance may be used
		// before super returns.
		super(createDetailedMessage(failureCode, message), cause);

		this.failureCode = failureCode;
	}

	public ArgoGatewayConnectFailureCode getFailureCode()
	{
		return failureCode;
	}

	protected static String createDetailedMessage(ArgoGatewayConnectFailureCode failureCode, String message)
	{
		if (failureCode == null)
			return message;

		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append(failureCode);

			sb.append(" (");
			// Appended in decimal, so INTERNAL_ERROR's 0x63 shows as 99.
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

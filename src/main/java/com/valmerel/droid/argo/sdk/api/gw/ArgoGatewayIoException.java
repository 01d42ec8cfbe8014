/*
 * Exception for a failed gateway I/O operation, built like ArgoGatewayConnectException. It stores
 * an ArgoGatewayIoFailureCode and formats the message as the code's name, its decimal value in
 * brackets, then the optional text.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.ArgoException;

public class ArgoGatewayIoException extends ArgoException
{
	private final ArgoGatewayIoFailureCode failureCode;

	public ArgoGatewayIoException(ArgoGatewayIoFailureCode failureCode)
	{
		// With no text, the message is only the code part, such as "NOT_CONNECTED (1)".
		this(failureCode, null, null);
	}

	public ArgoGatewayIoException(ArgoGatewayIoFailureCode failureCode, String message)
	{
		this(failureCode, message, null);
	}

	public ArgoGatewayIoException(ArgoGatewayIoFailureCode failureCode, String message, Throwable cause)
	{
		super(createDetailedMessage(failureCode, message), cause);

		this.failureCode = failureCode;
	}

	public ArgoGatewayIoFailureCode getFailureCode()
	{
		return failureCode;
	}

	protected static String createDetailedMessage(ArgoGatewayIoFailureCode failureCode, String message)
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
			// Falls back to the plain message, which here may be null.
			return message;
		}
	}
}

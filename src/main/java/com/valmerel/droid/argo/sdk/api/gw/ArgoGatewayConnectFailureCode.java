/*
 * Failure reasons for a gateway connection, each with a fixed number that
 * ArgoGatewayConnectException writes into its message.
 */
package com.valmerel.droid.argo.sdk.api.gw;

public enum ArgoGatewayConnectFailureCode
{
	BT_DISABLED(0x01),

	TIMEOUT(0x02),

	IO_ERROR(0x03),

	INCOMPATIBLE_DEVICE(0x04),

	INTERNAL_ERROR(0x63);

	private final int value;

	private ArgoGatewayConnectFailureCode(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}

/*
 * Failure reasons for gateway I/O, each with a fixed number that ArgoGatewayIoException writes
 * into its message in decimal.
 */
package com.valmerel.droid.argo.sdk.api.gw;

public enum ArgoGatewayIoFailureCode
{
	NOT_CONNECTED(0x01),

	IO_GENERIC(0x0a),

	IO_INTERRUPTED(0x0b),

	CMD_INVALID_REQUEST(0x33),

	CMD_INVALID_RESPONSE(0x34),

	CMD_TIMEOUT(0x35),

	/**
	 * Messages show these values in decimal, so 0x03e8 prints as 1000 and 0x270f as 9999.
	 */
	CMD_EC_GENERIC(0x03e8),

	CMD_EC_AUTH_PERMISSION_DENIED(0x03f2),

	CMD_EC_AUTH_PASSWORD_INVALID(0x03fc),

	CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED(0x0406),

	/**
	 * Fatal internal error. Cannot continue. Catch for resource cleanup purpose
	 * only.
	 */
	INTERNAL_ERROR(0x270f);

	private final int value;

	private ArgoGatewayIoFailureCode(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}

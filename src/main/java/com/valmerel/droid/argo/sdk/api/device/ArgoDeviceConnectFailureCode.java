package com.valmerel.droid.argo.sdk.api.device;

/**
 * Failure codes of a lock connection. The values from getValue appear in decimal in
 * ArgoDeviceConnectException messages; INTERNAL_ERROR prints as 99.
 *
 * @see ArgoDeviceConnectException
 */
public enum ArgoDeviceConnectFailureCode
{
	BT_DISABLED(0x01),

	TIMEOUT(0x02),

	IO_ERROR(0x03),

	INCOMPATIBLE_DEVICE(0x04),

	INTERNAL_ERROR(0x63);

	private final int value;

	private ArgoDeviceConnectFailureCode(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}

package com.valmerel.droid.argo.sdk.api.scan;

/**
 * Failure codes of a scan start.
 *
 * @see ArgoScanException
 */
public enum ArgoScanFailureCode
{
	BT_DISABLED(0x01),

	NOT_PERMITTED(0x02),

	EXCESSIVE_SCANNING(0x03),

	INTERNAL_ERROR(0x63);

	private final int value;

	private ArgoScanFailureCode(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}

package com.valmerel.io.simplybt.core.common;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants shared by the SBT codecs. Every multi-byte number of the protocol, in frames as in
 * model data, is written in {@link #DEFAULT_BYTE_ORDER}.
 *
 * @see SbtUInt16Codec
 */
public final class SbtCommonCodecConstants
{
	/* constants */

	/**
	 * Byte order of the SBT protocol.
	 */
	public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.BIG_ENDIAN;

	/* ctor */

	/**
	 * Holds constants only.
	 */
	private SbtCommonCodecConstants()
	{
		super();
	}
}

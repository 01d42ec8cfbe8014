package com.valmerel.io.csl.core.common;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants shared by the CSL codecs.
 */
public final class CslCodecConstants {

	/**
	 * Byte order of every multi-byte CSL field: header fields, error codes and crypto system IDs.
	 */
	public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.BIG_ENDIAN;
}

package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Crypto system ID in the unsigned 16-bit range, as sent in a session request.
 */
public final class CslCryptoSystemID
extends AbstractSimplePojo
{
	/**
	 * Static symmetric keys; used by the base (broadcast) session, which needs no handshake.
	 */
	public static final CslCryptoSystemID BASE = new CslCryptoSystemID(0) ;

	/**
	 * AES-128 session keys derived from an ECDH secp224r1 shared secret with KDF108 (Kd56c).
	 */
	public static final CslCryptoSystemID AES128_ECDH224R1_KD56C = new CslCryptoSystemID(1) ;

	public CslCryptoSystemID(final int value) throws IllegalArgumentException
	{
		super();
		ArgUtils.assertInRange(value, 0, 65535) ;
		this.value = value ;
	}

	public final int getValue() { return value ; }

	private final int value ;

}

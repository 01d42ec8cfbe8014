/*
 * Supplies the parts shared by CSL core factories: a frame codec factory, an I/O context factory
 * tied to it, and static helpers that fetch a crypto key provider from a map and confirm it holds
 * required keys. The protocol version given to the constructor is fixed for the instance. It is
 * compared against the codec factory passed to createCoreIoContextFactory, so codecs and contexts
 * of different versions are not combined. A missing provider or key ends in
 * CslCryptoKeyNotAvailableException.
 */
package com.valmerel.io.csl.core.impl;

import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.time.DefaultSysTickerTimestampProvider;
import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.csl.core.ICslCoreFactory;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContextFactory;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;

import java.util.HashMap;

/**
 * Support class for objects installing core CSL components.
 */
public abstract class AbstractCslCoreFactory
	implements ICslCoreFactory
{
	/**
	 * Created per factory instance and handed to every I/O context factory it makes, so those
	 * share one timestamp source; not final, so subclasses may replace it.
	 */
	protected DefaultUnixTimestampProvider timestampProvider = new DefaultUnixTimestampProvider ();

	/**
	 * Shared the same way, but its timeouts are driven by the system ticker provider created here,
	 * not by the Unix timestamp provider.
	 */
	protected DefaultTimeoutFactory timeoutFactory = new DefaultTimeoutFactory (new DefaultSysTickerTimestampProvider ());

	/**Protocol version*/
	protected final CslProtocolVersion protocolVersion;


	public AbstractCslCoreFactory (final CslProtocolVersion protocolVersion)
	throws IllegalArgumentException
	{
		if (protocolVersion == null)
			throw new IllegalArgumentException ("'null' argument");

		this.protocolVersion = protocolVersion;
	}


	/**
	 * Returns a new codec factory on each call, always for this factory's version, so its result
	 * passes the check in createCoreIoContextFactory.
	 */
	@Override
	public final DefaultCslFrameCodecFactory createFrameCodecFactory ()
	{
		return new DefaultCslFrameCodecFactory (
			this.protocolVersion
			);
	}

	@Override
	public final DefaultCslCoreIoContextFactory createCoreIoContextFactory (
		final DefaultCslFrameCodecFactory frameCodecFactory
		)
	throws IllegalArgumentException
	{
		if (frameCodecFactory == null)
			throw new IllegalArgumentException ("'null' argument");

		// A factory built with PROTOCOL_VERSION_2, for example, rejects a codec factory reporting
		// any other version before a context factory exists.
		if (!EqualsUtils.areEqual (this.protocolVersion, frameCodecFactory.getProtocolVersion ()))
			throw new IllegalArgumentException ("protocol version mismatch - exp: " + this.protocolVersion + "; got: " + frameCodecFactory.getProtocolVersion ());


		return new DefaultCslCoreIoContextFactory (
			frameCodecFactory,
			this.timeoutFactory,
			this.timestampProvider
			);
	}




	/**
	 * Requires both the symmetric payload and signature keys; the payload key is checked first, so
	 * when both are absent the error names that one.
	 */
	protected static ICslCryptoKeyProvider getAndCheckSymmetricCryptoKeyProvider (
	    final HashMap keyDataProvMap,
	    final CslCryptoSystemID cslCryptoSysID
	    )
	throws IllegalArgumentException, CslCryptoKeyNotAvailableException
	{
	    if (cslCryptoSysID == null)
		throw new IllegalArgumentException ("'null' argument");

	    if (keyDataProvMap == null)
		throw new IllegalArgumentException ("'null' argument");


	    // The map is raw, so a value of another type under this ID fails this cast with
	    // ClassCastException rather than a CSL exception.
	    final ICslCryptoKeyProvider ckp = (ICslCryptoKeyProvider) keyDataProvMap.get (cslCryptoSysID);

	    if (ckp == null)
		throw new CslCryptoKeyNotAvailableException ("mandatory ckp not available: " + cslCryptoSysID);

	    //TODO get key sizes from crypto provider
	    doAssertKeyAvailable (
		cslCryptoSysID,
		ckp,
		ECslCryptoKeyType.SYMMETRIC_PAYLOAD
		);

	    doAssertKeyAvailable (
		cslCryptoSysID,
		ckp,
		ECslCryptoKeyType.SYMMETRIC_SIGNATURE
		);


	    return ckp;
	}

	/**
	 * Same lookup as the symmetric helper, but requires the public and then the private key of the
	 * asymmetric SHS pair.
	 */
	protected static ICslCryptoKeyProvider getAndCheckEcdhSessionCryptoKeyProvider (
	    final HashMap keyDataProvMap,
	    final CslCryptoSystemID cslCryptoSysID
	    )
	throws IllegalArgumentException, CslCryptoKeyNotAvailableException
	{
	    if (cslCryptoSysID == null)
		throw new IllegalArgumentException ("'null' argument");

	    if (keyDataProvMap == null)
		throw new IllegalArgumentException ("'null' argument");


	    final ICslCryptoKeyProvider ckp = (ICslCryptoKeyProvider) keyDataProvMap.get (cslCryptoSysID);

	    if (ckp == null)
		throw new CslCryptoKeyNotAvailableException ("mandatory ckp not available: " + cslCryptoSysID);


	    //TODO get key sizes from crypto provider
	    doAssertKeyAvailable (
		cslCryptoSysID,
		ckp,
		ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC
		);

	    doAssertKeyAvailable (
		cslCryptoSysID,
		ckp,
		ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE
		);


	    return ckp;
	}

	/**
	 * Throws on the first missing key, so the order of calls decides which key an error names.
	 */
	private static void doAssertKeyAvailable (
	    final CslCryptoSystemID cslCryptoSysID,
	    final ICslCryptoKeyProvider cryptoKeyProv,
	    final ECslCryptoKeyType keyType
	    )
	throws CslCryptoKeyNotAvailableException
	{
	    if (cslCryptoSysID == null)
		throw new IllegalArgumentException ("'null' argument");

	    if (cryptoKeyProv == null)
		throw new IllegalArgumentException ("'null' argument");

	    if (keyType == null)
		throw new IllegalArgumentException ("'null' argument");


	    if (!cryptoKeyProv.containsKey (keyType))
		throw new CslCryptoKeyNotAvailableException ("mandatory ckp key not available: " + cslCryptoSysID + " - " + keyType);
	}
}

package com.valmerel.io.csl.core.frame.impl;

import com.valmerel.iclc.utils.time.ITimestampProvider;

/**
 * CSL packet factory; the packets it creates are time-stamped by the given provider.
 */
public final class DefaultCslPacketFactory
{
	private final ITimestampProvider timestampProvider;


	/**
	 * @param timestampProvider timestamp provider of the created packets
	 * @throws IllegalArgumentException if the provider is <code>null</code>
	 */
	public DefaultCslPacketFactory (final ITimestampProvider timestampProvider)
	throws IllegalArgumentException
	{
		if (timestampProvider == null)
			throw new IllegalArgumentException ("'null' argument");

		this.timestampProvider = timestampProvider;
	}
}

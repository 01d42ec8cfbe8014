/*
 * Maps crypto system IDs to the session factories that serve them and names one of them as the
 * default. The constructor requires a non-null default ID and a non-empty map containing it, then
 * keeps its own copy. Later changes to the caller's map therefore have no effect here. Lookups
 * fail with CslCryptoSystemNotAvailableException for any ID the map lacks.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;

import java.util.HashMap;

public final class DefaultCslCryptoSessionMgmt
		implements ICslCryptoSessionMgmt {

	private final CslCryptoSystemID defaultSystemId;

	/**
	 * Raw map keyed by CslCryptoSystemID using its equals and hashCode. Values must be
	 * ICslCryptoSessionFactory instances, since lookup casts them.
	 */
	private final HashMap cryptoSessionFactoryMap;

	public DefaultCslCryptoSessionMgmt(CslCryptoSystemID defaultSystemId, HashMap cryptoSessionFactoryMap)
			throws IllegalArgumentException {
		super();
		// check args
		if (defaultSystemId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSessionFactoryMap == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSessionFactoryMap.isEmpty()) {
			throw new IllegalArgumentException("empty map");
		}
		// The default must be one of the map's keys; for example, a map holding only a different
		// ID is rejected.
		if (!cryptoSessionFactoryMap.containsKey(defaultSystemId)) {
			throw new IllegalArgumentException("missing default ID in map");
		}
		// store fields
		this.defaultSystemId = defaultSystemId;
		// create defensive copy of the map
		this.cryptoSessionFactoryMap = new HashMap(cryptoSessionFactoryMap);
	}

	@Override
	public final ICslCryptoSessionFactory getCryptoSessionFactory(CslCryptoSystemID cryptoSystemId)
			throws IllegalArgumentException, CslCryptoSystemNotAvailableException {
		if (cryptoSystemId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// try to get the factory from the map
		final ICslCryptoSessionFactory factory = (ICslCryptoSessionFactory) cryptoSessionFactoryMap.get(cryptoSystemId);
		// A key missing from the map is reported as an unavailable system rather than as an
		// argument error.
		if (factory == null) {
			throw new CslCryptoSystemNotAvailableException("unsupported: " + cryptoSystemId);
		}
		// return the factory
		return factory;
	}

	@Override
	public final CslCryptoSystemID getDefaultSystemID() {
		return defaultSystemId;
	}

}

package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;

import java.util.Map;

/**
 * Simple codec that adapts complex codecs to be used in simple codecs.
 * 
 * @param <T> Type of codec object
 */
public final class SimpleGwCfgJsonObjectCodecAdapter<T> implements ISimpleCodec<T,Object> {
	/**
	 * Raw-typed delegate. Decoded values are cast to T without a check.
	 */
	private final AbstractGwCfgJsonObjectCodec jsonObjectCodec;
	
	// --- DATA MEMBERS ---
	
	// --- CONSTRUCTION ---
	
	/**
	 * @param jsonObjectCodec JSON object codec
	 */
	public SimpleGwCfgJsonObjectCodecAdapter(final AbstractGwCfgJsonObjectCodec jsonObjectCodec) throws IllegalArgumentException {
		this.jsonObjectCodec = jsonObjectCodec;
	}
	
	// --- ISimpleCodec ---

	@Override
	public final Object encode(final T obj) throws IllegalArgumentException, CodecException {
		// Delegates directly. Null and encoding errors are handled by the wrapped codec.
		return this.jsonObjectCodec.encode(obj);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T decode(final Object obj) throws IllegalArgumentException, CodecException {
		// null is rejected before the try block, so it stays an IllegalArgumentException and is
		// not converted.
		if (obj == null) throw new IllegalArgumentException("'null' argument");
		//
		try {
			//Check if object is a map
			if (!(obj instanceof Map<?,?>)) throw new InvalidInputException("invalid value type: " + obj.getClass());
			// The instanceof check above guarantees a Map. Key and value types are unchecked.
			final Map<String,Object> map = (Map<String,Object>)obj;
			//
			//Decode object
			return (T)this.jsonObjectCodec.decode(map);
		}catch(final RuntimeException re) {
			// RuntimeExceptions from the delegate, such as a ClassCastException on the cast to T,
			// become InvalidInputException.
			throw new InvalidInputException(re);
		}
	}

	// --- METHODS ---
	
	
	
}

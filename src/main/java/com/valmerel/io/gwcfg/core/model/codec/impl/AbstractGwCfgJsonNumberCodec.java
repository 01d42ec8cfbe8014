package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonNumberCodec;

/**
 * Abstract codec that encodes/decodes number objects.
 * <pre>
 * Encoding: <code>T (source) -&gt; Number (target)</code>
 * Decoding: <code>Number (source) -&gt; T (target)</code>
 * </pre>
 */
public abstract class AbstractGwCfgJsonNumberCodec<T> implements IGwCfgJsonNumberCodec {
	/**
	 * Constructor.
	 */
	protected AbstractGwCfgJsonNumberCodec() {
	} 
	
	// --- ISimpleCodec ---

	/**
	 * {@inheritDoc}
	 * @return Always returns <code>{@link Long}</code> to avoid autoboxing/unboxing
	 */
	@Override
	public final Long encode(final Object obj) throws IllegalArgumentException, CodecException {
		// null is refused before doEncode, so subclasses never receive null.
		if (obj == null) throw new IllegalArgumentException("'null' argument");
		//
		try {
			// RuntimeExceptions from the subclass become CodecException. CodecExceptions thrown by
			// doEncode pass through unchanged.
			return doEncode(obj);
		}catch(final RuntimeException e) {
			throw new CodecException("internal encoding error",e);
		}
	}
	
	@Override
	public final T decode(final Object obj) throws IllegalArgumentException, CodecException {
		// A null argument passes the cast and is rejected in decodeNumber.
		return decodeNumber((Number)obj);
	}
	
	// --- METHODS ---

	/**
	 * Decodes the provided number to a type specific value.
	 * @param val Number to decode (JSON number)
	 * @return Decoded type specific value
	 * @throws IllegalArgumentException on 'null' argument
	 * @throws CodecException on decoding error
	 */
	private final T decodeNumber(final Number val) throws IllegalArgumentException, CodecException {
		if (val == null) throw new IllegalArgumentException("'null' argument");
		//
		try {
			// doDecode only ever receives a non-null Number. Its RuntimeExceptions are wrapped
			// below, and its CodecExceptions propagate as thrown.
			return doDecode(val);
		}catch(final RuntimeException e) {
			throw new CodecException("internal decoding error",e);
		}
	}
	
	/**
	 * Implements object specific encoding to JSON number.
	 * <p>
	 * Always return <code>{@link Long}</code> to avoid autoboxing/unboxing effects.
	 * @param obj Object to encode
	 * @return Encoded number (JSON number)
	 * @throws CodecException on encoding error
	 */
	abstract protected Long doEncode(final Object obj) throws CodecException;

	/**
	 * Implements JSON number specific decoding to an object.
	 * @param val JSON number to decode
	 * @return Decoded object
	 * @throws CodecException on decoding error
	 */
	abstract protected T doDecode(final Number val) throws CodecException;
	
}

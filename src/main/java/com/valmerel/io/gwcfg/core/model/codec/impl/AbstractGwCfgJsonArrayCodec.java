package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract codec that encodes/decodes object arrays to/from JSON arrays.
 * <pre>
 * Encoding: <code>T[] (source) -&gt; List&lt;Object&gt;/JSON array (target)</code>
 * Decoding: <code>List&lt;Object&gt;/JSON array (source) -&gt; T[] (target)</code>
 * </pre>
 */
public abstract class AbstractGwCfgJsonArrayCodec<T,F> implements IGwCfgJsonArrayCodec {
	/**
	 * Encodes and decodes every element. It is raw-typed, so decoded values are cast to T without
	 * a check.
	 */
	protected final AbstractGwCfgJsonObjectCodec valueCodec; //JSON object value codec
	
	// --- DATA MEMBERS ---
	protected final Class<T> valueClazz; //Value class
	
	// --- CONSTRUCTION ---
	
	/**
	 * @param valueClazz Array value class
	 * @param valueCodec JSON object value codec
	 */
	public AbstractGwCfgJsonArrayCodec(final Class<T> valueClazz, final AbstractGwCfgJsonObjectCodec valueCodec) throws IllegalArgumentException {
		super();
		this.valueCodec = valueCodec;
		// valueClazz sets the runtime component type of the decoded array, so decode returns a
		// real T[] and not an Object[].
		this.valueClazz = valueClazz;
	}
	
	// --- ISimpleCodec ---
	
	/**
	 * {@inheritDoc}<br>
	 * @param obj Source object (<code>T[] (source) -&gt; List&lt;Object&gt;/JSON array (target)</code>)
	 * @return Target object (JSON array)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object encode(final Object obj) throws IllegalArgumentException, CodecException {
		// Encode array elements
		return encodeElements((T[])obj);
	}

	/**
	 * {@inheritDoc}<br>
	 * @param obj Source object (JSON array)
	 * @return Target object (<code>List&lt;Object&gt;/JSON array (source) -&gt; T[] (target)</code>)
	 */
	@Override
	public final Object decode(final Object obj) throws IllegalArgumentException, CodecException {
		// Decode array elements
		return decodeElements(obj);
	}
	
	// --- METHODS ---
	
	/**
	 * Encodes the value and returns a JSON array.
	 * @param val Value to encode
	 * @return JSON array (<code>List&lt;Object&gt;/JSON array</code>), empty list if no values to encode
	 * @throws IllegalArgumentException if argument 'null'
	 * @throws CodecException on encoding error
	 */
	private final List<Object> encodeElements(final T[] val) throws IllegalArgumentException, CodecException {
		// A null array is rejected. An empty array gives an empty list.
		if (val == null) throw new IllegalArgumentException("'null' argument");
		//
		// Encode objects
		final Object[] encodedVals = new Object[val.length];
		// Elements are encoded in index order, so the list keeps the array order.
		for(int i=0;i < val.length; i++) {
			try {
				//Encode array element
				encodedVals[i] = this.valueCodec.encode(val[i]);
			} catch(final CodecException | RuntimeException e) {
				// Per-element failures, including RuntimeExceptions such as a null element refused
				// by the value codec, are reported with the failing index.
				throw new InvalidInputException("failed to encode element at index: " + i, e);
			}
		}
		// The returned list is fixed-size and writes through to encodedVals.
		return Arrays.asList(encodedVals);
	}

	/**
	 * Decodes the JSON array value and returns an object array.
	 * @param jsonVal JSON list of elements to decode (<code>List&lt;Object&gt;/JSON array</code>)
	 * @return Array of decoded values, empty array if no values to decode
	 * @throws IllegalArgumentException if argument null
	 * @throws CodecException on delegate decoding error
	 */
	@SuppressWarnings("unchecked")
	private final T[] decodeElements(final Object jsonVal) throws IllegalArgumentException, CodecException {
		if (jsonVal == null) throw new IllegalArgumentException("'null' argument");
		//
		if (!(jsonVal instanceof List)) throw new InvalidInputException("invalid value type: " + jsonVal.getClass());
		// Any List is accepted. Element types are left to the value codec.
		final List<Object> jsonArray = (List<Object>)jsonVal;
		//
		// Decode elements
		final T[] elements = (T[])Array.newInstance(this.valueClazz, jsonArray.size());
		// The array length equals the list size, so an empty list yields an empty array.
		for(int i=0; i < elements.length; i++) {
			try {
				//Decode property and add to array
				elements[i] = (T)this.valueCodec.decode(jsonArray.get(i));
			}catch(final CodecException | RuntimeException e) {
				// A wrong element shape, or a decoded value that is not a valueClazz instance
				// (ArrayStoreException), is reported with its index.
				throw new InvalidInputException("failed to decode element at index: " + i,e);
			}
		}
		return elements;
	}
	
	
}

package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;

import java.util.Arrays;
import java.util.List;

/**
 * Simple JSON codec that simply converts <code>String[]</code> arrays to String JSON arrays or vice-versa.
 */
public final class SimpleGwCfgJsonStringJsonArrayCodec implements IGwCfgJsonArrayCodec {
	/**
	 * Constructor.
	 */
	public SimpleGwCfgJsonStringJsonArrayCodec() {
	}
	
	// --- IGwCfgJsonArrayCodec ---

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public final Object decode(final Object obj) throws IllegalArgumentException, CodecException {
		// Decode array elements
		return decodeElements(obj);
	}
	
	/**
	 * Converts the String[] object to a JSON array object (<code>List&lt;String&gt;/JSON array</code>).
	 * @param obj Source String[] object
	 * @return Target object (JSON array)
	 * @throws IllegalArgumentException on 'null' argument
	 */
	@Override
	public final Object encode(final Object obj) throws IllegalArgumentException, CodecException {
		// A null argument passes the cast and is rejected below. A non-String[] argument throws
		// ClassCastException. The returned list is fixed-size and backed by the caller's array, so
		// later array writes show through.
		final String[] val = (String[])obj;
		if (val == null) throw new IllegalArgumentException("'null' argument");
		//
		return Arrays.asList(val);
	}

	// --- METHODS ---
	
	/**
	 * Decodes the JSON array value to a String[].
	 * @param jsonVal JSON list of elements to decode (<code>JSON array</code>)
	 * @return Array of decoded values, empty array if no values to decode
	 * @throws IllegalArgumentException if argument 'null'
	 * @throws CodecException if value not a list of strings
	 * @throws InvalidInputException on decoding error
	 */
	@SuppressWarnings("unchecked")
	private final static String[] decodeElements(final Object jsonVal) throws IllegalArgumentException, CodecException {
		// A null argument is rejected. An empty list gives an empty String[].
		if (jsonVal == null) throw new IllegalArgumentException("'null' argument");
		//
		//Check input type
		List<String> jsonArray = null;
		// Any List is accepted here. Element types are checked only while copying into the
		// String[].
		if (jsonVal instanceof List<?>) jsonArray = (List<String>)jsonVal;
		if (jsonArray == null) throw new InvalidInputException("invalid value type: " + jsonVal.getClass());
		//
		//Decode
		try {
			//Return String[] array
			return jsonArray.toArray(new String[0]);
		} catch(final ClassCastException | ArrayStoreException cce) {
			// toArray into a String[] throws ArrayStoreException for a non-String element, for
			// example a number, and it becomes InvalidInputException. Null elements are copied as
			// null.
			throw new InvalidInputException(cce);
		}
	}

}

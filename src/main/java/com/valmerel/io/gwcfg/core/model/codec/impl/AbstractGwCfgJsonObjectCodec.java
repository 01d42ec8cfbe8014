package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgTimestampNumberCodec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract codec that encodes/decodes object maps.
 * <p>
 * Sample JSON:
 * <pre>
 * Object:
 * {
 *   "age": <number:mandatory>,
 *   "isIt": <true/false:mandatory>,
 *   "obj": <object:optional>,
 *   "desc": <string:optional>
 * }
 * </pre>
 * 
 * <pre>
 * Encoding: <code>T (source) -&gt; Object (target)</code>
 * Decoding: <code>JSONObject (source) -&gt; T (target)</code>
 * </pre>
 */
public abstract class AbstractGwCfgJsonObjectCodec<T> implements IGwCfgJsonObjectCodec {
	
	/**
	 * Constructor.
	 */
	protected AbstractGwCfgJsonObjectCodec() {
	}

	// --- ISimpleCodec ---
	
	@SuppressWarnings("unchecked")
	@Override
	public final Map<String,Object> encode(final Object obj) throws IllegalArgumentException, CodecException {
		// Properties are collected into a new LinkedHashMap, so the encoded keys keep the order in
		// which doEncode puts them.
		return encodeObject(obj);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object decode(final Object obj) throws IllegalArgumentException, CodecException {
		// A non-Map argument makes this cast throw ClassCastException before decode runs.
		// SimpleGwCfgJsonObjectCodecAdapter checks the type first.
		return decode((Map<String,Object>)obj);
	}
		
	// --- METHODS ---
	
	/**
	 * Encodes an object to a JSON object.
	 * @param obj Object value to encode
	 * @return JSON object
	 * @throws IllegalArgumentException on 'null' argument
	 * @throws CodecException on encoding error
	 */
	private final LinkedHashMap<String,Object> encodeObject(final Object obj) throws IllegalArgumentException, CodecException {
		// The null check comes before doEncode, so implementations may assume a non-null obj.
		if (obj == null) throw new IllegalArgumentException("'null' argument");
		//
		try {
			//Encode object to JSON object
			final LinkedHashMap<String,Object> jsonObject = new LinkedHashMap<String,Object>();
			//
			//Set properties
			this.doEncode(obj,jsonObject);
			//
			return jsonObject;
		} catch(final RuntimeException e) {
			// Runtime failures in doEncode, such as a wrong-type cast, surface as CodecException.
			// CodecExceptions thrown by doEncode propagate unwrapped.
			throw new CodecException("internal encoding error",e);
		}
	}
	
	/**
	 * Decodes the JSON object to an object of type T.
	 * @param jsonObject JSON object to decode
	 * @return Decoded object
	 * @throws IllegalArgumentException on 'null' argument
	 * @throws CodecException on decoding error
	 */
	private final T decode(final Map<String,Object> jsonObject) throws IllegalArgumentException, CodecException {
		// The null check comes before doDecode, so implementations may read the map without a null
		// check.
		if (jsonObject == null) throw new IllegalArgumentException("'null' argument");
		//
		try {
			return doDecode(jsonObject);
		}catch(final RuntimeException e) {
			// RuntimeExceptions from doDecode become CodecException. Checked CodecExceptions keep
			// their own type.
			throw new CodecException("internal decoding error",e);
		}
	}

	/**
	 * Implements object specific encoding to a JSON object.
	 * @param obj Object value to encode (cannot be <code>null</code>)
	 * @param jsonObject Target JSON object (object to initialize)
	 * @throws CodecException on encoding error
	 */
	abstract protected void doEncode(final Object obj, final LinkedHashMap<String,Object> jsonObject) throws CodecException;

	/**
	 * Implements JSON object specific decoding to T.
	 * @param jsonObject Object (JSON object) to decode (cannot be <code>null</code>)
	 * @return Decoded object
	 * @throws CodecException on decoding error
	 */
	abstract protected T doDecode(final Map<String,Object> jsonObject) throws CodecException;

	/**
	 * Decodes a mandatory string property of a JSON object map.
	 * @param jsonObject JSON object (map) to decode the string property from
	 * @param property Property to decode
	 * @return String value, never <code>null</code>
	 * @throws CodecException on error
	 */
	protected final static String doDecodeMandatoryString(final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		return doDecodeString(false,jsonObject,property);
	}
	
	/**
	 * Decodes an optional string property of a JSON object map.
	 * @param jsonObject JSON object (map) to decode the string property from
	 * @param property Property to decode
	 * @return String value or <code>null</code> if property does not exist
	 * @throws CodecException on error
	 */
	protected final static String doDecodeOptionalString(final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		return doDecodeString(true,jsonObject,property);
	}

	/**
	 * Decodes an optional JSON object map property.
	 * @param jsonObject JSON object (map) to decode the optional property from
	 * @param property Property to decode
	 * @param objCodec Delegate codec to decode the object
	 * @return Decoded JSON object or <code>null</code> if the optional property does not exist
	 * @throws CodecException on error
	 */
	protected final static Object doDecodeOptionalObject(final Map<String,Object> jsonObject, final String property, final AbstractGwCfgJsonObjectCodec<?> objCodec) throws CodecException {
		// Decode map
		return doDecodeObject(jsonObject,property,objCodec);
	}
	
	/**
	 * Decodes a mandatory number property of a JSON object map.
	 * @param jsonObject JSON object (map) to decode the optional property from
	 * @param property Property to decode
	 * @param valCodec Value number codec
	 * @return Decoded value
	 * @throws CodecException on error
	 */
	protected final static Object doDecodeMandatoryNumberValue(final Map<String,Object> jsonObject, final String property, final GwCfgTimestampNumberCodec valCodec) throws CodecException {
		// Decode map
		return doDecodeNumberValue(jsonObject,property,valCodec);
	}

	/**
	 * Decodes a mandatory boolean property of a JSON object map.
	 * @param jsonObject JSON object (map) to decode the boolean property from
	 * @param property Property to decode
	 * @return Boolean value, never <code>null</code>
	 * @throws CodecException on error
	 */
	protected final static boolean doDecodeMandatoryBoolean(final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		//
		// - Get property
		final Object val = doDecodeProperty(false,jsonObject,property);
		if (val == null) return false;
		// - Check that property is a Boolean
		Boolean bool = null;
		// Only an actual Boolean is accepted. Strings and numbers fall through to the type error
		// below.
		if (val instanceof Boolean) bool = (Boolean)val;
		if (bool == null) throw new InvalidInputException("invalid property value type - property: " + property + " - exp.: " + Boolean.class.getSimpleName() + ", got: " + val.getClass().getSimpleName());
		return bool.booleanValue();
	}

	/**
	 * Decodes a mandatory number property that is not further decoded (no object-, value-codec).
	 * @param jsonObject JSON object (map) to decode the number property from
	 * @param property Property to decode
	 * @return Number value, never <code>null</code>
	 * @throws CodecException on error
	 */
	protected final static Number doDecodeMandatoryNumber(final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		return doDecodeNumber(false,jsonObject,property);
	}
	
	/**
	 * Decodes an optional number property that is not further decoded (no object-, value-codec).
	 * @param jsonObject JSON object (map) to decode the number property from
	 * @param property Property to decode
	 * @return Number value or <code>null</code> if property does not exist
	 * @throws CodecException on error
	 */
	protected final static Number doDecodeOptionalNumber(final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		return doDecodeNumber(true,jsonObject,property);
	}

	/**
	 * Only for optional properties. Absence or JSON null returns null, while a present value that
	 * is not a map is an error.
	 */
	@SuppressWarnings("unchecked")
	private final static Object doDecodeObject(final Map<String,Object> jsonObject, final String property, final AbstractGwCfgJsonObjectCodec<?> objCodec) throws CodecException {
		//Get value
		final Object val = doDecodeProperty(true,jsonObject,property);
		if (val == null) return null;
		//
		//Check value type
		Map<String,Object> map = null;
		if (val instanceof Map<?,?>) map = (Map<String,Object>)val;
		if (map == null) throw new InvalidInputException("invalid property value type - property: " + property + " - exp.: ObjectMap, got: " + val.getClass().getSimpleName());
		//
		//Decode value
		try {
			// Nested failures are rewrapped as InvalidInputException naming this property, so the
			// caller sees which key failed.
			return objCodec.decode(map);
		}catch(final CodecException ce) {
			throw new InvalidInputException("invalid property value - property: " + property,ce);
		}
	}
	
	/**
	 * The value is read as mandatory, so a missing or non-number property throws before valCodec
	 * runs.
	 */
	private final static Object doDecodeNumberValue(final Map<String,Object> jsonObject, final String property, final GwCfgTimestampNumberCodec valCodec) throws CodecException {
		// Decode map
		//
		// - Get property value
		final Number val = doDecodeNumber(false,jsonObject,property);
		if (val == null) return null;
		//
		// - Decode value
		try {
			// valCodec failures are rewrapped naming the property.
			return valCodec.decode(val);
		}catch(final CodecException ce) {
			throw new InvalidInputException("invalid property value - property: " + property,ce);
		}
	}
	
	/**
	 * Any Number subtype, such as Integer or Double, is returned unchanged. No range or integer
	 * check is made here.
	 */
	private final static Number doDecodeNumber(final boolean isOptional, final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		//
		//Get value
		final Object val = doDecodeProperty(isOptional,jsonObject,property);
		if (val == null) return null;
		//
		//Check value type
		Number number = null;
		if (val instanceof Number) number = (Number)val;
		if (number == null) throw new InvalidInputException("invalid property value type - property: " + property + " - exp.: " + Number.class.getSimpleName() + ", got: " + val.getClass().getSimpleName());
		//
		return number;
	}
	
	/**
	 * Only String is accepted. A JSON number 5 is not converted to "5".
	 */
	private final static String doDecodeString(final boolean isOptional, final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		//
		//Get value
		final Object val = doDecodeProperty(isOptional,jsonObject,property);
		if (val == null) return null;
		//
		//Check value type
		String str = null;
		if (val instanceof String) str = (String)val;
		if (str == null) throw new InvalidInputException("invalid property value type - property: " + property + " - exp.: " + String.class.getSimpleName() + ", got: " + val.getClass().getSimpleName());
		return str;
	}
	
	/**
	 * A key mapped to JSON null counts as missing, because Map.get returns null in both cases.
	 * Mandatory lookups reject both, and optional lookups return null.
	 */
	private final static Object doDecodeProperty(final boolean isOptional, final Map<String,Object> jsonObject, final String property) throws CodecException {
		// Decode map
		//
		//- Get property
		final Object val = jsonObject.get(property);
		if (val != null) return val;
		// The message cannot tell "missing" from "null" apart, since both read the same.
		if (!isOptional) throw new InvalidInputException("mandatory property missing or null: " + property);
		return null;
	}
}

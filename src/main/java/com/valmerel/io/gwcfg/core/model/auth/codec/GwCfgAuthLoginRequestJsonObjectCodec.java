/*
 * Converts a login request to and from a JSON object map holding one password property. The base
 * object codec rejects null input, and it wraps any runtime error raised in these hooks in a
 * CodecException.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codec that encodes/decodes {@link GwCfgAuthLoginRequest} objects to/from JSON object maps.
 * <p>
 * JSON:
 * <pre>
 * Object:
 * {
 *   "passw": "<password:string:mandatory>"
 * }
 * </pre>
 */
public final class GwCfgAuthLoginRequestJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthLoginRequest> {
	private final static String JSON_PROP_PASSWORD = "passw";
	
	// --- DATA MEMBERS ---
	
	// --- CONSTRUCTION ---
	
	// --- ABSTRACT METHODS ---
	
	@Override
	protected final GwCfgAuthLoginRequest doDecode(final Map<String,Object> jsonObject) throws CodecException {
		// Throws InvalidInputException when "passw" is missing, null or not a String, so no
		// request is ever built from partial input.
		final String password = AbstractGwCfgJsonObjectCodec.doDecodeMandatoryString(jsonObject,JSON_PROP_PASSWORD);
		return new GwCfgAuthLoginRequest(password);
	}
	
	@Override
	protected final void doEncode(final Object obj, final LinkedHashMap<String, Object> jsonObject) throws CodecException {
		final GwCfgAuthLoginRequest objTyped = (GwCfgAuthLoginRequest)obj;
		jsonObject.put(JSON_PROP_PASSWORD,objTyped.getPassword());
	}
	
	// --- METHODS ---
		
}

/*
 * Converts an authentication state to and from a JSON object map holding one mandatory boolean
 * flag.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codec that encodes/decodes {@link GwCfgAuthState} objects to/from JSON object maps.
 * <p>
 * JSON:
 * <pre>
 * Object:
 * {
 *   "authenticated": <true|false:boolean:mandatory>
 * }
 * </pre>
 */
public final class GwCfgAuthStateJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthState> {
	private final static String JSON_PROP_AUTH_STATUS = "authenticated";
	
	// --- DATA MEMBERS ---
	
	// --- CONSTRUCTION ---
	
	// --- ABSTRACT METHODS ---
	
	@Override
	protected final GwCfgAuthState doDecode(final Map<String,Object> jsonObject) throws CodecException {
		// Only an actual Boolean is accepted: a missing or null property, or a string such as
		// "true", makes the base helper throw InvalidInputException.
		final boolean authenticated = AbstractGwCfgJsonObjectCodec.doDecodeMandatoryBoolean(jsonObject,JSON_PROP_AUTH_STATUS);
		return new GwCfgAuthState(authenticated);
	}
	
	@Override
	protected final void doEncode(final Object obj, final LinkedHashMap<String, Object> jsonObject) throws CodecException {
		final GwCfgAuthState objTyped = (GwCfgAuthState)obj;
		// The flag is stored in the map as a Boolean object, which is the type doDecode requires
		// when reading it back.
		jsonObject.put(JSON_PROP_AUTH_STATUS,objTyped.isAuthenticated());
	}
	
	// --- METHODS ---
		
}

/*
 * Converts a password change request to and from a JSON object map that holds the old and new
 * passwords as two separate mandatory string properties. Decoding reads both through the base
 * class's mandatory string check. Encoding writes both into the insertion-ordered map that the
 * base class supplies.
 */
package com.valmerel.io.gwcfg.core.model.auth.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codec that encodes/decodes {@link GwCfgAuthPwdChangeRequest} objects to/from JSON object maps.
 * <p>
 * JSON:
 * <pre>
 * Object:
 * {
 *   "old": "<old-password:string:mandatory>",
 *   "new": "<new-password:string:mandatory>"
 * }
 * </pre>
 */
public final class GwCfgAuthPwdChangeRequestJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<GwCfgAuthPwdChangeRequest> {
	private final static String JSON_PROP_OLD_PASSWORD = "old";
	private final static String JSON_PROP_NEW_PASSWORD = "new";
	
	// --- DATA MEMBERS ---
	
	// --- CONSTRUCTION ---
	
	// --- ABSTRACT METHODS ---
	
	@Override
	protected final GwCfgAuthPwdChangeRequest doDecode(final Map<String,Object> jsonObject) throws CodecException {
		// The old password is read first, so when both properties are invalid the error names
		// "old".
		final String oldPassword = AbstractGwCfgJsonObjectCodec.doDecodeMandatoryString(jsonObject,GwCfgAuthPwdChangeRequestJsonObjectCodec.JSON_PROP_OLD_PASSWORD);
		final String newPassword = AbstractGwCfgJsonObjectCodec.doDecodeMandatoryString(jsonObject,GwCfgAuthPwdChangeRequestJsonObjectCodec.JSON_PROP_NEW_PASSWORD);
		return new GwCfgAuthPwdChangeRequest(oldPassword,newPassword);
	}
	
	@Override
	protected final void doEncode(final Object obj, final LinkedHashMap<String, Object> jsonObject) throws CodecException {
		final GwCfgAuthPwdChangeRequest objTyped = (GwCfgAuthPwdChangeRequest)obj;
		// The LinkedHashMap keeps insertion order, so "old" is emitted before "new" in the encoded
		// object.
		jsonObject.put(JSON_PROP_OLD_PASSWORD,objTyped.getOldPassword());
		jsonObject.put(JSON_PROP_NEW_PASSWORD,objTyped.getNewPassword());
	}
	
	// --- METHODS ---
		
}

/*
 * Wraps a bare interface name as a map with the single key intfName and unwraps it on decode. The
 * decoded value is therefore a plain String, not a model object.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetInterfaceNameJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    public GwCfgNetInterfaceNameJsonObjectCodec() {
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        return (doDecodeMandatoryString(encoded, "intfName"));
    }

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        // The cast assumes the input is a String.
        String value = (String)decoded;

        encoded.put("intfName", value);
    }
}

/*
 * Wraps a single GwCfgTimestamp under the map key newTs and unwraps it again. The object passed in
 * is the timestamp itself, not a request type. A private GwCfgTimestampNumberCodec produces and
 * parses its long value.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POJO time value JSON object codec.
 */
public final class GwCfgSysTimeSetRequestJsonObjectCodec extends AbstractGwCfgJsonObjectCodec {

    private final GwCfgTimestampNumberCodec tsNumberCodec;

    public GwCfgSysTimeSetRequestJsonObjectCodec() {
        super();
        this.tsNumberCodec = new GwCfgTimestampNumberCodec();
    }

    @Override
    protected void doEncode(final Object obj, final LinkedHashMap map) throws CodecException {
        map.put("newTs", this.tsNumberCodec.encode((GwCfgTimestamp)obj));
    }

    @Override
    protected Object doDecode(final Map map) throws CodecException {
        // The base helper reads newTs as a mandatory value; a number outside the allowed range
        // fails in the number codec.
        return (GwCfgTimestamp)doDecodeMandatoryNumberValue(map, "newTs", this.tsNumberCodec);
    }

}

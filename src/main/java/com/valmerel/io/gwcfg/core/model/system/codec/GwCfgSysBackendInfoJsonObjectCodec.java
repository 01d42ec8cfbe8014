/*
 * Maps backend info to a two-key map of name and version, and back again. Encoding writes both
 * keys unconditionally. Decoding reads both as mandatory strings through the base-class helper
 * before it constructs GwCfgSysBackendInfo, so input missing either key is handled by that helper.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GW system backend information JSON object codec.
 */
public final class GwCfgSysBackendInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec {

    @Override
    protected void doEncode(final Object obj, final LinkedHashMap map) throws CodecException {
        final GwCfgSysBackendInfo backendInfo = (GwCfgSysBackendInfo)obj;

        map.put("name", backendInfo.getName());
        map.put("version", backendInfo.getVersion());
    }

    @Override
    protected Object doDecode(final Map map) throws CodecException {
        final String name = doDecodeMandatoryString(map, "name");
        final String version = doDecodeMandatoryString(map, "version");
        return new GwCfgSysBackendInfo(name, version);
    }

}

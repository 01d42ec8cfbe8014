/*
 * Converts GwCfgNetInterfaceCfg to and from a JSON-style map with the key intfName and, when
 * settings are present, a nested wpaSettings object. A WPA settings codec held in a field handles
 * the nested object in both directions, so the inner part follows that codec's own rules.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetInterfaceCfgJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    /**
     * One nested codec instance per outer codec, used for both encoding and decoding.
     */
    protected final GwCfgNetWifiWpaSettingsJsonObjectCodec  wpaSettingsCodec =
                                    new GwCfgNetWifiWpaSettingsJsonObjectCodec();

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        // The cast assumes the caller passes a GwCfgNetInterfaceCfg. Any other type raises
        // ClassCastException.
        GwCfgNetInterfaceCfg value = (GwCfgNetInterfaceCfg)decoded;

        encoded.put("intfName", value.getIntfName());

        // The wpaSettings key is left out entirely when there are no settings. Decode asks for it
        // as an optional object.
        if(value.hasWifiWpaSettings()) {
            Map<String, Object> wpaSettings = wpaSettingsCodec.encode(value.getWifiWpaSettings());
            encoded.put("wpaSettings", wpaSettings);
        }
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        String intfName = doDecodeMandatoryString(encoded, "intfName");
        GwCfgNetWifiWpaSettings wpaSettings = (GwCfgNetWifiWpaSettings)(
                                    doDecodeOptionalObject(encoded, "wpaSettings", wpaSettingsCodec));

        // Decoding goes through the Builder, so the name read from input is trimmed here.
        return (new GwCfgNetInterfaceCfg.Builder().setIntfName(intfName).setWifiWpaSettings(wpaSettings).build());
    }
}

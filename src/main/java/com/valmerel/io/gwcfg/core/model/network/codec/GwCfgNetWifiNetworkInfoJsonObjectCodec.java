/*
 * Maps GwCfgNetWifiNetworkInfo to and from a JSON-style map with the keys bssid, ssid and wifiGen.
 * The BSSID is sent as MAC text and parsed back into six bytes. Failures become an
 * InvalidInputException for the bssid property. wifiGen is optional on input and defaults to -1.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetWifiNetworkInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    public GwCfgNetWifiNetworkInfoJsonObjectCodec() {
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        return (decodeNetworkInfo(encoded));
    }

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        GwCfgNetWifiNetworkInfo value = (GwCfgNetWifiNetworkInfo)decoded;

        // Writes the BSSID in GwCfgNetMacAddress.toString form, which decodeNetworkInfo parses
        // back.
        encoded.put("bssid", value.getBssid().toString());
        encoded.put("ssid", value.getSsid());
        encoded.put("wifiGen", value.getWifiGen());
    }


    private static GwCfgNetWifiNetworkInfo decodeNetworkInfo(Map<String, Object> encoded)
                                                                    throws CodecException {
        String bssidStr = doDecodeMandatoryString(encoded, "bssid");
        GwCfgNetMacAddress bssid;
        try {
            // Null and empty values throw IllegalArgumentException so they reach the same catch as
            // hex parsing and the size check.
            if(bssidStr == null)
                throw new IllegalArgumentException("'null' argument");
            if(bssidStr.length() == 0)
                throw new IllegalArgumentException("argument has an invalid length");
            // Asks for six bytes, the only size GwCfgNetMacAddress accepts.
            byte[] bssidData = HexStringUtils.hexStringToByteArr(bssidStr, 6);
            bssid = new GwCfgNetMacAddress(bssidData);
        }
        catch(IllegalArgumentException e) {
            throw new InvalidInputException((new StringBuilder())
                                                .append("invalid property value - property: bssid, cause: ")
                                                .append(e.getMessage()).toString(), e);
        }
        // ssid is read only after the BSSID succeeds, so a bad BSSID is reported first.
        String ssid = doDecodeMandatoryString(encoded, "ssid");
        Number wifiGenNum = doDecodeOptionalNumber(encoded, "wifiGen");
        // A missing wifiGen becomes -1. A present number is narrowed by intValue, e.g. 5.0 gives
        // 5. Encode writes -1 back out unchanged.
        int wifiGen = (wifiGenNum != null ? wifiGenNum.intValue() : -1);

        return (new GwCfgNetWifiNetworkInfo(bssid, ssid, wifiGen));
    }
}

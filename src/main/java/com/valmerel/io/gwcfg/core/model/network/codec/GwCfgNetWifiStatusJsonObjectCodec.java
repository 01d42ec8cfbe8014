/*
 * Maps GwCfgNetWifiStatus to and from a JSON-style map with the keys wpaState and
 * rsna4WayHsFailures and an optional nested networkInfo object. A held
 * GwCfgNetWifiNetworkInfoJsonObjectCodec handles the nested part, so its bssid, ssid and wifiGen
 * rules apply inside.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetWifiStatusJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    /**
     * One nested codec instance, reused for both encoding and decoding.
     */
    protected final GwCfgNetWifiNetworkInfoJsonObjectCodec  netwInfoJsonObjectCodec =
                                    new GwCfgNetWifiNetworkInfoJsonObjectCodec();

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        GwCfgNetWifiStatus value = (GwCfgNetWifiStatus)decoded;

        encoded.put("wpaState", value.getWpaState());
        encoded.put("rsna4WayHsFailures", value.getRsna4WayHsFailures());

        // The networkInfo key is left out when there is no network info. Decode asks for it as an
        // optional object.
        if(value.hasNetworkInfo()) {
            Map<String, Object> networkInfo = netwInfoJsonObjectCodec.encode(value.getNetworkInfo());
            encoded.put("networkInfo", networkInfo);
        }
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        // wpaState must also be non-empty, which the GwCfgNetWifiStatus constructor checks after
        // decoding.
        String wpaState = doDecodeMandatoryString(encoded, "wpaState");
        Number rsna4WayHsFailuresNum = doDecodeOptionalNumber(encoded, "rsna4WayHsFailures");
        // A missing failure count becomes -1, which the model stores as is. Encode then writes -1
        // back out.
        int rsna4WayHsFailures = (rsna4WayHsFailuresNum != null ? rsna4WayHsFailuresNum.intValue() : -1);
        GwCfgNetWifiNetworkInfo networkInfo = (GwCfgNetWifiNetworkInfo)(
                                    doDecodeOptionalObject(encoded, "networkInfo", netwInfoJsonObjectCodec));

        return (new GwCfgNetWifiStatus(wpaState, rsna4WayHsFailures, networkInfo));
    }
}

/*
 * Maps GwCfgNetWifiScanResult to and from a JSON-style map with the keys bssid, ssid, band, signal
 * and capabilities. On decode all five keys are read as mandatory. The BSSID text is parsed into
 * six bytes, and any failure there becomes an InvalidInputException that names bssid. The model's
 * signalStrength travels under the shorter key signal.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetWifiScanResultJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    public GwCfgNetWifiScanResultJsonObjectCodec() {
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        return (decodeScanResult(encoded));
    }

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        GwCfgNetWifiScanResult value = (GwCfgNetWifiScanResult)decoded;

        encoded.put("bssid", value.getBssid().toString());
        encoded.put("ssid", value.getSsid());
        encoded.put("band", value.getBand());
        // The key is signal, not signalStrength. Decode reads the same key.
        encoded.put("signal", value.getSignalStrength());
        encoded.put("capabilities", value.getCapabilities());
    }


    private static GwCfgNetWifiScanResult decodeScanResult(Map<String, Object> encoded)
                                                                    throws CodecException {
        String bssidStr = doDecodeMandatoryString(encoded, "bssid");
        GwCfgNetMacAddress bssid;
        try {
            // Sending null and empty values through IllegalArgumentException lets one catch block
            // give every BSSID error the same message form.
            if(bssidStr == null)
                throw new IllegalArgumentException("'null' argument");
            if(bssidStr.length() == 0)
                throw new IllegalArgumentException("argument has an invalid length");
            byte[] bssidData = HexStringUtils.hexStringToByteArr(bssidStr, 6);
            bssid = new GwCfgNetMacAddress(bssidData);
        }
        catch(IllegalArgumentException e) {
            // The message is the fixed prefix "invalid property value - property: bssid, cause: "
            // followed by the message of whichever check failed.
            throw new InvalidInputException((new StringBuilder())
                                                .append("invalid property value - property: bssid, cause: ")
                                                .append(e.getMessage()).toString(), e);
        }
        String ssid = doDecodeMandatoryString(encoded, "ssid");
        String band = doDecodeMandatoryString(encoded, "band");
        // The number is narrowed with intValue, which truncates toward zero, so -67.5 becomes -67.
        // Unlike the optional numbers in other codecs, there is no default here.
        int signalStrength = doDecodeMandatoryNumber(encoded, "signal").intValue();
        String capabilities = doDecodeMandatoryString(encoded, "capabilities");

        return (new GwCfgNetWifiScanResult(bssid, ssid, band, signalStrength, capabilities));
    }
}

/*
 * Maps GwCfgNetInterfaceInfo to and from a JSON-style map with the keys name, mac and wifi. The
 * MAC address is sent as the text from GwCfgNetMacAddress.toString and parsed back from hex into
 * exactly six bytes. Any MAC failure is reported as an InvalidInputException that names the mac
 * property.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GwCfgNetInterfaceInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec<Object> {

    public GwCfgNetInterfaceInfoJsonObjectCodec() {
    }

    @Override
    protected final Object doDecode(Map<String, Object> encoded) throws CodecException {
        return (decodeInterfaceInfo(encoded));
    }

    @Override
    protected final void doEncode(Object decoded, LinkedHashMap<String, Object> encoded)
                                                                        throws CodecException {
        GwCfgNetInterfaceInfo value = (GwCfgNetInterfaceInfo)decoded;

        encoded.put("name", value.getName());
        // Writes the MAC as colon-joined hex text, the form decodeInterfaceInfo parses back.
        encoded.put("mac", value.getMacAddress().toString());
        encoded.put("wifi", value.isWifi());
    }


    private static GwCfgNetInterfaceInfo decodeInterfaceInfo(Map<String, Object> encoded)
                                                                    throws CodecException {
        String name = doDecodeMandatoryString(encoded, "name");
        String macStr = doDecodeMandatoryString(encoded, "mac");
        GwCfgNetMacAddress macAddr;
        try {
            // Null and empty values throw IllegalArgumentException so they reach the same catch as
            // errors from hex parsing and the six-byte constructor check.
            if(macStr == null)
                throw new IllegalArgumentException("'null' argument");
            if(macStr.length() == 0)
                throw new IllegalArgumentException("argument has an invalid length");
            // Asks for six bytes to match the only size GwCfgNetMacAddress accepts.
            byte[] macAddrData = HexStringUtils.hexStringToByteArr(macStr, 6);
            macAddr = new GwCfgNetMacAddress(macAddrData);
        }
        catch(IllegalArgumentException e) {
            // Wraps the cause message. For example, an empty mac gives "invalid property value -
            // property: mac, cause: argument has an invalid length".
            throw new InvalidInputException((new StringBuilder())
                                                .append("invalid property value - property: mac, cause: ")
                                                .append(e.getMessage()).toString(), e);
        }
        // The wifi flag is read after the MAC, so a bad MAC is reported before a missing wifi
        // value.
        boolean wifi = doDecodeMandatoryBoolean(encoded, "wifi");

        return (new GwCfgNetInterfaceInfo(name, macAddr, wifi));
    }
}

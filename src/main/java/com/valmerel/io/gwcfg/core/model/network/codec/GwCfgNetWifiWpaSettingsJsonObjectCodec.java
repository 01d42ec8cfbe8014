/*
 * Converts WPA Wi-Fi settings to and from a JSON-style map. Encoding writes only non-empty fields,
 * so an empty string or a zero-length key leaves that map key out. The pre-shared key is written
 * as a hex string. Decoding reads all four keys as optional strings into a builder and turns the
 * psk text back into bytes; bad hex is reported as an InvalidInputException that names the
 * property.
 */
package com.valmerel.io.gwcfg.core.model.network.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wifi WPA network settings JSON object codec.
 */
public final class GwCfgNetWifiWpaSettingsJsonObjectCodec extends AbstractGwCfgJsonObjectCodec {

    @Override
    protected void doEncode(final Object obj, final LinkedHashMap map) throws CodecException {
        final GwCfgNetWifiWpaSettings settings = (GwCfgNetWifiWpaSettings)obj;

        final String ssid = settings.getSsid();
        // An empty SSID counts as unset and is omitted. The fields below follow the same rule, so
        // an empty value comes back from a round trip as an absent key.
        if(!ssid.isEmpty()) {
            map.put("ssid", ssid);
        }

        final String securityType = settings.getSecurityType();
        if(!securityType.isEmpty()) {
            map.put("securityType", securityType);
        }

        final String passphrase = settings.getPassphrase();
        if(!passphrase.isEmpty()) {
            map.put("passphrase", passphrase);
        }

        final UBytes psk = settings.getPsk();
        if(psk.length() > 0) {
            // The key bytes are stored as text, produced by HexStringUtils from the raw byte
            // array.
            map.put("psk", HexStringUtils.ubyteArrToSimpleHexString(psk.toArray()));
        }
    }

    @Override
    protected Object doDecode(final Map map) throws CodecException {
        final GwCfgNetWifiWpaSettings.Builder settingsBldr = new GwCfgNetWifiWpaSettings.Builder();

        settingsBldr.setSsid(doDecodeOptionalString(map, "ssid"));
        settingsBldr.setSecurityType(doDecodeOptionalString(map, "securityType"));
        settingsBldr.setPassphrase(doDecodeOptionalString(map, "passphrase"));
        settingsBldr.setPsk(doDecodePsk(map));

        return settingsBldr.build();
    }

    // helpers

    private static UBytes doDecodePsk(final Map<String, Object> map) throws CodecException {
        final String pskStr = doDecodeOptionalString(map, "psk");
        // A missing psk property decodes to UBytes.EMPTY, not null. This mirrors the encoder,
        // which omits zero-length keys.
        if(pskStr == null) {
            return UBytes.EMPTY;
        }

        try {
            return UBytes.createFromPlainHexString(pskStr);
        }catch (final RuntimeException e) {
            throw new InvalidInputException(new StringBuilder(128)
                    .append("invalid property value ")
                    .append(" - property: ").append("psk")
                    .append(" - ").append(e.getMessage())
                    .toString(), e);
        }
    }

}

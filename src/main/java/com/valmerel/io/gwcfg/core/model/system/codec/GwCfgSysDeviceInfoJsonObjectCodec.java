/*
 * Converts GwCfgSysDeviceInfo to and from a map with the keys hostname, image, kernelVersion and
 * hwModel. Every field is written even when it is empty, and every key is read as mandatory.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * System device information JSON object codec.
 */
public final class GwCfgSysDeviceInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec {

    @Override
    protected void doEncode(final Object obj, final LinkedHashMap map) throws CodecException {
        final GwCfgSysDeviceInfo deviceInfo = (GwCfgSysDeviceInfo)obj;

        // The builder rejects null, so these getters never return null and all four keys always
        // get a string value.
        map.put("hostname", deviceInfo.getHostname());
        map.put("image", deviceInfo.getImage());
        map.put("kernelVersion", deviceInfo.getKernelVersion());
        map.put("hwModel", deviceInfo.getHwModel());
    }

    @Override
    protected Object doDecode(final Map map) throws CodecException {
        final GwCfgSysDeviceInfo.Builder deviceInfoBldr = new GwCfgSysDeviceInfo.Builder();

        // Each mandatory string goes through a builder setter, which throws
        // IllegalArgumentException if it is given null.
        deviceInfoBldr.setHostname(doDecodeMandatoryString(map, "hostname"));
        deviceInfoBldr.setImage(doDecodeMandatoryString(map, "image"));
        deviceInfoBldr.setKernelVersion(doDecodeMandatoryString(map, "kernelVersion"));
        deviceInfoBldr.setHwModel(doDecodeMandatoryString(map, "hwModel"));

        return deviceInfoBldr.build();
    }

}

/*
 * Converts system time info into a map of nowTs, tzShortName and uptimeTs, and back. Both
 * timestamps go through one shared GwCfgTimestampNumberCodec. On encode it turns each timestamp
 * into its long value; on decode it builds a range-checked GwCfgTimestamp. The timezone name stays
 * a plain string.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysTimeInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * System time information JSON object codec.
 */
public final class GwCfgSysTimeInfoJsonObjectCodec extends AbstractGwCfgJsonObjectCodec {

    /**
     * Created once in the constructor and reused for both timestamp fields on every encode and
     * decode call.
     */
    private final GwCfgTimestampNumberCodec tsNumberCodec;

    public GwCfgSysTimeInfoJsonObjectCodec() {
        super();
        this.tsNumberCodec = new GwCfgTimestampNumberCodec();
    }

    @Override
    protected void doEncode(final Object obj, final LinkedHashMap map) throws CodecException {
        final GwCfgSysTimeInfo timeInfo = (GwCfgSysTimeInfo)obj;

        map.put("nowTs", this.tsNumberCodec.encode(timeInfo.getNowTs()));
        map.put("tzShortName", timeInfo.getTzShortName());
        map.put("uptimeTs", this.tsNumberCodec.encode(timeInfo.getUptimeTs()));
    }

    @Override
    protected Object doDecode(final Map map) throws CodecException {
        // The result is cast to GwCfgTimestamp, the type the timestamp number codec decodes to.
        final GwCfgTimestamp nowTs = (GwCfgTimestamp)doDecodeMandatoryNumberValue(map, "nowTs", this.tsNumberCodec);
        final String tzShortName = doDecodeMandatoryString(map, "tzShortName");
        final GwCfgTimestamp uptimeTs = (GwCfgTimestamp)doDecodeMandatoryNumberValue(map, "uptimeTs", this.tsNumberCodec);
        return new GwCfgSysTimeInfo(nowTs, tzShortName, uptimeTs);
    }

}

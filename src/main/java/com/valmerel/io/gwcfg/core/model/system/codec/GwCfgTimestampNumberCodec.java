/*
 * Converts between GwCfgTimestamp and a JSON number. Encoding returns the held long. Decoding
 * takes longValue() of the incoming number and builds a timestamp, and turns its unsigned 32-bit
 * range failure into an InvalidInputException.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonNumberCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;

/**
 * {@link GwCfgTimestamp} Number codec.
 */
public final class GwCfgTimestampNumberCodec extends AbstractGwCfgJsonNumberCodec<GwCfgTimestamp> {

    /**
     * Default constructor.
     */
    public GwCfgTimestampNumberCodec() {
        super();
    }

    @Override
    protected GwCfgTimestamp doDecode(final Number num) throws CodecException {
        return toTimestamp(num);
    }

    @Override
    protected Long doEncode(final Object obj) throws CodecException {
        return ((GwCfgTimestamp)obj).getValue();
    }

    // helpers

    private static GwCfgTimestamp toTimestamp(final Number num) throws CodecException {
        try {
            // For a Double, longValue() drops the fraction, so 12.9 becomes 12. A value such as -1
            // or 4294967296 then fails the range check.
            return new GwCfgTimestamp(num.longValue());
        }catch (final IllegalArgumentException e) {
            // Rewrapping makes bad input show up as a codec error instead of an
            // IllegalArgumentException.
            throw new InvalidInputException(e);
        }
    }

}

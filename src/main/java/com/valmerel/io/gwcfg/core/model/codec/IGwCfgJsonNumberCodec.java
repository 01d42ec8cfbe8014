package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Interface for codecs that encode/decode JSON numbers.
 * <pre>
 * Encoding: <code>Object (source) -&gt; Number (target)</code>
 * Decoding: <code>Number (source) -&gt; Object (target)</code>
 * </pre>
 *
 * @see com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonNumberCodec
 */
public interface IGwCfgJsonNumberCodec extends ISimpleCodec<Object,Object> {
}

package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Interface for codecs that encode/decode JSON arrays.
 * <pre>
 * Encoding: <code>Object[] (source) -&gt; List&lt;Object&gt; (target)</code>
 * Decoding: <code>List&lt;Object&gt; (source) -&gt; Object[] (target)</code>
 * </pre>
 */
public interface IGwCfgJsonArrayCodec extends ISimpleCodec<Object,Object> {
}

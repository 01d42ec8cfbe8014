package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Interface for codecs that encode/decode JSON objects.
 * <pre>
 * Encoding: <code>T (source) -&gt; Map&lt;String,Object&gt;/JSON object (target)</code>
 * Decoding: <code>Map&lt;String,Object&gt;/JSON object (source) -&gt; T (target)</code>
 * </pre>
 *
 * @param <T> Type of the decoded object
 * @see com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec
 */
public interface IGwCfgJsonObjectCodec<T> extends ISimpleCodec<T,Object> {
}

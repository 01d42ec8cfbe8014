package com.valmerel.iclc.io.codec.base64;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * A base 64 decoder.
 *
 * @see com.valmerel.iclc.io.codec.base64.impl.DefaultBase64Decoder
 * @see Base64CodecConstants
 */
public interface IBase64Decoder {

    /**
     * Decodes base 64 text.
     *
     * @param encoded the encoded text, in the form the implementation expects; must not be
     * {@code null}
     * @return the decoded bytes
     * @throws IllegalArgumentException if {@code encoded==null}
     * @throws CodecException if the text is no valid base 64 data
     */
    Object decode(Object encoded) throws IllegalArgumentException, CodecException;
}

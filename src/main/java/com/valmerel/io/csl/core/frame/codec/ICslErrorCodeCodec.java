/*
 * Fixed-size codec contract for CSL error codes, implemented in two bytes by
 * DefaultCslErrorCodeCodec.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.io.csl.core.frame.CslErrorCode;

public interface ICslErrorCodeCodec extends IFixedSizeDataCodec<CslErrorCode>
{

}

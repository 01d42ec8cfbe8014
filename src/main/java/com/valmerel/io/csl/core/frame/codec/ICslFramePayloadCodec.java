/*
 * Codec contract for frame payloads that also computes how much raw data fits under a size limit.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csl.core.frame.CslFramePayload;

public interface ICslFramePayloadCodec extends ISimpleDataCodec<CslFramePayload>
{

  int calcMaxRawPayloadDataSize(int maxTotalSize)
    throws IllegalArgumentException;

}

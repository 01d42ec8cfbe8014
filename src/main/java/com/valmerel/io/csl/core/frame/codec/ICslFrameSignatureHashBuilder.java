/*
 * Contract for frame signatures: how much payload fits beside one under a size limit, building one
 * from a payload, and checking a payload against a received one.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.utils.lang.array.UBytes;

public interface ICslFrameSignatureHashBuilder
{

  int calcMaxPayloadDataSize(int maxTotalSize)
    throws IllegalArgumentException;

  UBytes create(UBytes payload)
    throws IllegalArgumentException, CodecException;

  void verify(UBytes payload,
    UBytes checksum)
    throws IllegalArgumentException, InvalidChecksumException,
    CodecException;

}

/*
 * Turns plain frames into ciphered, signed frames and back, and works out how much raw payload
 * fits a given frame size. encode enciphers the payload unless it is empty, builds a ciphered
 * header from the core header, the header codec's protocol version and the ciphered payload
 * length, encodes that header, and signs the header bytes followed by the payload bytes. decode
 * checks the signature over that same byte sequence before it deciphers anything. The header
 * codec, payload codec and signature builder are set once at construction and used by every call.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.exception.CslInvalidFramePayloadDataException;

/**
 * Frame codec of one crypto session: the payload is enciphered with the session payload codec, and
 * the header bytes followed by the ciphered payload bytes are signed with the session signature
 * builder. An empty payload (neither data, salt nor padding) is sent as no payload bytes at all.
 */
public final class DefaultCslFrameCodec
  implements
    ICslFrameCodec
{

  private final DefaultCslCipheredFrameHeaderCodec headerCodec;
  private final DefaultCslFramePayloadCodec payloadCodec;
  private final DefaultCsl2FrameSignatureCipherMacHashBuilder signatureBuilder;

  public DefaultCslFrameCodec(
    DefaultCslCipheredFrameHeaderCodec headerCodec,
    DefaultCslFramePayloadCodec payloadCodec,
    DefaultCsl2FrameSignatureCipherMacHashBuilder signatureBuilder)
    throws IllegalArgumentException
  {
    // All three collaborators are checked here, so encode, decode and the size calculation can use
    // them without null checks.
    if(headerCodec == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(payloadCodec == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(signatureBuilder == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    this.headerCodec = headerCodec;
    this.payloadCodec = payloadCodec;
    this.signatureBuilder = signatureBuilder;
  }

  @Override
  public final int calcMaxRawPayloadDataSize(int maxFrameSize)
    throws IllegalArgumentException
  {
    // The signed part (header and payload) may take what the signature leaves; the header is
    // taken off that, and the payload codec takes off salt and padding.
    int maxSignedDataSize = signatureBuilder.calcMaxPayloadDataSize(
      maxFrameSize);
    int maxPayloadDataSize = maxSignedDataSize
      - headerCodec.getEncodedSize();
    // A frame too small for even the header gives a negative value; for example, 6 bytes of signed
    // space and an 8-byte header give -2, which is rejected.
    if(maxPayloadDataSize < 0)
    {
      throw new IllegalArgumentException(
        "min frame size underrun: " + maxFrameSize);
    }
    return payloadCodec.calcMaxRawPayloadDataSize(maxPayloadDataSize);
  }

  @Override
  public final CslCipheredFrame encode(CslFrame frame)
    throws IllegalArgumentException, CodecException
  {
    if(frame == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    CslFramePayload payload = frame.getPayload();
    UBytes payloadData;
    // The payload codec requires a salt of exactly one block, so an all-empty payload must skip it
    // and is sent as zero bytes.
    if(isEmpty(payload))
    {
      payloadData = UBytes.EMPTY;
    }
    else
    {
      payloadData = UBytes.createUnsafe(payloadCodec.encode(payload));
    }
    CslCipheredFrameHeader header;
    try
    {
      // A payload length the ciphered header does not accept is rethrown as InvalidInputException,
      // so callers see a codec failure, not an argument error.
      header = new CslCipheredFrameHeader(frame.getHeader(),
        headerCodec.getSupportedProtocolVersion(),
        payloadData.length());
    }
    catch(IllegalArgumentException e)
    {
      throw new InvalidInputException("invalid payload size", e);
    }
    UBytes headerData = UBytes.createUnsafe(headerCodec.encode(header));
    // The signature covers the encoded header bytes rather than the header object, so decode can
    // check exactly the bytes that arrive.
    UBytes signatureData = signatureBuilder.create(
      concat(headerData, payloadData));
    return new CslCipheredFrame(header, headerData, payloadData,
      signatureData);
  }

  @Override
  public final CslFrame decode(CslCipheredFrame frame)
    throws IllegalArgumentException, CodecException
  {
    if(frame == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    // The signature is checked first, so no payload is deciphered from a forged frame.
    signatureBuilder.verify(
      concat(frame.getHeaderData(), frame.getPayloadData()),
      frame.getSignatureData());
    CslFramePayload payload;
    // Zero payload bytes decode to salt, data and padding all empty, the mirror of encode's empty
    // case; the payload codec would reject fewer than two blocks.
    if(frame.getPayloadDataSize() == 0)
    {
      payload = new CslFramePayload(UBytes.EMPTY, UBytes.EMPTY,
        UBytes.EMPTY);
    }
    else
    {
      try
      {
        payload = payloadCodec.decode(frame.getPayloadData());
      }
      catch(CodecException e)
      {
        // Payload decoding failures come out as CslInvalidFramePayloadDataException, with the
        // original exception as the cause.
        throw new CslInvalidFramePayloadDataException(e);
      }
    }
    // Only the core header is kept; the protocol version and payload length from the ciphered
    // header are not part of the result.
    return new CslFrame(frame.getHeader().getCoreHeader(), payload);
  }

  /**
   * Empty only when salt, raw data and padding all have zero length; a payload with salt but no
   * data still goes through the payload codec.
   */
  private static boolean isEmpty(CslFramePayload payload)
  {
    return (payload.getRawDataSize() == 0)
      && (payload.getSaltDataSize() == 0)
      && (payload.getPaddingDataSize() == 0);
  }

  private static UBytes concat(UBytes data1, UBytes data2)
  {
    // The encoder is sized to the exact sum of both lengths, so the result is header bytes
    // followed by payload bytes with nothing in between.
    DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(
      data1.length() + data2.length());
    encoder.addByteArr(data1);
    encoder.addByteArr(data2);
    return encoder.getUBytesArr();
  }
}

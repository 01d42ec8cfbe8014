/*
 * Splits a ciphered frame into header, payload and signature bytes and joins them back. Decoding
 * reads the fixed-size header through the header codec, takes as many payload bytes as the header
 * states, and treats every remaining byte as the signature. Encoding writes the frame's stored raw
 * header bytes rather than re-encoding the header. Before writing, it checks that their size
 * matches the header codec and, optionally, that their content matches the header object. It also
 * checks that the payload length matches the header.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameTypeException;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameVersionException;

import java.util.Arrays;

public final class DefaultCslCipheredFrameCodec
  extends AbstractStrictDataCodec<CslCipheredFrame>
  implements
    ICslCipheredFrameCodec
{

  private final DefaultCslCipheredFrameHeaderCodec headerCodec;
  /**
   * When true, encoding re-encodes the header and requires the result to equal the stored header
   * bytes; on by default.
   */
  private boolean checkEncodedHeader = true;

  public DefaultCslCipheredFrameCodec(
    DefaultCslCipheredFrameHeaderCodec headerCodec)
    throws IllegalArgumentException
  {
    this.headerCodec = headerCodec;
  }

  public final void setCheckEncodedHeader(boolean checkEncodedHeader)
  {
    this.checkEncodedHeader = checkEncodedHeader;
  }

  @Override
  protected final AbstractSimplePojo doDecode(
    DefaultByteArrDecoder decoder)
    throws CodecException
  {
    return decodeFrame(decoder);
  }

  private CslCipheredFrame decodeFrame(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    int headerSize = headerCodec.getEncodedSize();
    // Fails before reading when fewer bytes than the fixed header size remain.
    doAssertBytesAvailable(decoder, headerSize);
    UBytes headerUBytes = decoder.readUBytes(headerSize);
    CslCipheredFrameHeader header;
    // Version and type errors become InvalidInputException with the original as cause, as do other
    // codec errors, which also get the raw header in the message; runtime errors are reported as
    // internal failures.
    try
    {
      header = headerCodec.decode(headerUBytes);
    }
    catch(UnsupportedCslFrameTypeException | UnsupportedCslFrameVersionException e)
    {
      throw new InvalidInputException(e);
    }
    catch(CodecException e)
    {
      throw new InvalidInputException(
        "invalid header: " + headerUBytes, e);
    }
    catch(RuntimeException e)
    {
      throw new CodecException(
        "internal error while decoding header", e);
    }
    UBytes payload;
    // A zero payload size skips the length check and yields an empty payload.
    if(header.getPayloadSize() > 0)
    {
      int available = decoder.getRemaining();
      if(header.getPayloadSize() > available)
      {
        // Reports the needed and available sizes; for example, a header giving 40 payload bytes
        // with only 30 left fails here.
        throw new IncompleteInputDataException(
          "incomplete payload - ",
          header.getPayloadSize(), available);
      }
      payload = decoder.readUBytes(header.getPayloadSize());
    }
    else
    {
      payload = UBytes.EMPTY;
    }
    // everything after the payload is the signature
    UBytes signatureData = decoder.readUBytes(
      decoder.getRemaining());
    return new CslCipheredFrame(header, headerUBytes,
      payload, signatureData);
  }

  @Override
  protected final void doEncode(Object obj,
    DefaultByteArrEncoder encoder)
    throws CodecException
  {
    CslCipheredFrame cslFrame = (CslCipheredFrame)obj;
    CslCipheredFrameHeader header = cslFrame.getHeader();
    int headerSize = cslFrame.getHeaderDataSize();
    // Header data of the wrong length is rejected before any byte is written.
    if(headerSize != headerCodec.getEncodedSize())
    {
      throw new InvalidInputException(
        "invalid header data size - exp: "
          + headerCodec.getEncodedSize()
          + "; got: " + headerSize);
    }
    UBytes headerData = cslFrame.getHeaderData();
    if(checkEncodedHeader)
    {
      byte[] expectedHeader = headerCodec.encode(header);
      // Compared byte by byte, so any difference, including the CRC byte, fails the encode.
      if(!Arrays.equals(expectedHeader, headerData.toArray()))
      {
        throw new InvalidInputException(
          "header encoding mismatch");
      }
    }
    if(cslFrame.getPayloadDataSize() != header.getPayloadSize())
    {
      throw new InvalidInputException(
        "payload length mismatch - exp: "
          + header.getPayloadSize() + "; got: "
          + cslFrame.getPayloadDataSize());
    }
    UBytes payload = cslFrame.getPayloadData();
    UBytes signature = cslFrame.getSignatureData();
    // Output order of header, payload, then signature matches the read order of decodeFrame.
    encoder.addByteArr(headerData);
    encoder.addByteArr(payload);
    encoder.addByteArr(signature);
  }
}

/*
 * Encodes and decodes the 8-byte ciphered frame header: one flags byte, then session id, payload
 * size and taNumber as 16-bit values in the CSL default byte order, then one CRC byte over the
 * first seven. Decoding checks the CRC first, then the reserved flag bit, then the protocol
 * version against the single supported one, then the frame type, and builds the header objects
 * last. Encoding packs the same fields in the same order and appends the CRC computed over the
 * bytes already written.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameTypeException;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameVersionException;

import java.util.Arrays;

public final class DefaultCslCipheredFrameHeaderCodec
  extends AbstractFixedSizeDataCodec<CslCipheredFrameHeader>
  implements ICslCipheredFrameHeaderCodec
{
  protected static final EByteOrder BYTE_ORDER = CslCodecConstants.DEFAULT_BYTE_ORDER;

  protected final CslProtocolVersion supportedProtocolVersion;
  /**
   * Must produce a 1-byte hash, checked in the constructor, to fill the last header byte.
   */
  protected final CachedCrc8HashBuilder headerHashBuilder;

  /**
   * When false, decoding compares the trailing CRC byte with one computed over the first seven
   * bytes.
   */
  private boolean ignoreChecksum = false;

  public DefaultCslCipheredFrameHeaderCodec(
    CslProtocolVersion supportedProtocolVersion,
    CachedCrc8HashBuilder headerHashBuilder)
    throws IllegalArgumentException
  {
    // 1 flags byte + three 2-byte fields + 1 CRC byte = 8.
    super(8);
    if(supportedProtocolVersion == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(headerHashBuilder == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    this.supportedProtocolVersion = supportedProtocolVersion;
    if(headerHashBuilder.getHashSize() != 1)
    {
      throw new IllegalArgumentException("invalid hash builder");
    }
    this.headerHashBuilder = headerHashBuilder;
  }

  @Override
  public final CslProtocolVersion getSupportedProtocolVersion()
  {
    return supportedProtocolVersion;
  }

  @Override
  protected final Object doDecode(
    DefaultByteArrDecoder decoder)
    throws CodecException
  {
    return decodeHeader(decoder);
  }

  private CslCipheredFrameHeader decodeHeader(
    DefaultByteArrDecoder decoder)
    throws CodecException
  {
    // flags: bits 0-2 version, bit 3 response, bit 4 RFU, bits 5-7 frame type
    int value = decoder.readUInt8();
    int sessionId = decoder.readUInt16(BYTE_ORDER);
    int payloadSize = decoder.readUInt16(BYTE_ORDER);
    int taNumber = decoder.readUInt16(BYTE_ORDER);

    if(!ignoreChecksum)
    {
      // processed is 7 here; the decoder is rewound so those bytes can be read back as the CRC
      // input, and the next read then returns the stored checksum byte.
      int processed = decoder.getProcessed();
      decoder.reset();
      byte[] rawData = decoder.readByteArr(processed);
      byte[] checksum = decoder.readByteArr(1);
      byte[] expectedChecksum = headerHashBuilder.create(rawData);
      if(!Arrays.equals(checksum, expectedChecksum))
      {
        throw new InvalidChecksumException(
          "expected: " + HexStringUtils.ubyteArrToHexString(
            expectedChecksum)
            + ", got: " + HexStringUtils.ubyteArrToHexString(
              checksum));
      }
    }

    // Bit 4 (value 16) is reserved and must be zero; it is checked after the CRC, so a corrupt
    // header reports a checksum error first.
    if((value & 16) != 0)
    {
      throw new InvalidInputException("flags RFU bit set!");
    }

    // Only an exact version match is accepted; a mismatch raises
    // UnsupportedCslFrameVersionException, which the ciphered frame codec turns into
    // InvalidInputException.
    CslProtocolVersion protocolVersion = new CslProtocolVersion(value & 7);
    if(protocolVersion.compareTo(supportedProtocolVersion) != 0)
    {
      throw new UnsupportedCslFrameVersionException(
        supportedProtocolVersion,
        protocolVersion);
    }

    boolean isResponse;
    int intType;
    ECslFrameType type;
    ArgUtils.assertInRange(3, 0, 31);
    isResponse = (value & 8) != 0;
    // Example: flags 106 (0b01101010) give version 2, response set, reserved bit clear and type 3.
    intType = value >> 5 & 7;
    try
    {
      // Unknown type values are reported with their numeric value through
      // UnsupportedCslFrameTypeException.
      type = ECslFrameType.parse((byte)intType);
    }
    catch(IllegalArgumentException e)
    {
      throw new UnsupportedCslFrameTypeException(intType);
    }
    try
    {
      CslFrameHeader minHeader = new CslFrameHeader(isResponse,
        type,
        new CslSessionID(sessionId),
        new CslTaNumber(taNumber));
      return new CslCipheredFrameHeader(minHeader,
        protocolVersion,
        payloadSize);
    }
    catch(IllegalArgumentException e)
    {
      throw new InvalidInputException(
        "invalid value: " + e.getMessage(), e);
    }
  }

  @Override
  protected final void doEncode(Object obj,
    DefaultByteArrEncoder encoder)
    throws CodecException
  {
    CslCipheredFrameHeader header = (CslCipheredFrameHeader)obj;
    // Only headers of the supported version can be encoded, matching the decode check.
    if(!supportedProtocolVersion.equals(header.getProtocolVersion()))
    {
      throw new InvalidInputException(
        "unsupported header version: " + header);
    }
    int value = header.getProtocolVersion().getValue() & 7;
    if(header.isResponse())
    {
      ArgUtils.assertInRange(3, 0, 31);
      value |= 8;
    }
    ECslFrameType type = header.getType();
    if(type == null)
    {
      throw new InvalidInputException("no frame type set");
    }
    // Example: version 2, response and type 3 give 2 | 8 | 96 = 106.
    value |= (type.getValue() & 7) << 5;
    encoder.addUInt8(value & 255);
    encoder.addUInt16(header.getSessionId().getValue(),
      BYTE_ORDER);
    encoder.addUInt16(header.getPayloadSize(), BYTE_ORDER);
    encoder.addUInt16(header.getTaNumber().getValue(),
      BYTE_ORDER);
    // The CRC covers exactly the seven bytes written so far, the same range decodeHeader checks.
    byte[] checksum = headerHashBuilder.create(
      encoder.getBytes());
    if(checksum == null || checksum.length != 1)
    {
      throw new CodecException(
        "internal error: unexpected hash");
    }
    encoder.addByteArr(checksum);
  }

}

/*
 * Turns a CsrFrame into bytes and back. The header is written by the fixed-size header codec;
 * then, only when the payload is non-empty, the payload bytes follow, trailed by a two-byte CRC16
 * computed over them. Decoding reads the header first and uses its payload length to learn how
 * many bytes follow and whether a checksum is present. The header codec and the CRC builder are
 * injected, typically by DefaultCsrFrameCodecFactory, and are kept for the codec's lifetime.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.io.hash.impl.CachedCrc16HashBuilder;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;

/**
 * Default {@link ICsrFrameCodec} implementation.
 */
public final class DefaultCsrFrameCodec extends AbstractStrictDataCodec<CsrFrame> implements ICsrFrameCodec
{

	protected final CachedCrc16HashBuilder payloadHashBuilder;
	protected final DefaultCsrHeaderCodec headerCodec;
	
	//*****************************************************************************************************************
	
	public DefaultCsrFrameCodec(final DefaultCsrHeaderCodec headerCodec, 
			final CachedCrc16HashBuilder payloadHashBuilder) throws IllegalArgumentException
	{
		// The CRC builder must produce exactly two bytes, which is the checksum trailer size that
		// both encode and decode assume.
		if (payloadHashBuilder == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		// payload CRC is 2 bytes long
		if (payloadHashBuilder.getHashSize() != 2)
		{
			throw new IllegalArgumentException("invalid hash builder");
		}
		
		this.payloadHashBuilder = payloadHashBuilder;
		this.headerCodec = headerCodec;
	}

	//*****************************************************************************************************************
	
	@Override
	public final int calcMaxPayloadDataSize(final int frameDataSize) throws IllegalArgumentException
	{
		if (frameDataSize < 0)
		{
			throw new IllegalArgumentException("argument out of range (>=0)");
		}
		
		// Subtracts the header size plus the two CRC bytes from the available frame size; with a
		// 6-byte header and 64 bytes of frame data the result is 64 - 8 = 56, while any size under
		// 8 throws.
		final int headerSize = headerCodec.getEncodedSize();
		final int minPla = headerSize + 2;
		final int result = frameDataSize - minPla;
		if (result < 0)
		{
			throw new IllegalArgumentException("min frame data size underrun - exp(min): " + minPla
					+ "; got: " + frameDataSize);
		}
		else
		{
			return result;
		}
	}
	
	@Override
	protected final void doEncode(final Object umObj, final DefaultByteArrEncoder byteEnc) throws CodecException
	{
		final CsrFrame frame = (CsrFrame) umObj;
		final CsrHeader header = frame.getHeader();
		final UBytes payloadData = frame.getPayloadData();
		final int payloadLength = header.getPayloadLength();
		// Rejects frames whose header length disagrees with the actual payload, because the
		// decoder relies on the header to know how many bytes to read.
		if (payloadLength != payloadData.length())
		{
			throw new InvalidInputException("payload length mismatch"); 
		}
		
		//encode header:
		final byte[] headerBytes = headerCodec.encode(header);
		byteEnc.addByteArr(headerBytes);
		
		// Empty payloads carry no CRC, which matches the decode shortcut that returns without
		// reading one.
		if (payloadData.length() != 0)
		{
			//calculate payload hash:
			final byte[] payloadChecksum = payloadHashBuilder.create(payloadData);
			if ((payloadChecksum == null) || (payloadChecksum.length != 2))
			{
				throw new CodecException("internal error: unexpected hash");
			}
			
			//encode payload data + appended checksum:
			byteEnc.addByteArr(payloadData);
			byteEnc.addByteArr(payloadChecksum);
		}
	}
	
	@Override
	protected final AbstractSimplePojo doDecode(final DefaultByteArrDecoder byteDec) throws CodecException
	{
		final int headerSize = headerCodec.getEncodedSize();
		// Ensures the whole header is present before decoding; the header codec then checks the
		// header's own CRC8.
		doAssertBytesAvailable(byteDec, headerSize);
		
		final byte[] headerBytes = byteDec.readByteArr(headerSize);
		final CsrHeader header = headerCodec.decode(headerBytes);
		
		final int payloadLength = header.getPayloadLength();
		
		if (payloadLength == 0)
		{
			//optimization for empty frames:
			return new CsrFrame(header, UBytes.EMPTY);
		}
		else
		{
			// The payload plus its two CRC bytes must be available; for example, a header length
			// of 3 requires 5 further bytes.
			doAssertBytesAvailable(byteDec, payloadLength + 2);

			final UBytes payloadData = byteDec.readUBytes(payloadLength);
			final byte[] payloadCrc = byteDec.readByteArr(2);
			
			// The CRC is verified before the frame is built, so a corrupted payload raises
			// InvalidChecksumException instead of being returned.
			if (!payloadHashBuilder.verify(payloadData, payloadCrc))
			{
				throw new InvalidChecksumException("payload CRC mismatch");
			}
			
			return new CsrFrame(header, payloadData);
		}
	
	}
	
}

/*
 * Encodes and decodes the fixed six-byte header: a flags byte, a class id byte, a command id byte,
 * a two-byte payload length in the inherited BYTE_ORDER, and a CRC8 over those first five bytes.
 * Decoding verifies the CRC before interpreting any field. It then validates the flags and ids and
 * rebuilds the header through CsrHeader.Builder.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrHeaderCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default {@link ICsrHeaderCodec} implementation.
 */
public final class DefaultCsrHeaderCodec extends AbstractFixedSizeDataCodec<CsrHeader> implements ICsrHeaderCodec
{
	protected final CachedCrc8HashBuilder headerHashBuilder;
	
	//*****************************************************************************************************************
	
	public DefaultCsrHeaderCodec(final CachedCrc8HashBuilder headerHashBuilder) throws IllegalArgumentException
	{
		// header: flags, class id, cmd id, payload length (2 bytes), CRC8
		super(6);
		if (headerHashBuilder == null)
		{
			throw new IllegalArgumentException("'null' argument");
		}
		// The checksum trailer is one byte, so the CRC builder must produce exactly one byte.
		if (headerHashBuilder.getHashSize() != 1)
		{
			throw new IllegalArgumentException("invalid hash builder");
		}
		
		this.headerHashBuilder = headerHashBuilder;
	}

	//*****************************************************************************************************************
	
	@Override
	protected final void doEncode(final Object headerObj, final DefaultByteArrEncoder byteEnc) throws CodecException
	{
		final CsrHeader header = (CsrHeader) headerObj;
		
		//encode (header) flags:
		int flags = 0;
		// Flag bits are 1 for response, 2 for busy and 4 for error; for example, a response
		// carrying an error encodes as 0x05.
		if (header.isResponse())
		{
			ArgUtils.assertInRange(0, 0, 31);
			flags |= 1;
		}

		if (header.isBusy())
		{
			ArgUtils.assertInRange(1, 0, 31);
			flags |= 2;
		}

		if (header.isError())
		{
			ArgUtils.assertInRange(2, 0, 31);
			flags |= 4;
		}

		byteEnc.addUInt8(flags & 0xFF);
		byteEnc.addUInt8(header.getClassId().getValue());
		byteEnc.addUInt8(header.getCmdId().getValue());
		byteEnc.addUInt16(header.getPayloadLength(), BYTE_ORDER);

		// Hashes the bytes accumulated in the encoder, which are the five fields written above, so
		// the CRC8 covers every header byte except itself.
		final byte[] headerChecksum = headerHashBuilder.create(byteEnc.getBytes());
		if ((headerChecksum == null) || (headerChecksum.length != 1))
		{
			throw new CodecException("internal error: unexpected hash");
		}
		else
		{
			byteEnc.addByteArr(headerChecksum);
		}
	}
	
	@Override
	protected final CsrHeader doDecode(final DefaultByteArrDecoder byteDec) throws CodecException
	{
		final int flags = byteDec.readUInt8();
		final int classIdCode = byteDec.readUInt8();
		final int cmdIdCode = byteDec.readUInt8();
		final int payloadLength = byteDec.readUInt16(BYTE_ORDER);
		
		// re-read the header fields as raw bytes for the CRC check:
		final int processed = byteDec.getProcessed();
		// getProcessed gives the count of field bytes just consumed (five), and the reset lets
		// those same bytes be read again as raw bytes for the checksum, followed by the CRC byte
		// itself.
		byteDec.reset();
		final byte[] headerBytes = byteDec.readByteArr(processed);
		final byte[] headerCrc = byteDec.readByteArr(1);
		
		// Checking the CRC first means that damaged input reports a checksum error rather than a
		// misleading invalid-flag or invalid-id error.
		if (!headerHashBuilder.verify(headerBytes, headerCrc))
		{
			throw new InvalidChecksumException("CRC mismatch");
		}
		
		final CsrHeader.Builder headerBuilder = new CsrHeader.Builder();

		// decode flags:
		if ((flags & 0xF8) != 0)
		{
			// Bits 3 to 7 are reserved and must be zero; for example, 0x09 is rejected, while 0x07
			// sets all three flags.
			throw new InvalidInputException("flags RFU bit(s) set!");
		}
		else
		{
			ArgUtils.assertInRange(0, 0, 31);
			headerBuilder.setResponse((flags & 1) != 0);
			ArgUtils.assertInRange(1, 0, 31);
			headerBuilder.setBusy((flags & 2) != 0);
			ArgUtils.assertInRange(2, 0, 31);
			headerBuilder.setError((flags & 4) != 0);
		}
		
		// Any IllegalArgumentException from building the ids or setting the length is rewrapped as
		// InvalidInputException, so the failure stays within the codec's exceptions.
		try
		{
			// decode frame info:
			headerBuilder.setCmdId(new CsrCmdId(cmdIdCode));
			headerBuilder.setClassId(new CsrClassId(classIdCode));
			headerBuilder.setPayloadLength(payloadLength);
		}
		catch (final IllegalArgumentException e)
		{
			throw new InvalidInputException("invalid value", e);
		}

		return headerBuilder.build();
	}
}

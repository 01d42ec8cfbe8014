/*
 * Encodes and decodes a crypto session request as a 16-bit unsigned crypto system ID followed by
 * optional extra bytes. No length is written for the extra bytes: decoding takes all input left
 * after the ID, so the request must end its buffer. For example, four input bytes give an ID from
 * the first two and two bytes of extra data, while exactly two bytes give a request without extra
 * data. The encoded length is 2 plus the extra data length.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;

public final class DefaultCslCryptoSessionRequestCodec extends AbstractSimpleDataCodec<CslCryptoSessionRequest> implements
	ICslCryptoSessionRequestCodec {
	/**
	 * Used for both writing and reading the ID, so both directions agree on byte order.
	 */
	private static final EByteOrder DEFAULT_BYTE_ORDER = CslCodecConstants.DEFAULT_BYTE_ORDER;

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		return decodeCryptoSessionRequest(decoder);
	}

	@Override
	protected final void doEncode(final Object data, final DefaultByteArrEncoder encoder) throws CodecException {
		// The cast relies on data being a CslCryptoSessionRequest.
		final CslCryptoSessionRequest request = (CslCryptoSessionRequest) data;

		// Add the cryptographic system ID value
		{
			final int sysIdValue = request.getCryptoSystemID().getValue();
			encoder.addUInt16(sysIdValue, DEFAULT_BYTE_ORDER);
		}

		// With no extra data only the two ID bytes are written, which decoding turns back into a
		// request without extra data.
		if (request.hasAddRequestData()) {
			encoder.addByteArr(request.getAddRequestData());
		}
	}

	// =========================================================================
	// Private methods
	// =========================================================================

	private static CslCryptoSessionRequest decodeCryptoSessionRequest(final DefaultByteArrDecoder decoder)
		throws CodecException {
		// Ensure that the underlying data provider provides at least two
		// bytes; these two byte hold the value of the cryptographic system id,
		// an unsigned 16-bit value
		doAssertBytesAvailable(decoder, 2);

		// Assigned inside the try so that an IllegalArgumentException from the read or from the
		// CslCryptoSystemID constructor becomes an InvalidInputException.
		final CslCryptoSystemID cryptoSystemID;
		try {
			final int sysIdValue = decoder.readUInt16(DEFAULT_BYTE_ORDER);
			cryptoSystemID = new CslCryptoSystemID(sysIdValue);
		} catch (final IllegalArgumentException iax) {
			throw new InvalidInputException(iax);
		}

		final CslCryptoSessionRequest result;
		// Zero remaining bytes chooses the constructor without extra data instead of passing an
		// empty array.
		if ((decoder.getRemaining() > 0)) {
			// More (i.e. optional additional request specific) bytes are
			// available, use them as well.
			final UBytes addRequestData = decoder.readUBytes(decoder.getRemaining());
			// readUBytes reads all remaining bytes, leaving the decoder empty after this call.
			result = new CslCryptoSessionRequest(cryptoSystemID, addRequestData);
		} else {
			result = new CslCryptoSessionRequest(cryptoSystemID);
		}
		return result;
	}
}

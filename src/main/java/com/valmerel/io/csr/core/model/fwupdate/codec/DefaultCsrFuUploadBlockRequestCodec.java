/*
 * Encodes and decodes a variable-length upload-block request: 8 bytes of handle, offset and data
 * length, all in big-endian payload order, followed by exactly that many data bytes. The total
 * size depends on the block, so decoding first checks the fixed part and then checks the length
 * against what is left.
 */
package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Upload-block request: handle (unsigned 16-bit), offset (unsigned 32-bit), data length (unsigned
 * 16-bit) and the block data. The fields before the data take {@link #HEADER_SIZE} bytes.
 *
 * @see CsrFuUploadBlockRequest
 */
public final class DefaultCsrFuUploadBlockRequestCodec extends AbstractSimpleDataCodec<CsrFuUploadBlockRequest> {

    /** Size of the fields in front of the block data: 2 + 4 + 2 bytes. */
    public static final int HEADER_SIZE = 2 + 4 + 2;

    public DefaultCsrFuUploadBlockRequestCodec() {
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        final CsrFuUploadBlockRequest request = (CsrFuUploadBlockRequest) obj;
        // The data is fetched once, so the length field and the bytes written both come from the
        // same block.
        final UBytes data = request.getData();
        encoder.addUInt16(request.getHandle().getValue(), DefaultCsrModelCodecFactory.BYTE_ORDER);
        encoder.addUInt32(request.getOffset(), DefaultCsrModelCodecFactory.BYTE_ORDER);
        // Handle 1, offset 512 and 4 data bytes encode as 00 01 00 00 02 00 00 04 followed by
        // those 4 bytes, 12 bytes in all.
        encoder.addUInt16(data.length(), DefaultCsrModelCodecFactory.BYTE_ORDER);
        encoder.addByteArr(data);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // The check confirms that all fixed fields are present before any of them is read.
        doAssertBytesAvailable(decoder, HEADER_SIZE);
        final CsrFuHandle handle = new CsrFuHandle(decoder.readUInt16(DefaultCsrModelCodecFactory.BYTE_ORDER));
        final long offset = decoder.readUInt32(DefaultCsrModelCodecFactory.BYTE_ORDER);
        final int dataLength = decoder.readUInt16(DefaultCsrModelCodecFactory.BYTE_ORDER);

        // The length field must match the bytes that follow it exactly.
        if (decoder.getRemaining() != dataLength) {
            throw new InvalidInputException("data length mismatch - exp: " + dataLength + "; got: "
                    + decoder.getRemaining());
        }
        // With a length of 0, the check above leaves nothing to read, so UBytes.EMPTY is returned
        // directly.
        final UBytes data = (dataLength == 0) ? UBytes.EMPTY : decoder.readUBytes(dataLength);
        try {
            // Constructor rejections become InvalidInputException, so bad wire data is reported as
            // a codec error.
            return new CsrFuUploadBlockRequest(handle, offset, data);
        } catch (final IllegalArgumentException e) {
            throw new InvalidInputException(e);
        }
    }

}

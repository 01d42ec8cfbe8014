/*
 * Encodes and decodes the fixed 5-byte init-upload request: the file type byte, then the image
 * length as an unsigned 32-bit number in the payload byte order (big-endian). Decoding reads the
 * fields in the same order that encoding writes them.
 */
package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Init-upload request: file type (1 byte) followed by the image length (unsigned 32-bit).
 *
 * @see CsrFuInitUploadRequest
 */
public final class DefaultCsrFuInitUploadRequestCodec extends AbstractFixedSizeDataCodec<CsrFuInitUploadRequest> {

    public DefaultCsrFuInitUploadRequestCodec() {

        // One byte of file type plus four bytes of image length, which matches what doEncode
        // writes.
        super(1 + 4);
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        final CsrFuInitUploadRequest request = (CsrFuInitUploadRequest) obj;
        encoder.addUInt8(request.getFileType().getValue());
        // For file type 3 and image length 70000 (0x00011170), the bytes are 03 00 01 11 70.
        encoder.addUInt32(request.getImageLength(), DefaultCsrModelCodecFactory.BYTE_ORDER);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        final CsrFuFileType fileType = new CsrFuFileType(decoder.readUInt8());
        final long imageLength = decoder.readUInt32(DefaultCsrModelCodecFactory.BYTE_ORDER);
        // Only the request constructor can reject the decoded values. Its IllegalArgumentException
        // is rethrown as InvalidInputException, so bad wire data is reported as a codec error.
        try {
            return new CsrFuInitUploadRequest(fileType, imageLength);
        } catch (final IllegalArgumentException e) {
            throw new InvalidInputException(e);
        }
    }

}

package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Decodes an IFB raw firmware file into the firmware image that a firmware update uploads.
 * <p>
 * The IFB container is decoded by {@link DefaultIfbRawFileDecoder}; its comments are dropped and
 * only the firmware data is returned.
 *
 * @see com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory#createFuIfbRawFirmwareDecoder()
 */
public final class DefaultCsrFuIfbRawFirmwareDecoder {

    /** Decoder of the IFB container. */
    protected final DefaultIfbRawFileDecoder ifbRawFileDecoder;

    public DefaultCsrFuIfbRawFirmwareDecoder() {

        this(new DefaultIfbRawFileDecoder());
    }

    /**
     * @param ifbRawFileDecoder decoder of the IFB container
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrFuIfbRawFirmwareDecoder(final DefaultIfbRawFileDecoder ifbRawFileDecoder)
            throws IllegalArgumentException {

        if (null == ifbRawFileDecoder) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.ifbRawFileDecoder = ifbRawFileDecoder;
    }

    /**
     * @param ifbFileData content of an IFB file
     * @return the firmware image carried by the file, never empty
     * @throws IllegalArgumentException in case of illegal argument
     * @throws CodecException if the data is no valid IFB file or carries no firmware data
     */
    public final UBytes decode(final UBytes ifbFileData) throws IllegalArgumentException, CodecException {

        if (null == ifbFileData) {
            throw new IllegalArgumentException("'null' argument");
        }

        final IfbRawFile rawFile = ifbRawFileDecoder.decode(ifbFileData);
        final UBytes fwData = rawFile.getFwData();
        // An upload needs at least one byte of image.
        if ((null == fwData) || (fwData.length() == 0)) {
            throw new InvalidInputException("no firmware data");
        }
        return fwData;
    }

}

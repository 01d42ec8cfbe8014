package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.number.UInt16Codec;
import com.valmerel.iclc.io.codec.number.UInt8Codec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.frame.codec.ICsrHeaderCodec;
import com.valmerel.io.csr.core.model.device.codec.DefaultCsrFirmwareIdCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuFileTypeCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuHandleCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuIfbRawFirmwareDecoder;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuInitUploadRequestCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuUploadBlockRequestCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrClassIdCodec;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec;

/**
 * Creates the codecs of the CSR payload models. Every call returns a new codec instance.
 *
 * @see com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory
 */
public final class DefaultCsrModelCodecFactory {

    /** Byte order of multi-byte payload fields; the same as the frame header's. */
    public static final EByteOrder BYTE_ORDER = ICsrHeaderCodec.BYTE_ORDER;

    public DefaultCsrModelCodecFactory() {
    }

    /**
     * @param classId class whose error codes the codec handles
     * @return error code codec bound to the class
     * @throws IllegalArgumentException in case of illegal argument
     */
    public final DefaultCsrErrorCodeCodec createErrorCodeCodec(final CsrClassId classId) throws IllegalArgumentException {

        return new DefaultCsrErrorCodeCodec(classId);
    }

    /**
     * @return unsigned 8-bit integer codec
     */
    public final UInt8Codec createUInt8Codec() {

        return new UInt8Codec();
    }

    /**
     * @return unsigned 16-bit integer codec in {@link #BYTE_ORDER}
     */
    public final UInt16Codec createUInt16Codec() {

        return new UInt16Codec(BYTE_ORDER);
    }

    /**
     * @return codec of an array of unsigned 8-bit integers
     */
    public final CsrSimpleArrayCodec<Integer> createUInt8ArrayCodec() {

        return new CsrSimpleArrayCodec<Integer>(Integer.class, new UInt8Codec());
    }

    /**
     * @return raw bytes codec
     */
    public final CsrUBytesCodec createUBytesCodec() {

        return new CsrUBytesCodec();
    }

    /**
     * @return string codec
     */
    public final CsrStringCodec createStringCodec() {

        return new CsrStringCodec();
    }

    /**
     * @return codec of an array of class IDs
     */
    public final CsrSimpleArrayCodec<CsrClassId> createClassIdArrayCodec() {

        return new CsrSimpleArrayCodec<CsrClassId>(CsrClassId.class, new DefaultCsrClassIdCodec());
    }

    /**
     * @return firmware ID codec
     */
    public final DefaultCsrFirmwareIdCodec createFirmwareIdCodec() {

        return new DefaultCsrFirmwareIdCodec();
    }

    /**
     * @return codec of an array of firmware IDs
     */
    public final CsrSimpleArrayCodec<Integer> createFirmwareIdArrayCodec() {

        return new CsrSimpleArrayCodec<Integer>(Integer.class, new DefaultCsrFirmwareIdCodec());
    }

    /**
     * @return codec of an array of firmware update file types
     */
    public final CsrSimpleArrayCodec<CsrFuFileType> createFuFileTypeArrayCodec() {

        return new CsrSimpleArrayCodec<CsrFuFileType>(CsrFuFileType.class, new DefaultCsrFuFileTypeCodec());
    }

    /**
     * @return firmware update handle codec
     */
    public final DefaultCsrFuHandleCodec createFuHandleCodec() {

        return new DefaultCsrFuHandleCodec();
    }

    /**
     * @return {@link CsrFuInitUploadRequest} codec
     */
    public final DefaultCsrFuInitUploadRequestCodec createFuInitUploadRequestCodec() {

        return new DefaultCsrFuInitUploadRequestCodec();
    }

    /**
     * @return upload-block request codec
     */
    public final DefaultCsrFuUploadBlockRequestCodec createFuUploadBlockRequestCodec() {

        return new DefaultCsrFuUploadBlockRequestCodec();
    }

    /**
     * @return decoder of IFB raw firmware files
     */
    public final DefaultCsrFuIfbRawFirmwareDecoder createFuIfbRawFirmwareDecoder() {

        return new DefaultCsrFuIfbRawFirmwareDecoder();
    }

}

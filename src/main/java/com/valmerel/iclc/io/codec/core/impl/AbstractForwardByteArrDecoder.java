/*
 * Implements each typed read as a call to ByteArrDecoderSupport at the current index, followed by
 * advancing index by the bytes consumed. The support call runs first, so a failed read throws
 * before index moves and the position is unchanged. A zero-length read returns an empty result
 * without moving the index.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * A decoder for a byte array.
 */
public abstract class AbstractForwardByteArrDecoder extends AbstractByteArrDecoder {
    
    @Override
    public final boolean readBool() throws IndexOutOfBoundsException {
        // Consumes one byte; any nonzero value reads as true.
        boolean tmp = ByteArrDecoderSupport.readBool(data, index);
        index++;
        return tmp;
    }
    
    @Override
    public final byte[] readByteArr(int length) throws IllegalArgumentException, IndexOutOfBoundsException {
        byte[] tmp = ByteArrDecoderSupport.readByteArr(data, index, length);
        index+=length;
        return tmp;
    }
    
    @Override
    public final UBytes readUBytes(int length) throws IllegalArgumentException, IndexOutOfBoundsException {
        byte[] tmp = ByteArrDecoderSupport.readByteArr(data, index, length);
        index+=length;
        // A zero-length read returns the shared UBytes.EMPTY constant instead of wrapping a new
        // array.
        if (tmp.length==0) {
            return UBytes.EMPTY;
        } else {
            return UBytes.createUnsafe(tmp);
        }
    }

    @Override
    public final int readInt8() throws IndexOutOfBoundsException {
        int tmp = ByteArrDecoderSupport.readInt8(data, index);
        index++;
        return tmp;
    }
    
    @Override
    public final int readUInt8() throws IndexOutOfBoundsException {
        int tmp = ByteArrDecoderSupport.readUInt8(data, index);
        index++;
        return tmp;
    }

    @Override
    public final int readUInt16(EByteOrder byteOrder) throws IndexOutOfBoundsException {
        // For bytes 0x12 0x34, BIG_ENDIAN gives 0x1234 and the other order gives 0x3412; either
        // way index moves by 2.
        int tmp = ByteArrDecoderSupport.readUInt16(data, index, byteOrder);
        index+=2;
        return tmp;
    }

    @Override
    public final long readUInt32(EByteOrder byteOrder) throws IndexOutOfBoundsException {
        long tmp = ByteArrDecoderSupport.readUInt32(data, index, byteOrder);
        index+=4;
        return tmp;
    }
    
    @Override
    public final String readString(int byteCount, Charset charset) throws IllegalArgumentException, IndexOutOfBoundsException {
        String tmp = ByteArrDecoderSupport.readString(data, index, byteCount, charset);
        // Index advances by the byte count, not by the number of decoded characters, which can
        // differ for multi-byte charsets.
        index+=byteCount;
        return tmp;
    }
}

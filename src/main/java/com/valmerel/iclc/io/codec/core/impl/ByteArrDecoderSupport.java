package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.nio.charset.Charset;

/**
 * Common decoding functionality.
 */
public final class ByteArrDecoderSupport {
    
    /** default char set */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    
    /**
     * Returns a boolean from one byte at the given index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of the desired byte
     * @return the boolean read from the provided source
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static boolean readBool(IBytes data, int index) throws IndexOutOfBoundsException {
        assertDataAvailable(data, index, 1);
        // Any nonzero byte reads as true, not only 1.
        return data.get(index)!=0;
    }

    /**
     * Returns the specified amount of bytes at the given index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of the first byte
     * @param length the amount of bytes to read; must be >=0
     * @return an array of the specified length or an empty array if 
     * {@code length==0}
     * @throws IllegalArgumentException if {@code data==null} or if
     * {@code length<0}
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static byte[] readByteArr(IBytes data, int index, int length) throws IllegalArgumentException, IndexOutOfBoundsException {
        // A length of 0 returns before the null and bounds check, so it succeeds even at the end
        // of the data.
        if (length < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        } else if (length==0) {
            return new byte[0];
        }
        
        assertDataAvailable(data, index, length);
        return data.toArray(index, length);
    }

    /**
     * Returns an int representation of the VM's signed byte at the given index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of interest
     * @return an int representation of the VM's signed byte
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static int readInt8(IBytes data, int index) throws IndexOutOfBoundsException {
        assertDataAvailable(data, index, 1);
        // Sign-extended, so 0xFF reads as -1.
        return data.get(index);
    }
    
    /**
     * Returns an int representation of the VM's unsigned byte at the given 
     * index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of interest
     * @return an int representation of the VM's unsigned byte
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static int readUInt8(IBytes data, int index) throws IndexOutOfBoundsException {
        assertDataAvailable(data, index, 1);
        // The mask keeps the range 0..255, so 0xFF reads as 255.
        return ((int)(data.get(index))) & 0xFF;
    }
    

    /**
     * Returns an int representation of the provided unsigned two bytes value at
     * the given index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of the first byte
     * @param byteOrder byte order; must not be {@code null}
     * @return an int representation of the provided unsigned two bytes value
     * @throws IllegalArgumentException if {@code data==null} or if
     * {@code byteOrder==null}
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static int readUInt16(IBytes data, int index, EByteOrder byteOrder) throws IndexOutOfBoundsException {
        // The byte order is checked before the bounds, so a null order throws
        // IllegalArgumentException even on short data.
        if (byteOrder==null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        assertDataAvailable(data, index, 2);
        int val = 0;
        // Big endian: bytes 0x12, 0x34 give 0x1234.
        if (byteOrder==EByteOrder.BIG_ENDIAN) {
            for (int i=0;i<2;i++) {
                val <<= 8;
                val |= data.get(index+i) & 0xFF;
            }
            
        } else {
            // Little endian takes the second byte first: bytes 0x12, 0x34 give 0x3412.
            for (int i=0;i<2;i++) {
                val <<= 8;
                val |= data.get(index+(1-i)) & 0xFF;
            }
        }
        
        return val;
    }

    /**
     * Returns a long representation of the provided unsigned four bytes value
     * at the given index.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of the first byte
     * @param byteOrder byte order; must not be {@code null}
     * @return a long representation of the provided unsigned four bytes value
     * @throws IllegalArgumentException if {@code data==null} or if
     * {@code byteOrder==null}
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static long readUInt32(IBytes data, int index, EByteOrder byteOrder) throws IndexOutOfBoundsException {
        if (byteOrder==null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        assertDataAvailable(data, index, 4);
        // A long accumulator keeps 0xFFFFFFFF as 4294967295 instead of a negative int.
        long val = 0;
        if (byteOrder==EByteOrder.BIG_ENDIAN) {
            for (int i=0;i<4;i++) {
                val <<= 8;
                val |= data.get(index+i) & 0xFF;
            }
            
        } else {
            // Little endian: bytes 0x01, 0x02, 0x03, 0x04 give 0x04030201.
            for (int i=0;i<4;i++) {
                val <<= 8;
                val |= data.get(index+(3-i)) & 0xFF;
            }
        }
        
        return val;
    }
    
    /**
     * Reads the specified byte amount to a string representation, using the
     * provided character set.
     * 
     * @param data source array; must not be {@code null}
     * @param index the index of the first byte
     * @param max the maximum amount of bytes to read; must be >=0
     * @param charset the character set used for decoding the string; 
     * UTF-8 will be used if {@code null} is provided
     * @return string representation of the provided byte array
     * @throws IllegalArgumentException if {@code data==null} or if {@code max<0}
     * @throws IndexOutOfBoundsException if the given index is out of array 
     * bounds
     */
    public static String readString(IBytes data, int index, int max, Charset charset) throws IllegalArgumentException, IndexOutOfBoundsException {
        // All max bytes are decoded, including zero bytes. A negative max throws
        // IllegalArgumentException here.
        assertDataAvailable(data, index, max);
        byte[] vals = data.toArray(index, max);
        // Malformed input is replaced with the charset's replacement character rather than
        // throwing.
        return new String(vals, charset==null?DEFAULT_CHARSET:charset);
    }
    
    /**
     *  Throws an exception if the given index is out of the array bounds
     *  
     * @param data source array; must not be {@code null}
     * @param index the index of the first byte
     * @param length amount of bytes which must be available; must be >=0
     * @throws IllegalArgumentException if {@code data==null} or if
     * {@code length<0}
     * @throws IndexOutOfBoundsException if the the given index is out of array
     * bounds
     */
    protected static void assertDataAvailable(IBytes data, int index, int length) throws IllegalArgumentException, IndexOutOfBoundsException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (length < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        } else if (index < 0 || data.length()-index-length < 0) {
            // The message reports the position the read would have reached.
            throw new IndexOutOfBoundsException("new index: " + (index+length) + "; max index: " + (data.length()-1));
        }
    }
}

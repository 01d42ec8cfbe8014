package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * An encoder for a byte array.
 */
public interface IByteArrEncoder {

    /**
     * Adds a boolean at the array end as one byte value.
     * The array length will be increased by 1.
     * @param val the boolean to add
     */
    void addBool(boolean val);

    /**
     * Adds the byte array at the array end.
     * The array length will be increased by {@code val.length}
     *
     * @param val array to add; must not be {@code null}
     * @throws IllegalArgumentException if {@code val==null}
     */
    void addByteArr(byte[] val) throws IllegalArgumentException;

    /**
     * Adds the byte array at the array end.
     * The array length will be increased by {@code val.length()}
     *
     * @param val array to add; must not be {@code null}
     * @throws IllegalArgumentException if {@code val==null}
     */
    void addByteArr(UBytes val) throws IllegalArgumentException;

    /**
     * Adds a signed byte at the array end.
     * The signed byte will be the VM's representation of the provided int.
     * The array length will be increased by 1.
     *
     * @param val value to add; must be in inclusive range: -128 (0x80) -
     * 127 (0x7F)
     * @throws IllegalArgumentException if the value is out of range
     */
    void addInt8(int val) throws IllegalArgumentException;

    /**
     * Adds an unsigned byte at the array end.
     * The array length will be increased by 1.
     *
     * @param val value to add; must be in inclusive range: 0 - 255 (0xFF)
     * @throws IllegalArgumentException if the value is out of range
     */
    void addUInt8(int val) throws IllegalArgumentException;

    /**
     * Adds an unsigned two bytes value at the array end according to byte order.
     * The array length will be increased by 2.
     *
     * @param val value to add; must be in inclusive range: 0 - 65535
     * (0xFFFF)
     * @param order byte order
     * @throws IllegalArgumentException if {@code order==null} or if the value
     * is out of range
     */
    void addUInt16(int val, EByteOrder order) throws IllegalArgumentException;

    /**
     * Adds an unsigned four bytes value at the array end according to byte
     * order.
     * The array length will be increased by 4.
     *
     * @param val value to add; must be in inclusive range: 0 - 4294967295
     * (0xFFFFFFFF)
     * @param order byte order
     * @throws IllegalArgumentException if {@code order==null} or if the value
     * is out of range
     */
    void addUInt32(long val, EByteOrder order) throws IllegalArgumentException;

    /**
     * Adds a string to the array end.
     * The array length will be increased by the amount of encoded bytes.
     *
     * @param val value to add; must not be {@code null}
     * @param charset the character set used for encoding the string;
     * UTF-8 will be used if {@code null} is provided
     * @throws IllegalArgumentException if {@code val==null}
     */
    void addString(String val, Charset charset) throws IllegalArgumentException;

    /**
     * Returns the bytes array.
     *
     * @return bytes array; may be empty but never {@code null}
     */
    byte[] getBytes();
    
    /**
     * Returns the bytes array.
     *
     * @return bytes array; may be empty but never {@code null}
     */
    UBytes getUBytesArr();
    
    /**
     * Returns the internally maintained array length.
     * 
     * @return the internally maintained array length.
     */
    int getLength();

    /**
     * Resets the array for reuse.
     * It does neither shrink the array nor fill any values.
     */
    void reset();
}

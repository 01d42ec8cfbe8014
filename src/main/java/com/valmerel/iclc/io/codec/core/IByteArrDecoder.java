package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * A decoder for a byte array.
 */
public interface IByteArrDecoder {
    
    /**
     * Skips the read index ahead the specified amount of bytes.
     * @param skipBy amount of bytes to skip ahead
     * @throws IllegalArgumentException if {@code skipBy<0}
     * @throws IndexOutOfBoundsException if the new read index is out of
     * array bounds
     */
    void skip(int skipBy) throws IllegalArgumentException, IndexOutOfBoundsException;
    
    /**
     * Moves the read index backwards the specified amount of bytes.
     * 
     * @param skipBy amount of bytes to move back
     * @throws IllegalArgumentException if {@code skipBy<0}
     * @throws IndexOutOfBoundsException if the calculated read index is out of
     * array bounds
     */
    void moveBackwards(int skipBy) throws IllegalArgumentException, IndexOutOfBoundsException;
    
    /**
     * Resets read index to 0.
     */
    void reset();
    
    /**
     * Resets read index to 0 and sets new data array for reading.
     * 
     * @param data data array; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null}
     */
    void reset(byte[] data) throws IllegalArgumentException;
    
    
    /**
     * Resets read index to 0 and sets new data array for reading.
     * 
     * @param data data array; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null}
     */
    void reset(IBytes data) throws IllegalArgumentException;
    
    /**
     * Returns the total amount of bytes available for reading.
     * 
     * @return total amount of bytes available for reading
     */
    int getTotal();
    
    /**
     * Returns the total amount of bytes already read.
     * 
     * @return total amount of bytes already read
     */
    int getProcessed();
    
    /**
     * Returns the total amount of bytes, which have not yet been read.
     * 
     * @return total amount of bytes, which have not yet been read
     */
    int getRemaining();
    
    /**
     * Returns a boolean from one byte.
     *
     * @return the boolean read from the provided source.
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    boolean readBool() throws IndexOutOfBoundsException;

    /**
     * Returns the specified amount of bytes from the current array position.
     * 
     * @param length the amount of bytes to get; must be >= 0
     * @return an array of the specified length
     * @throws IllegalArgumentException if {@code length<0}
     * @throws IndexOutOfBoundsException if the calculated read index is out of
     * array bounds
     */
    byte[] readByteArr(int length) throws IllegalArgumentException, IndexOutOfBoundsException;

    /**
     * Returns the specified amount of bytes from the current array position.
     * 
     * @param length the amount of bytes to get; must be >= 0
     * @return an array of the specified length
     * @throws IllegalArgumentException if {@code length<0}
     * @throws IndexOutOfBoundsException if the calculated read index is out of
     * array bounds
     */
    UBytes readUBytes(int length) throws IllegalArgumentException, IndexOutOfBoundsException;
    
    /**
     * Returns an int representation of the VM's signed byte at the current read
     * index.
     * 
     * @return an int representation of the VM's signed byte
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    int readInt8() throws IndexOutOfBoundsException;

    /**
     * Returns an int representation of the VM's unsigned byte at the current
     * read index.
     * 
     * @return an int representation of the VM's unsigned byte
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    int readUInt8() throws IndexOutOfBoundsException;

    /**
     * Returns an int representation of the provided unsigned two bytes value.
     * 
     * @return an int representation of the provided unsigned two bytes value
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    int readUInt16(EByteOrder order) throws IndexOutOfBoundsException;

    /**
     * Returns a long representation of the provided unsigned four bytes value.
     * 
     * @return a long representation of the provided unsigned four bytes value
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    long readUInt32(EByteOrder order) throws IndexOutOfBoundsException;
    
    /**
     * Reads the specified byte amount to a string representation, using the
     * provided character set.
     *
     * @param charset the character set used for decoding the string;
     * UTF-8 will be used if {@code null} is provided
     * @param length length of the string
     * @return string representation of the provided byte array
     * @throws IllegalArgumentException if {@code length<0}
     * @throws IndexOutOfBoundsException if the read index is out of array
     * bounds
     */
    String readString(int length, Charset charset) throws IllegalArgumentException, IndexOutOfBoundsException;
}

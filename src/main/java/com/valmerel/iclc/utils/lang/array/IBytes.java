package com.valmerel.iclc.utils.lang.array;

/**
 * Read-only view of a byte array.
 *
 * @see AbstractBytes
 * @see UBytes
 */
public interface IBytes {

    /**
     * Returns the byte at the given index.
     *
     * @param index the index; must be in range 0 .. {@code length()-1}
     * @return the byte
     * @throws IndexOutOfBoundsException if the index is out of bounds
     */
    byte get(int index) throws IndexOutOfBoundsException;

    /**
     * Returns the amount of bytes.
     *
     * @return the amount of bytes; 0 for an empty array
     */
    int length();

    /**
     * Returns a copy of all bytes.
     *
     * @return a new array; never {@code null}
     */
    byte[] toArray();

    /**
     * Returns a copy of the given range.
     *
     * @param offset index of the first byte; must be &gt;= 0
     * @param length amount of bytes; must be &gt;= 0
     * @return an array of {@code length} bytes
     * @throws IllegalArgumentException if {@code offset<0} or {@code length<0}
     * @throws IndexOutOfBoundsException if the range exceeds the bytes
     */
    byte[] toArray(int offset, int length) throws IllegalArgumentException, IndexOutOfBoundsException;

    /**
     * Copies the bytes into the destination array, starting at the given offset. Only as many
     * bytes as fit into the destination are copied.
     *
     * @param dstArr    destination array; must not be {@code null}
     * @param dstOffset index of the first byte written in {@code dstArr}; must be &gt;= 0
     * @throws IllegalArgumentException if {@code dstArr==null} or {@code dstOffset<0}
     * @throws IndexOutOfBoundsException if {@code dstOffset} is beyond the destination
     */
    void copyTo(byte[] dstArr, int dstOffset) throws IllegalArgumentException, IndexOutOfBoundsException;
}

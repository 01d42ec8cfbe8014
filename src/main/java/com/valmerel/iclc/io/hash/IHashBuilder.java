package com.valmerel.iclc.io.hash;

import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Builds and checks hashes over byte data held as UBytes, byte arrays or several separate parts.
 * getHashSize gives the size of what create produces.
 */
public interface IHashBuilder {
    /**
     * Indicates the size of the produced hash.
     * @return the size.
     * */
    public int getHashSize();

    /**
     * Creates the hash corresponding to the provided binary data.
     * @param data the intial data.
     * @return the produced hash.
     * @throws IllegalArgumentException when argument is invalid.
     * */
    public byte[] create(final UBytes data) throws IllegalArgumentException;

    /**
     * Creates the hash corresponding to the provided binary data.
     * @param data the intial data.
     * @return the produced hash.
     * @throws IllegalArgumentException when argument is invalid.
     * */
    public byte[] create(final byte[] data) throws IllegalArgumentException;

    /**
     * Creates the hash corresponding to the provided binary data.
     * Variant of {@link #create(byte[] data) create(byte[] data)} for data split
     * in noncontiguous parts.
     *
     * @param data is the ordered array collected from noncontinuous buffers.
     * @return the produced hash.
     * @throws IllegalArgumentException when argument is invalid like contains 'null' elements.
     * */
    public byte[] create(IBytes[] data) throws IllegalArgumentException;

	/**
	 * Multi-part form taking plain byte arrays, in the same way that create(IBytes[]) takes IBytes
	 * parts.
	 */
	byte[] create(byte[][] body) throws IllegalArgumentException;

    /**
     * Verifies that the given data corresponds to the expected hash value.
     * @param dataWithCrc the data to be checked, not <i>null</i>!
     * @param hash the expected hash value, not <i>null</i>!
     * @return true if the hash is valid, false otherwise.
     * @throws IllegalArgumentException when invalid.
     * */
    public boolean verify(UBytes dataWithCrc, byte[] hash) throws IllegalArgumentException;

    /**
     * Verifies that the given data corresponds to the expected hash value.
     * @param dataWithCrc the data to be checked, not <i>null</i>!
     * @param hash the expected hash value, not <i>null</i>!
     * @return true if the hash is valid, false otherwise.
     * @throws IllegalArgumentException when invalid.
     * */
    public boolean verify(byte[] dataWithCrc, byte[] hash) throws IllegalArgumentException;
}

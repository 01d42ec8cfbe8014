package com.valmerel.iclc.cipher.codec;

import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Cipher based MAC builder
 */
public interface ICipherMacBuilder extends ISimpleDataEncoder<byte[]> {

	/**
	 * Returns MAC size in bytes
	 */
	int getMacSize();
	
	
	/* -- encode() variants -- */
	
	byte[] encode(UBytes arg)
			throws IllegalArgumentException, CodecException;
	
	/**
	 * Encodes array of {@link UBytes}
	 */
	byte[] encode(UBytes[] args)
			throws IllegalArgumentException, CodecException;
	
}

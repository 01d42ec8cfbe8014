package com.valmerel.iclc.cipher.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

/**
 * <p>
 *  JCE Cipher based byte array encoder/decoder.
 * </p>
 */
public interface ICipherCodec extends ISimpleDataCodec<byte[]> {

	/**
	 * Encode
	 * @throws IllegalArgumentException
	 * @throws CodecException 
	 */
	byte[] encode(UBytes arg)
			throws IllegalArgumentException, CodecException;
	
	/**
	 * Returns cipher instance used by this codec
	 */
	Cipher getCipher();
	
	
	/**
	 * Returns algorithm parameters used by this codec
	 */
	AlgorithmParameters getAlgParams();
}

/*
 * Encrypts a byte array with a series of secret keys, feeding each round's output into the next,
 * and decrypts by running the same keys in reverse order. With keys {K1, K2}, encode yields
 * E_K2(E_K1(x)) and decode undoes it as D_K1(D_K2(y)). Both directions share one Cipher and one
 * set of algorithm parameters, re-initialising the cipher before every round, so calls on one
 * instance must not overlap. The UBytes and IBytes overloads only unwrap to arrays and delegate.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * Adapter for {@link SecretKey} encoder/decoder based on {@link Cipher}.
 * <p>
 *  Encodes with each key in turn and decodes in reverse key order.
 * </p>
 */
public final class MultipleRoundsSymmetricCipherCodec
		implements ICipherCodec {
	
	/* -- internal -- */
	
	private SecretKey[] secretKeys;
	private final Cipher cipher;
	private final AlgorithmParameters algParams;
	
	
	/* -- codec methods -- */
		
	@Override
	public final byte[] encode(UBytes arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		return encode(arg.toArray());
	}
	
	@Override
	public final byte[] encode(byte[] arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		byte[] ret = arg;
		// If the key array is empty the loop never runs and the input array itself is returned.
		for (int r=0; r<secretKeys.length; r++) {
			try {
				SecretKey sk = secretKeys[r];
				cipher.init(Cipher.ENCRYPT_MODE, sk, algParams);
				ret = cipher.doFinal(ret);
			}
			catch (IllegalBlockSizeException exc) {
				// A block-size failure means the input length does not suit the cipher, so it is
				// reported as bad input; other security errors, such as a key rejected by init,
				// become a plain CodecException.
				throw new InvalidInputException(exc);
			}
			catch (GeneralSecurityException exc) {
				throw new CodecException(exc);
			}
			catch (RuntimeException exc) {
				// The round is reported 1-based, so a failure on the second key reads 'r: 2'.
				throw new CodecException(""
						.concat("internal error - r: ")
						.concat(Integer.toString(r+1)),
						exc);
			}
		}		
		return ret;
	}
	
	@Override
	public final byte[] decode(byte[] arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		byte[] ret = arg;
		// Keys run from last to first so that each round undoes the matching encode round.
		for (int r=secretKeys.length-1; r>=0; r--) {
			try {
				SecretKey sk = secretKeys[r];
				cipher.init(Cipher.DECRYPT_MODE, sk, algParams);
				ret = cipher.doFinal(ret);
			}
			catch (IllegalBlockSizeException | BadPaddingException exc) {
				// On decode, a padding failure is treated as bad input just like a block-size
				// error.
				throw new InvalidInputException(exc);
			}
			catch (GeneralSecurityException exc) {
				throw new CodecException(exc);
			}
			catch (RuntimeException exc) {
				throw new CodecException(""
						.concat("internal error- r: ")
						.concat(Integer.toString(r+1)),
						exc);
			}
		}		
		return ret;
	}
	
	
	/**
	 * Creates instance of this class
	 * <p>
	 *  Note: <b>arg.clone()</b> is used for {@code secretKeys}
	 * </p> 
	 * @param cipher JCE cipher instance
	 * @param secretKeys secret-key array
	 * @param algParams add. algorithm parameters or 'null'
	 * @throws IllegalArgumentException one or more argument is invalid
	 */
	public MultipleRoundsSymmetricCipherCodec(Cipher cipher, 
			SecretKey[] secretKeys, AlgorithmParameters algParams)
			throws IllegalArgumentException {
		if (cipher==null) throw new IllegalArgumentException("'null' argument");
		ArgUtils.assertArrayNotNull(secretKeys);
		// clone() copies only the array, so later changes to the caller's array do not alter the
		// key order, while the key objects themselves are shared.
		this.secretKeys = secretKeys.clone();
		this.cipher = cipher;
		this.algParams = algParams;	
	}
	

	@Override
	public final Cipher getCipher() {
		return cipher;
	}
	
	@Override
	public final AlgorithmParameters getAlgParams() {
		return algParams;
	}


	@Override
	public final byte[] decode(IBytes arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		return decode(arg.toArray());
	}

}

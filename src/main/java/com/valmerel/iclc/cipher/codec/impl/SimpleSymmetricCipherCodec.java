/*
 * Encrypts and decrypts whole byte arrays in one step each, using a single secret key, a shared
 * Cipher and optional algorithm parameters fixed at construction. The cipher is re-initialised on
 * every call, so the same parameters are reused each time and calls on one instance must not
 * overlap. The UBytes and IBytes overloads only unwrap to arrays and delegate.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * Adapter for {@link SecretKey} encoder/decoder based on {@link Cipher}
 */
public final class SimpleSymmetricCipherCodec
		implements ICipherCodec {
	
	/* -- internal -- */
	
	private SecretKey secretKey;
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
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, algParams);
			return cipher.doFinal(arg);
		}
		catch (IllegalBlockSizeException exc) {
			// An input length the cipher cannot process is reported as bad input; other security
			// errors, such as a key or parameters rejected by init, become a CodecException.
			throw new InvalidInputException(exc);
		}
		catch (GeneralSecurityException exc) {
			throw new CodecException(exc);
		}
		catch (RuntimeException exc) {
			throw new CodecException("internal error", exc);
		}
	}
	
	@Override
	public final byte[] decode(byte[] arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, algParams);
			return cipher.doFinal(arg);
		}
		catch (IllegalBlockSizeException | BadPaddingException exc) {
			// On decode, a padding failure is treated as bad input alongside a block-size error.
			throw new InvalidInputException(exc);
		}
		catch (GeneralSecurityException exc) {
			throw new CodecException(exc);
		}
		catch (RuntimeException exc) {
			// Any unchecked exception from init or doFinal is wrapped, so it reaches the caller as
			// a CodecException.
			throw new CodecException("internal error", exc);
		}
	}
	
	
	/**
	 * Creates instance of this class
	 * @param cipher JCE cipher instance
	 * @param secretKey secret key
	 * @param algParams additional algorithm parameters or 'null'
	 * @throws IllegalArgumentException one or more argument is invalid
	 */
	public SimpleSymmetricCipherCodec(Cipher cipher, 
			SecretKey secretKey, AlgorithmParameters algParams)
			throws IllegalArgumentException {
		if (cipher==null) throw new IllegalArgumentException("'null' argument");
		if (secretKey==null) throw new IllegalArgumentException("'null' argument");
		// The key is stored as given, not copied; algParams may be null and is then passed to init
		// as null on every call.
		this.secretKey = secretKey;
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

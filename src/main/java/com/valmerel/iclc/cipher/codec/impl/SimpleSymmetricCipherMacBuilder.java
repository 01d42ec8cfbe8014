package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * Simple MAC builder based on {@link Cipher}: the MAC is the last
 * MAC-size bytes of the cipher output.
 */
public final class SimpleSymmetricCipherMacBuilder
		implements ICipherMacBuilder {
	
	/* -- internal -- */
	
	private SecretKey secretKey;
	private final Cipher cipher;
	private final AlgorithmParameters algParams;
	private final int macSize;
	
	
	/* -- codec methods -- */
		
		
	
	/**
	 * Creates instance of this class
	 * 
	 * @param cipher JCE cipher instance
	 * @param secretKey secret key
	 * @param algParams additional algorithm parameters or 'null'
	 * @throws IllegalArgumentException one or more argument is invalid
	 */
	public SimpleSymmetricCipherMacBuilder(Cipher cipher, 
			SecretKey secretKey, AlgorithmParameters algParams)
			throws IllegalArgumentException {
		// The MAC size equals the cipher block size. A cipher that reports block size 0 is
		// rejected by the range check.
		this(cipher, secretKey, algParams, getBlockSize(cipher));
	}
	
	private SimpleSymmetricCipherMacBuilder(Cipher cipher, 
			SecretKey secretKey, AlgorithmParameters algParams, int macSize)
			throws IllegalArgumentException {
		if (cipher==null) throw new IllegalArgumentException("'null' argument");
		if (secretKey==null) throw new IllegalArgumentException("'null' argument");
		if (macSize<=0) throw new IllegalArgumentException("argument out of range (>0)");
		
		this.secretKey = secretKey;
		this.cipher = cipher;
		this.algParams = algParams;
		this.macSize = macSize;
	}
	
	/**
	 * Returns block size of {@code cipher}, rejecting 'null'
	 */
	private static int getBlockSize(Cipher cipher)
			throws IllegalArgumentException {
		// Checked here because this(...) must come first in the constructor. Without it, a null
		// cipher would throw NullPointerException instead of IllegalArgumentException.
		if (cipher==null) throw new IllegalArgumentException("'null' argument");
		return cipher.getBlockSize();
	}
	

	@Override
	public final int getMacSize() {
		return macSize;
	}
	
	
	@Override
	public final byte[] encode(byte[] arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, algParams);
			// The MAC is the tail of the whole ciphertext. For example, a 16-byte block cipher
			// that pads 20 bytes to 32 yields bytes 16 to 31.
			byte[] encoded = cipher.doFinal(arg);
			// Keeps the copyOfRange start from going negative when the output is shorter than one
			// MAC.
			if (encoded.length<macSize) {
				throw new CodecException(""
						.concat("buffer underflow: ")
						.concat(Integer.toString(encoded.length)));
			}
			return Arrays.copyOfRange(encoded, 
					encoded.length-macSize, encoded.length);
		}
		catch (IllegalBlockSizeException exc) {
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
	public final byte[] encode(UBytes arg) 
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		return encode(arg.toArray());
	}
	
	@Override
	public final byte[] encode(UBytes[] args)
			throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(args);
		
		// all arguments are used
		int i;
		// args must hold only non-null elements.
		byte[][] args_a = new byte[args.length][];
		for (i=0; i<args.length; i++) {
			args_a[i] = args[i].toArray();
		}
		return encode(args_a);
	}
	
	private byte[] encode(byte[][] args)
			throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(args);
		try { 
			cipher.init(Cipher.ENCRYPT_MODE, this.secretKey, algParams);
			int i;
			IByteArrEncoder encoder = new DefaultByteArrEncoder(macSize);
			for (i=0; i<args.length; i++) {
				// Feeding the arrays through update before a single doFinal encrypts their
				// concatenation. The result therefore matches encoding the joined bytes in one
				// call.
				encoder.addByteArr(cipher.update(args[i]));
			}
			encoder.addByteArr(cipher.doFinal());
			byte[] encoded = encoder.getBytes();
			if (encoded.length<macSize) {
				throw new CodecException(""
						.concat("buffer underflow: ")
						.concat(Integer.toString(encoded.length)));
			}
			return Arrays.copyOfRange(encoded, 
					encoded.length-macSize, encoded.length);
		}
		catch (IllegalBlockSizeException exc) {
			throw new InvalidInputException(exc);
		}
		catch (GeneralSecurityException exc) {
			throw new CodecException(exc);
		}
		catch (RuntimeException exc) {
			throw new CodecException("internal error", exc);
		}
	}
	
	
}

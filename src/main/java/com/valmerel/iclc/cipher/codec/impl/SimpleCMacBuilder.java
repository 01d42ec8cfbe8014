/*
 * Computes a 16-byte CMAC with AES in ECB mode without padding, chaining each message block
 * through the cipher from a zero starting block. The factory obtains the two sub-keys from
 * CMacSupport and passes them to the private constructor, which keeps its own copies. Encode XORs
 * the last block with sub-key 1 when it is full, or pads it and XORs it with sub-key 2 otherwise.
 * The UBytes[] overload joins its pieces first, so the MAC equals that of their concatenation; the
 * shared Cipher is re-initialised on each encode, so calls must not overlap.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.CMacSupport;
import com.valmerel.iclc.cipher.CipherConstants;
import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * OMAC/CMAC builder
 */
public final class SimpleCMacBuilder implements ICipherMacBuilder {

	/**
	 * JCE cipher instance
	 */
	protected final Cipher cipher;

	/**
	 * Secret key
	 */
	protected final SecretKeySpec secretKey;
	
	
	/**
	 * Cipher block size
	 */
	protected final int cipherBlockSize;
	
	
	/**
	 * MAC size
	 */
	protected final int cmacSize;
	
	
	/**
	 * CMAC sub-key1
	 */
	protected final byte[] cmacSubKey1;
	
	
	/**
	 * CMAC sub-key2
	 */
	protected final byte[] cmacSubKey2;

	
	
	private SimpleCMacBuilder(Cipher cipher, SecretKeySpec secretKey,
			byte[] cmacSubKey1, byte[] cmacSubKey2) 
			throws IllegalArgumentException, GeneralSecurityException {
		if (cipher==null) throw new IllegalArgumentException("'null' argument");
		if (secretKey==null) throw new IllegalArgumentException("'null' argument");
		
		this.cipher = cipher;
		this.secretKey = secretKey;
		
		this.cipherBlockSize = cipher.getBlockSize();
		if (cipherBlockSize<=0) throw new IllegalArgumentException("invalid cipher");
		// A block under 16 bytes cannot supply the fixed 16-byte MAC, so such ciphers are
		// rejected; larger blocks are accepted and the MAC is cut from them later.
		if (cipherBlockSize<16) throw new IllegalArgumentException(""
				.concat("unsupported CMAC size: ")
				.concat(Integer.toString(16)));
		
		this.cmacSize = 16;
		
		ArgUtils.assertArraySize(cmacSubKey1, cipherBlockSize);
		ArgUtils.assertArraySize(cmacSubKey2, cipherBlockSize);
		// The sub-keys are cloned so the builder owns them, and later changes to the factory's
		// arrays cannot alter the MAC.
		this.cmacSubKey1 = cmacSubKey1.clone();
		this.cmacSubKey2 = cmacSubKey2.clone();
	}
	
	
	@Override
	public final int getMacSize() {
		return cmacSize;
	}
	
	
	/* -- encode() variants -- */
	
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
		
		// all arguments are concatenated
		int size = 0;
		// args must hold only non-null elements. The buffer is sized exactly to their
		// combined length.
		for (int i = 0; i<args.length; i++) {
			// Summing the lengths first lets the encoder be sized exactly; a null element fails
			// here with a NullPointerException.
			size += args[i].length();
		}
		IByteArrEncoder encoder = new DefaultByteArrEncoder(size);
		for (int i = 0; i<args.length; i++) {
			encoder.addByteArr(args[i]);
		}
		
		return encode(encoder.getBytes());
	}
	
	
	@Override
	public final byte[] encode(byte[] arg)
			throws IllegalArgumentException, CodecException {
		if (arg==null) throw new IllegalArgumentException("'null' argument");
		try { 
			cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
		}
		catch (GeneralSecurityException exc) {
			throw new CodecException(""
					.concat("failed to prepare encoding - ")
					.concat(String.valueOf(exc.getMessage())), 
					exc);
		}
		
		final int blockSize = this.cipherBlockSize;
		byte[] block = new byte[blockSize];
		byte[] prevBlock = new byte[blockSize];
		Arrays.fill(prevBlock, (byte) 0);
		
		// Empty input becomes one block of 0x80 followed by zeros. Passing sub-key 2 as the
		// previous block gives the same XOR as starting from the zero chaining value.
		if (arg.length==0) {
			Arrays.fill(block, (byte) 0);
			block[0] = (byte) 0x80;
			prevBlock = doEncodeBlock(this.cmacSubKey2, block);
		}
		else {
			for (int offset=0; offset<arg.length; offset += blockSize) {
				final int remaining = arg.length-offset;
				// Only blocks before the last are taken unchanged. With 16-byte blocks, 20 bytes
				// give a plain first block and a 4-byte tail, while 32 bytes give a plain block
				// and then a full last block XORed with sub-key 1.
				if (remaining>blockSize) {
					System.arraycopy(arg, offset, block, 0, blockSize);
				}
				else if (remaining==blockSize) {
					System.arraycopy(arg, offset, block, 0, blockSize);
					CipherUtils.doXorInline(block, this.cmacSubKey1);
				}
				else {
					// A short tail is padded with one 0x80 byte and then zeros, so 4 data bytes
					// fill positions 0-3 and 0x80 lands at position 4.
					Arrays.fill(block, (byte) 0);
					System.arraycopy(arg, offset, block, 0, remaining);
					block[remaining] = (byte) 0x80;
					CipherUtils.doXorInline(block, this.cmacSubKey2);
				}
				prevBlock = doEncodeBlock(prevBlock, block);
			}
		}
		
		final int macSize = this.cmacSize; 
		// With a 16-byte block the last cipher block is returned whole; a larger block is cut to
		// its first 16 bytes.
		if (macSize==blockSize) {
			return prevBlock;
		}
		else {
			return Arrays.copyOf(prevBlock, macSize);
		}
	}
	
	private byte[] doEncodeBlock(byte[] prevBlock, byte[] block)
			throws CodecException {
		try {
			// The XOR changes the block in place; with ECB and no padding, each doFinal encrypts
			// this one block on its own and leaves the cipher ready for the next.
			CipherUtils.doXorInline(block, prevBlock);
			return cipher.doFinal(block);
		}
		catch (GeneralSecurityException exc) {
			throw new CodecException(""
					.concat("failed to encode block - ")
					.concat(String.valueOf(exc.getMessage())),
					exc);
		}
	}

	
	
	/*
	 * static
	 */
	
	/**
	 * Creates instance of this class for {@code AES} {@code secretKey}
	 * 
	 * @param secretKey secret key
	 * @throws IllegalArgumentException one or more argument is invalid
	 * @throws GeneralSecurityException issuing provider/cryptographic service
	 */
	public static SimpleCMacBuilder createAesInstance(SecretKeySpec secretKey)
			throws IllegalArgumentException, GeneralSecurityException {
		// Only AES keys are accepted, with the name compared regardless of case; a null key fails
		// here with a NullPointerException.
		if (!"AES".equalsIgnoreCase(
				secretKey.getAlgorithm())) {
			throw new IllegalArgumentException(""
					.concat("invalid key type - ")
					.concat(secretKey.getAlgorithm()));
		}
		Cipher cipher = Cipher.getInstance(CipherConstants
				.createCipherTransformationName(
						"AES",
						"ECB",
						"NoPadding"));
		final byte[][] CMAC_SUB_KEYS = CMacSupport.calcCMacSubKeys(
				cipher, secretKey);
		return new SimpleCMacBuilder(cipher, secretKey, 
				CMAC_SUB_KEYS[0],
				CMAC_SUB_KEYS[1]);
	}
	
}

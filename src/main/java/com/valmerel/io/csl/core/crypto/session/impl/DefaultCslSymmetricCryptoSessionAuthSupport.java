/*
 * Derives per-session symmetric keys from handshake data and exposes encryption and decryption of
 * that data through a multi-round cipher codec. In initSessionKeyProvider, key-blocks 0 and 2 of
 * the handshake array are concatenated into a temporary key. That key encrypts the raw bytes of
 * the system payload and signature keys, and the results are stored as session keys in the
 * caller's provider. The cipher object and algorithm parameters both come from the handshake
 * codec. Each key-block must be exactly keySize/2 bytes long, so that two blocks form one
 * full-size key.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.codec.impl.MultipleRoundsSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslSymmetricCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DefaultCslSymmetricCryptoSessionAuthSupport implements ICslSymmetricCryptoSessionAuthSupport {
	
	protected final CslCryptoSystemID systemId;
	protected final MultipleRoundsSymmetricCipherCodec sessionHandshakeCipherCodec;
	protected final ICslCryptoKeyProvider cryptoSystemKeyProvider;
	protected final ICslDataGenerator randomDataGenerator;

	// key-block == (keySize/2) byte.
	// shData MUST consist of at least 3 key-blocks.
	protected final int keySize;
	/**
	 * Half of keySize, so two concatenated blocks give exactly keySize bytes; for example, keySize
	 * 32 gives 16-byte blocks.
	 */
	protected final int keyBlockSize;

	public DefaultCslSymmetricCryptoSessionAuthSupport(CslCryptoSystemID systemId, int keySize, CslRandomDataGenerator randomDataGenerator, MultipleRoundsSymmetricCipherCodec codec, ICslCryptoKeyProvider cryptoSystemKeyProvider) throws IllegalArgumentException {
		if (systemId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (keySize <= 0) {
			throw new IllegalArgumentException("argument out of range (>0)");
		}
		if (randomDataGenerator == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
		if (codec == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSystemKeyProvider == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.systemId = systemId;
		this.sessionHandshakeCipherCodec = codec;
		this.cryptoSystemKeyProvider = cryptoSystemKeyProvider;
		this.randomDataGenerator = randomDataGenerator;
		this.keySize = keySize;
		this.keyBlockSize = (keySize/2);
		// Integer division truncates, so an odd size is caught here: keySize 33 gives keyBlockSize
		// 16, and 16*2=32 differs from 33, so it is rejected.
		if (this.keySize != (this.keyBlockSize * 2)) {
			throw new IllegalArgumentException("invalid (odd) key size: " + keySize);
		}
	}
	
	@Override
	public final CslCryptoSystemID getSystemId() {
		return this.systemId;
	}
	
	@Override
	public final int getKeyBlockSize() {
		return this.keyBlockSize;
	}
	
	@Override
	public final ICslDataGenerator getRandomDataGenerator() {
		return this.randomDataGenerator;
	}

	@Override
	public final UBytes encryptShsData(UBytes encodeData) throws IllegalArgumentException, CodecException {
		// Delegates to the handshake codec; codec failures reach the caller as CodecException.
		return UBytes.createUnsafe(this.sessionHandshakeCipherCodec.encode(encodeData));
	}

	@Override
	public final UBytes decryptShsData(UBytes decodeData) throws IllegalArgumentException, CodecException {
		return UBytes.createUnsafe(this.sessionHandshakeCipherCodec.decode(decodeData));
	}
	
	/**
	 * Requires the array to hold at least blockNo+1 entries (blockNo 2 needs length 3 or more),
	 * and requires that entry to be non-null and exactly keyBlockSize long.
	 */
	private final void doVerifyKeyBlock(UBytes[] shData, int blockNo) throws CslCryptoException {
		if (shData.length < (blockNo+1)) {
			throw new CslCryptoException("incomplete shData - exp: " + (blockNo+1) + "; got: " + shData.length);
		}
		AbstractBytes kb = shData[blockNo];
		if (kb == null || kb.length() != this.keyBlockSize) {
			throw new CslCryptoException("invalid shData block: " + blockNo + " - " + shData[blockNo]);
		}
	}

	@Override
	public final void initSessionKeyProvider(UBytes[] shData, DefaultCslCryptoKeyProvider keyProvider) throws IllegalArgumentException, CslCryptoException {
		if (shData == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
	    	if (keyProvider == null) {
	    		throw new IllegalArgumentException("'null' argument");
	    	}
	    	
	    	// verify key-blocks 0 and 2 (== shData min.len. 3 blocks):
	    	this.doVerifyKeyBlock(shData, 0);
	    	// Block 1 is never read by this method; only blocks 0 and 2 feed the temporary key.
	    	this.doVerifyKeyBlock(shData, 2);

	    	// obtain system keys - to be initialized with session keys:
		Key systemKeySPLK = this.cryptoSystemKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD);
		// The raw encoded bytes of the system key are the plaintext that gets encrypted into the
		// session key.
		byte[] plainKeySPLK = systemKeySPLK.getEncoded();
		Key systemKeySSK = this.cryptoSystemKeyProvider.getKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE);
		byte[] plainKeySSK = systemKeySSK.getEncoded();
		
		Cipher keyCipher = this.sessionHandshakeCipherCodec.getCipher();
		AlgorithmParameters algPars = this.sessionHandshakeCipherCodec.getAlgParams();
		
		// concat fragments for the temporary session key:
		IByteArrEncoder session_key_fragment_concatenator = new DefaultByteArrEncoder(this.keySize);
		session_key_fragment_concatenator.addByteArr(shData[0]);
		session_key_fragment_concatenator.addByteArr(shData[2]);
		
		byte[] shskData = session_key_fragment_concatenator.getBytes();
		// The temporary key takes its algorithm name from the system payload key.
		SecretKeySpec sessionTempKey = new SecretKeySpec(shskData, systemKeySPLK.getAlgorithm());

		// initialize SPLK (session payload key):
		try {
			// The cipher is initialized with the temporary key and the codec's parameters before
			// encrypting; a failure here means putKey is never reached and SSK is not attempted.
			keyCipher.init(Cipher.ENCRYPT_MODE, sessionTempKey, algPars);
			byte[] keySPLKData = keyCipher.doFinal(plainKeySPLK);
			SecretKeySpec sessionKeySPLK = new SecretKeySpec(keySPLKData, systemKeySPLK.getAlgorithm());
			keyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, sessionKeySPLK);
		} catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init splk", e);
		}
		
		// initialize SSK (session signature key):
		try {
			// Initialized again with the same key and parameters, so SSK is encrypted under the
			// same settings as SPLK.
			keyCipher.init(Cipher.ENCRYPT_MODE, sessionTempKey, algPars);
			byte[] keySSKData = keyCipher.doFinal(plainKeySSK);
			SecretKeySpec sessionKeySSK = new SecretKeySpec(keySSKData, systemKeySPLK.getAlgorithm());
			keyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, sessionKeySSK);
		} catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init ssk", e);
		}
	}
}

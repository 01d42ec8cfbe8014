package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.cipher.codec.impl.SimpleCMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.CslEcdhUtils;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslEcdhCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.spec.SecretKeySpec;

/**
 * An ECDH (Elliptic Curve) based implementation of the interface
 * {@link ICslEcdhCryptoSessionAuthSupport} which uses the secp224r1 curve.
 * The shared secret is used to derive a key-derivation key (kdk) using the
 * given client- and server-random data pair.
 * The kdk is used to derive two symmetric keys for a CMAC/AES-128
 * payload and signature key.
 *
 * @see #initShsSymmetricKeyProvider(DefaultCslCryptoKeyProvider, UBytes, UBytes, UBytes)
 */
public final class DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport
		implements ICslEcdhCryptoSessionAuthSupport {

	private final CslCryptoSystemID systemId;

	private final ICslCryptoKeyProvider cryptoSystemKeyProvider;

	private final CslRandomDataGenerator randomDataGenerator;

	private final CslCryptoKd56cSettings kd56cSettings;

	/**
	 * Raw public key bytes, always 56 long once construction succeeds. That is two 28-byte
	 * secp224r1 coordinates.
	 */
	private final UBytes ecPublicKeyData;

	/**
	 * Creates an instance for the given arguments.
	 * Checks the given system key provider existence for
	 * {@link ECslCryptoKeyType#ASYMMETRIC_SHS_PRIVATE} (private-key)
	 * as well as {@link #getLocalPublicKeyData() local public key data}.
	 * Keeps the public key available for transfer.
	 *
	 * @param systemId the system ID
	 * @param randomDataGenerator the random data generator
	 * @param cryptoSystemKeyProvider the system key provider
	 * @param kd56cSettings the kd56c settings
	 *
	 * @throws IllegalArgumentException if any argument is missing (<code>null</code>)
	 * @throws CslCryptoKeyNotAvailableException if any of the EC keys is missing
	 * @throws IllegalArgumentException if the public key data size is not 56 bytes
	 */
	public DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport(
			CslCryptoSystemID systemId, CslRandomDataGenerator randomDataGenerator,
			ICslCryptoKeyProvider cryptoSystemKeyProvider, CslCryptoKd56cSettings kd56cSettings)
					throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		super();
		if (systemId == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (randomDataGenerator == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (cryptoSystemKeyProvider == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (kd56cSettings == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.systemId = systemId;
		this.cryptoSystemKeyProvider = cryptoSystemKeyProvider;
		this.randomDataGenerator = randomDataGenerator;
		this.kd56cSettings = kd56cSettings;
		// check existence of private-key and get public key data
		if (!cryptoSystemKeyProvider
				.containsPrivateKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE)) {
			throw new CslCryptoKeyNotAvailableException("type: " + ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE);
		}
		// Only the private key's presence is checked here; initShsSymmetricKeyProvider fetches it
		// again on every call.
		final PublicKey ecPublicKey = cryptoSystemKeyProvider
				.getPublicKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC);
		try {
			ecPublicKeyData = CslEcdhUtils.createPublicKeyRawData(ecPublicKey);
		}
		catch (IllegalArgumentException e) {
			// A public key that cannot be converted is reported as an unavailable key, not as a
			// bad argument.
			throw new CslCryptoKeyNotAvailableException(
					"invalid key: " + ECslCryptoKeyType.ASYMMETRIC_SHS_PUBLIC, e);
		}
		// A wrong size is an argument error, unlike the conversion failure above.
		if (ecPublicKeyData.length() != 56) {
			throw new IllegalArgumentException("invalid public key size: " + ecPublicKeyData.length());
		}
	}

	@Override
	public final CslCryptoSystemID getSystemId() {
		return systemId;
	}

	@Override
	public final CslRandomDataGenerator getRandomDataGenerator() {
		return randomDataGenerator;
	}

	@Override
	public final int getPublicKeyDataSize() {
		return ecPublicKeyData.length();
	}

	@Override
	public final UBytes getLocalPublicKeyData() {
		return ecPublicKeyData;
	}

	@Override
	public final void initShsSymmetricKeyProvider(DefaultCslCryptoKeyProvider shsKeyProvider,
			UBytes rpkData, UBytes rndC, UBytes rndS)
					throws IllegalArgumentException, CslCryptoException {
		if (rpkData == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The remote key must have the same 56-byte raw format as the local one.
		if (rpkData.length() != 56) {
			throw new IllegalArgumentException("invalid remote pk size: " + rpkData.length());
		}
		if (rndC == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// rndC and rndS are 8 bytes each because together they form the 16-byte AES-128 key for
		// the kdk CMAC.
		if (rndC.length() != 8) {
			throw new IllegalArgumentException("invalid rndC size: " + rndC.length());
		}
		if (rndS == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (rndS.length() != 8) {
			throw new IllegalArgumentException("invalid rndS size: " + rndS.length());
		}
		// calculate shared key secret
		final byte[] sharedSecretData;
		try {
			// Any runtime failure here, including a remote key that cannot be parsed, becomes a
			// CslCryptoException.
			sharedSecretData = CslEcdhUtils.generateSharedSecret(
					CslEcdhUtils.createSecp224r1PublicKey(rpkData),
					cryptoSystemKeyProvider.getPrivateKey(ECslCryptoKeyType.ASYMMETRIC_SHS_PRIVATE));
		}
		catch (RuntimeException e) {
			throw new CslCryptoException("failed to calculate shared secret", e);
		}
		// calculate kdk using CMAC/AES
		final byte[] kdkData = calcKeyDerivationKey(sharedSecretData, rndC, rndS);
		final byte[][] keyDerivationResult;
		try {
			keyDerivationResult = deriveKeys(kdkData);
		}
		catch (RuntimeException e) {
			throw new CslCryptoException("failed to derive keys", e);
		}
		// create keys and add them to the given key provider
		try {
			// Index 0 is the payload key and index 1 the signature key, matching counter values 0
			// and 1 in deriveKeys.
			final byte[] plKeyData = keyDerivationResult[0];
			final byte[] sigKeyData = keyDerivationResult[1];
			// create payload key
			final SecretKeySpec plKey;
			try {
				// since we are targeting an AES128 payload key, the key data
				// needs to have 16 bytes size
				ArgUtils.assertArraySize(plKeyData, 16);
				plKey = new SecretKeySpec(plKeyData, 0, plKeyData.length, "AES");
			}
			catch (IllegalArgumentException e) {
				throw new CslCryptoException("unexpected pl key data", e);
			}
			// create signature key
			final SecretKeySpec sigKey;
			try {
				// since we are targeting an CMAC/AES128 payload mac key, the
				// key data needs to have 16 bytes size
				ArgUtils.assertArraySize(sigKeyData, 16);
				sigKey = new SecretKeySpec(sigKeyData, 0, sigKeyData.length, "AES");
			}
			catch (IllegalArgumentException e) {
				throw new CslCryptoException("unexpected sig key data", e);
			}
			// put keys into provider
			shsKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, plKey);
			shsKeyProvider.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, sigKey);
		}
		catch (RuntimeException e) {
			throw new CslCryptoException("failed to init key provider", e);
		}
	}


	/**
	 * Derives the keys according to KDF108 from the given key derivation
	 * key and the configured label and context data.
	 *
	 * @param keyDerivationKey the key derivation key
	 *
	 * @return the derived keys
	 *
	 * @throws CslCryptoException if the operation fails
	 */
	private byte[][] deriveKeys(byte[] keyDerivationKey)
			throws CslCryptoException {
		// create cmac/aes/128 builder instance
		final ICipherMacBuilder cmac = createAes128CMacBuilder(keyDerivationKey);
		// calculate keys according to KDF108
		final byte[][] keys = new byte[2][];
		// Length field of the fixed input. With a 16-byte MAC it is 32, the total of both derived
		// keys, and it must fit the single byte addUInt8 writes.
		final int derivedKeySize = cmac.getMacSize() * 2;
		final IByteArrEncoder encoder = new DefaultByteArrEncoder();
		for (int i = 0, c = keys.length; i < c; i++) {
			// prepare cmac input data (fixed input data)
			encoder.reset();
			// Fixed input is label, 0x00 separator, context, length, counter. The reset above
			// makes each round start empty, and any change of order alters both keys.
			encoder.addByteArr(kd56cSettings.getKdf108LabelData());
			encoder.addUInt8(0);
			encoder.addByteArr(kd56cSettings.getKdf108ContextData());
			encoder.addUInt8(derivedKeySize);
			// The counter is the only field that varies, so each round yields a distinct key.
			encoder.addUInt8(i);
			final byte[] cmacInputData = encoder.getBytes();
			try {
				// perform cmac
				keys[i] = cmac.encode(cmacInputData);
			}
			catch (CodecException e) {
				throw new CslCryptoException("failed to derive key: " + i, e);
			}
		}
		return keys;
	}

	/**
	 * Example: an 8-byte rndC appended with an 8-byte rndS gives the 16-byte key asserted in
	 * createAes128CMacBuilder.
	 */
	private static byte[] calcKeyDerivationKey(byte[] sharedKeyData, UBytes rndC, UBytes rndS)
			throws CslCryptoException {
		// create cmac/aes/128 builder instance using rndC | rndS
		final ICipherMacBuilder cmac = createAes128CMacBuilder(
				ArrayUtils.append(rndC.toArray(), rndS.toArray()));
		try {
			return cmac.encode(sharedKeyData);
		}
		catch (CodecException e) {
			throw new CslCryptoException("failed to calculate kdk", e);
		}
	}

	/**
	 * Runtime failures such as a wrong key size and GeneralSecurityException from the CMAC setup
	 * are both reported as CslCryptoException.
	 */
	private static SimpleCMacBuilder createAes128CMacBuilder(byte[] keyData)
			throws CslCryptoException {
		try {
			// since we are targeting an AES128 cmac key the
			// key data needs to have 16 bytes size
			ArgUtils.assertArraySize(keyData, 16);
			// create cmac instance
			return SimpleCMacBuilder
					.createAesInstance(new SecretKeySpec(keyData, 0, keyData.length, "AES"));
		}
		catch (RuntimeException e) {
			throw new CslCryptoException("failed to init cmac builder", e);
		}
		catch (GeneralSecurityException e) {
			throw new CslCryptoException("failed to init cmac builder", e);
		}
	}

}

package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;

/**
 * An instance of this class provides information on an established
 * crypto session.
 */
public final class DefaultCslCryptoSessionInfo
		extends AbstractSimplePojo
		implements ICslCryptoSessionInfo {

	/** The crypto system ID. */
	protected final CslCryptoSystemID cryptoSystemID;

	/** The local public key data. */
	protected final UBytes localPublicKeyData;

	/** The remote public key data. */
	protected final UBytes remotePublicKeyData;


	/**
	 * Creates an instance for the given crypto system ID.
	 *
	 * @param cryptoSystemID the crypto system ID
	 *
	 * @throws IllegalArgumentException if any argument is missing (<code>null</code>)
	 */
	public DefaultCslCryptoSessionInfo(
			CslCryptoSystemID cryptoSystemID)
					throws IllegalArgumentException {
		// Both key fields become UBytes.EMPTY rather than null, so the getters of this instance
		// never return null.
		this(cryptoSystemID, UBytes.EMPTY, UBytes.EMPTY);
	}

	/**
	 * Creates an instance for the given crypto system ID.
	 *
	 * @param cryptoSystemID the crypto system ID
	 * @param localPublicKeyData the local public key data
	 * @param remotePublicKeyData the remote public key data
	 *
	 * @throws IllegalArgumentException if any argument is missing (<code>null</code>)
	 */
	public DefaultCslCryptoSessionInfo(
			CslCryptoSystemID cryptoSystemID, UBytes localPublicKeyData, UBytes remotePublicKeyData)
					throws IllegalArgumentException {
		super();
		if (cryptoSystemID == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (localPublicKeyData == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (remotePublicKeyData == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Key data is stored as given, with no length check, so empty values pass. The crypto
		// system ID is what AbstractCslSymmetricCryptoSessionFactory compares against its own ID.
		this.cryptoSystemID = cryptoSystemID;
		this.localPublicKeyData = localPublicKeyData;
		this.remotePublicKeyData = remotePublicKeyData;
	}

	@Override
	public final CslCryptoSystemID getCryptoSystemId() {
		return cryptoSystemID;
	}

	@Override
	public final UBytes getLocalPublicKeyData() {
		return localPublicKeyData;
	}

	@Override
	public final UBytes getRemotePublicKeyData() {
		return remotePublicKeyData;
	}

}

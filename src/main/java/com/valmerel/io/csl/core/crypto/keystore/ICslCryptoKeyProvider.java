package com.valmerel.io.csl.core.crypto.keystore;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Key store of one crypto system or session, holding at most one key per ECslCryptoKeyType. The
 * getters throw CslCryptoKeyNotAvailableException for a missing key or a key of the wrong class.
 *
 * @see ECslCryptoKeyType
 */
public interface ICslCryptoKeyProvider {

    public boolean containsKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException, IllegalStateException;

    public boolean containsPrivateKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException;

    public void putKey(final ECslCryptoKeyType keyType, final Key key) throws IllegalArgumentException;

    public Key getKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

    public SecretKey getSecretKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

    public PublicKey getPublicKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

    public PrivateKey getPrivateKey(final ECslCryptoKeyType keyType) throws IllegalArgumentException, CslCryptoKeyNotAvailableException;

    /**
     * Drops every key; later lookups fail until keys are put again.
     */
    public void invalidate();

}

/*
 * Keeps at most one java.security Key per ECslCryptoKeyType in a plain map, filled through putKey
 * and read back through getKey or its typed variants. The typed getters all go through getKey, so
 * both a missing entry and an entry of the wrong key class surface as
 * CslCryptoKeyNotAvailableException, the latter with the ClassCastException as its cause.
 * invalidate empties the map, and every lookup then fails until keys are put again.
 */
package com.valmerel.io.csl.core.crypto.keystore.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.SecretKey;

public final class DefaultCslCryptoKeyProvider extends AbstractSimplePojo
        implements ICslCryptoKeyProvider {

    /**
     * Raw map from ECslCryptoKeyType to Key; putKey is the only place entries are added and it
     * rejects nulls, so every stored value is a non-null Key and the casts on read hold.
     */
    private final HashMap keyMap;

    public DefaultCslCryptoKeyProvider() {
        this.keyMap = new HashMap();

    }

    @Override
    public final boolean containsKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException, IllegalStateException {

        if (keyType == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        return this.keyMap.containsKey(keyType);
    }

    @Override
    public final boolean containsPrivateKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException {

        if (keyType == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        // An absent entry counts as "no private key" here instead of raising an error as getKey
        // does.
        final Key key = (Key) this.keyMap.get(keyType);

        if (key == null) {

            return false;
        }

        // True only when the stored key implements PrivateKey; a PublicKey or SecretKey under the
        // same type gives false.
        return PrivateKey.class.isInstance(key);
    }

    @Override
    public final void putKey(final ECslCryptoKeyType keyType, final Key key)
            throws IllegalArgumentException {
        
        if(keyType == null){
            
            throw new IllegalArgumentException("'null' argument");
        }
        
        if(key == null){
            
            throw new IllegalArgumentException("'null' argument");
        }
        
        // A second put for the same key type replaces the earlier key.
        this.keyMap.put(keyType, key);
    }

    @Override
    public final Key getKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException, CslCryptoKeyNotAvailableException {

        if (keyType == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        final Key key = (Key) this.keyMap.get(keyType);

        if (key == null) {

            throw new CslCryptoKeyNotAvailableException("not found: "
                    + keyType);
        }

        return key;
    }

    @Override
    public final SecretKey getSecretKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException, CslCryptoKeyNotAvailableException {

        // Null and absent key types are rejected inside getKey before any cast is tried.
        final Key key = this.getKey(keyType);

        try{
        
            // A key under this type that is not a SecretKey, for example a PublicKey, fails the
            // cast and is reported as unavailable instead of escaping as ClassCastException.
            return (SecretKey)key;
            
        }catch(ClassCastException cce){
            
            throw new CslCryptoKeyNotAvailableException("unexpected key class",cce);
        }
    }

    @Override
    public final PublicKey getPublicKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException, CslCryptoKeyNotAvailableException {

        final Key key = this.getKey(keyType);

        try{
        
            return (PublicKey)key;
            
        }catch(ClassCastException cce){
            
            throw new CslCryptoKeyNotAvailableException("unexpected key class",cce);
        }
    }

    @Override
    public final PrivateKey getPrivateKey(final ECslCryptoKeyType keyType)
            throws IllegalArgumentException, CslCryptoKeyNotAvailableException {

        final Key key = this.getKey(keyType);

        try{
        
            return (PrivateKey)key;
            
        }catch(ClassCastException cce){
            
            throw new CslCryptoKeyNotAvailableException("unexpected key class",cce);
        }
    }

    @Override
    public final void invalidate() {

        this.keyMap.clear();
    }
}

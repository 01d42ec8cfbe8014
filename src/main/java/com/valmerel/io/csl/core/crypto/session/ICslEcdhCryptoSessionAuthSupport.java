/*
 * Contract for the Ecdh variant of session authentication in one crypto system. It exposes the
 * local public key bytes and their size and a random data generator, and it fills a
 * DefaultCslCryptoKeyProvider from a shared secret, a salt and an info value.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

public interface ICslEcdhCryptoSessionAuthSupport {
    
    public CslCryptoSystemID getSystemId();
    
    public int getPublicKeyDataSize();
    
    public UBytes getLocalPublicKeyData();
    
    public CslRandomDataGenerator getRandomDataGenerator();
    
    public void initShsSymmetricKeyProvider(final DefaultCslCryptoKeyProvider keyProvider, 
            final UBytes sharedSecret, final UBytes salt, final UBytes info) throws IllegalArgumentException, CslCryptoException;
}

/*
 * Contract for symmetric-key session authentication in one crypto system. It reports a key block
 * size, encrypts and decrypts Shs data, supplies an ICslDataGenerator, and fills a
 * DefaultCslCryptoKeyProvider from an array of input key blocks. These types line up with the
 * four-way handler's keyBlockSize, its getRandomDataGenerator and its three-element keyBlocks
 * array.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

public interface ICslSymmetricCryptoSessionAuthSupport {
    
    public int getKeyBlockSize();
    
    public UBytes encryptShsData(final UBytes shsPlainData) throws IllegalArgumentException, CodecException;
    
    public UBytes decryptShsData(final UBytes shsCryptData) throws IllegalArgumentException, CodecException;
    
    public ICslDataGenerator getRandomDataGenerator();
    
    public CslCryptoSystemID getSystemId();
    
    public void initSessionKeyProvider(final UBytes[] inputKeyBlocks, final DefaultCslCryptoKeyProvider keyProvider) throws IllegalArgumentException, CslCryptoException;

}

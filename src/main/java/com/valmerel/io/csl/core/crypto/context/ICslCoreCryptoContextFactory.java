/*
 * Contract for building a core crypto context, where creation may fail with the checked
 * CslCryptoInitException.
 */
package com.valmerel.io.csl.core.crypto.context;

import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

public interface ICslCoreCryptoContextFactory {
    
    public DefaultCslCoreCryptoContext createCoreCryptoContext() throws CslCryptoInitException;
    
}

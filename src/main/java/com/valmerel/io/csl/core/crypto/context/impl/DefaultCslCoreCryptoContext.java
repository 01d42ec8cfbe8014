/*
 * Immutable holder for the three crypto parts that a context factory produces. The constructor
 * stores each reference once in a final field, and each getter returns its field unchanged, so
 * repeated calls give the same object.
 */
package com.valmerel.io.csl.core.crypto.context.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionMgmt;

public final class DefaultCslCoreCryptoContext extends AbstractSimplePojo implements ICslCoreCryptoContext {
    
    protected final DefaultCslCryptoSession baseCryptoSession;
    protected final DefaultCslCryptoSessionMgmt cryptoSessionMgmt;
    protected final DefaultCslCryptoSessionRequestCodec cryptoSessionRequestCodec;
    
    /**
     * Rejects a null base session or a null request codec with IllegalArgumentException. The three
     * arguments are stored in the same order as the interface's getters.
     */
    public DefaultCslCoreCryptoContext(final DefaultCslCryptoSession baseCryptoSession,
                                       final DefaultCslCryptoSessionMgmt cryptoSessionMgmt,
                                       final DefaultCslCryptoSessionRequestCodec cryptoSessionRequestCodec) throws IllegalArgumentException
    {
        if (baseCryptoSession == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (cryptoSessionRequestCodec == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.baseCryptoSession = baseCryptoSession;
        this.cryptoSessionMgmt = cryptoSessionMgmt;
        this.cryptoSessionRequestCodec = cryptoSessionRequestCodec;
    }

    @Override
    public final DefaultCslCryptoSession getBaseCryptoSession() {
        return baseCryptoSession;
    }

    @Override
    public final DefaultCslCryptoSessionMgmt getCryptoSessionMgmt() {
        return cryptoSessionMgmt;
    }

    @Override
    public final DefaultCslCryptoSessionRequestCodec getCryptoSessionRequestCodec() {
        return cryptoSessionRequestCodec;
    }
    
}

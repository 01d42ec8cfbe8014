/*
 * Builds core crypto contexts that pair a base session keyed by a static key provider with an
 * ECDH-based AES128 session type. The constructor does all the shared setup once. It creates one
 * AES128 codec factory, builds two session factories on top of it, precomputes the base handshake
 * result, and registers both factories in a map by crypto system id. Each call to
 * createCoreCryptoContext then builds a new base session from that handshake result. It also
 * creates a new session management object over the shared map and a request codec taken from the
 * base factory.
 */
package com.valmerel.io.csl.core.crypto.context.impl;

import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContextFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.impl.AbstractCslSymmetricCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSessionMgmt;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslEcdhSymmetricCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslStaticSymmetricCryptoSessionFactory;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;

import java.util.HashMap;

public final class DefaultAes128Ecdh224Csl2CoreCryptoContextFactory implements ICslCoreCryptoContextFactory {
    
    /**
     * Id handed to session management as its default crypto system. It is the ECDH factory's id,
     * not BASE.
     */
    private static final CslCryptoSystemID DEFAULT_CRYPTO_SYSTEM_ID = CslCryptoSystemID.AES128_ECDH224R1_KD56C;
    
    /**
     * Built once in the constructor and reused for every base session that createCoreCryptoContext
     * makes. It binds CslSessionID.BROADCAST_DATA, the BASE session info and the static key
     * provider.
     */
    private final DefaultCslCryptoSessionHandshakeResult baseCryptoHandshakeResult;
    /**
     * Maps a crypto system id to its session factory. The raw type means lookups must cast, as
     * createCoreCryptoContext does.
     */
    private final HashMap sessionFactoryMap;
    
    /**
     * Throws IllegalArgumentException if any argument is null. Every check uses the same message,
     * so the exception does not say which argument was null.
     */
    public DefaultAes128Ecdh224Csl2CoreCryptoContextFactory(final DefaultCslFrameCodecFactory frameCodecFactory,
                                                            final ICslCryptoKeyProvider staticKeyProvider,
                                                            final ICslCryptoKeyProvider ecdhKeyProvider,
                                                            final CslCryptoKd56cSettings ecdhKeyDerivationSettings,
                                                            final DefaultUnixTimestampProvider timestampProvider) throws IllegalArgumentException
    {
        // --- [variables] ---
        ICslCryptoSessionFactory baseSessionFactory;
        CslCryptoSystemID baseSessionCryptoSystemId;
        DefaultCslCryptoSessionInfo baseSessionInfo;
        AbstractCslSymmetricCryptoSessionFactory csl2AesSessionFactory;
        // ---------------------
        if (frameCodecFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (staticKeyProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (ecdhKeyProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (ecdhKeyDerivationSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (timestampProvider == null) {
             throw new IllegalArgumentException("'null' argument");
        }
        // prepare AES128 crypto codec factory
        DefaultCsl2Aes128CryptoCodecFactory cryptoCodecFactory = new DefaultCsl2Aes128CryptoCodecFactory(frameCodecFactory);
        // prepare base session factory
        baseSessionCryptoSystemId = CslCryptoSystemID.BASE;
        // The base factory uses the static key provider. The ECDH factory built below uses the
        // ECDH key provider plus the derivation settings. Both share cryptoCodecFactory and
        // timestampProvider.
        baseSessionFactory = new DefaultCslStaticSymmetricCryptoSessionFactory(baseSessionCryptoSystemId, cryptoCodecFactory, staticKeyProvider, timestampProvider);
        timestampProvider.getMs();
        baseSessionInfo = new DefaultCslCryptoSessionInfo(baseSessionCryptoSystemId);
        // Base session info and this handshake result both carry the BASE id, the same id the base
        // factory was built with.
        baseCryptoHandshakeResult = new DefaultCslCryptoSessionHandshakeResult(CslSessionID.BROADCAST_DATA, baseSessionInfo, staticKeyProvider);
        // prepare AES128/ECDH224 session factory
        csl2AesSessionFactory = new DefaultCslEcdhSymmetricCryptoSessionFactory(CslCryptoSystemID.AES128_ECDH224R1_KD56C, cryptoCodecFactory, ecdhKeyProvider, ecdhKeyDerivationSettings, timestampProvider);
        // register factories
        sessionFactoryMap = new HashMap();
        // Keys come from each factory's getCryptoSystemId, not from the ids passed in above.
        // createCoreCryptoContext looks up CslCryptoSystemID.BASE, so the base factory must report
        // BASE or that lookup returns null. If both factories reported the same id, the second put
        // would replace the first.
        sessionFactoryMap.put(baseSessionFactory.getCryptoSystemId(), baseSessionFactory);
        sessionFactoryMap.put(csl2AesSessionFactory.getCryptoSystemId(), csl2AesSessionFactory);
    }
    
    /**
     * Each call creates a fresh base session, session management object and request codec. Only
     * the map and the handshake result are shared across calls.
     */
    @Override
    public final DefaultCslCoreCryptoContext createCoreCryptoContext() throws CslCryptoInitException {
        // --- [variables] ---
        ICslCryptoSessionFactory baseSessionFactory;
        DefaultCslCryptoSession baseCryptoSession;
        DefaultCslCryptoSessionMgmt cryptoSessionMgmt;
        DefaultCslCryptoSessionRequestCodec cryptoSessionRequestCodec;
        // ---------------------
        baseSessionFactory = (ICslCryptoSessionFactory)sessionFactoryMap.get(CslCryptoSystemID.BASE);
        // Both failure kinds become CslCryptoInitException. A RuntimeException gets the "(internal
        // error)" message, while a missing key gets the plain message.
        try {
            baseCryptoSession = baseSessionFactory.createSession(baseCryptoHandshakeResult);
        }
        catch (RuntimeException ex) {
            throw new CslCryptoInitException("failed to prepare base session (internal error)", ex);
        }
        catch (CslCryptoKeyNotAvailableException ex) {
            throw new CslCryptoInitException("failed to prepare base session", ex);
        }
        // Receives this factory's own map instance, so every context built here is handed the same
        // map.
        cryptoSessionMgmt = new DefaultCslCryptoSessionMgmt(DEFAULT_CRYPTO_SYSTEM_ID, sessionFactoryMap);
        cryptoSessionRequestCodec = baseSessionFactory.createSessionRequestCodec();
        return new DefaultCslCoreCryptoContext(baseCryptoSession, cryptoSessionMgmt, cryptoSessionRequestCodec);
    }
    
}

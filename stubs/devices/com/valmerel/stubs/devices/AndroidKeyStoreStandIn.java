// Stand-in for the Android keystore (the "AndroidKeyStore" JCA provider), which Robolectric lacks and androidx.security needs.
package com.valmerel.stubs.devices;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * A provider named {@code AndroidKeyStore}: a key store of the generated keys by alias, in memory, and an AES key
 * generator that takes alias and key size from a {@link KeyGenParameterSpec} and stores the key under the alias.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    private static final String NAME = "AndroidKeyStore";
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "stand-in for the Android keystore");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /**
     * Adds the provider, once. A provider of that name left by another Robolectric sandbox (another class loader, whose
     * KeyGenParameterSpec this sandbox's specs are not) is replaced.
     */
    public static synchronized void install() {
        final Provider present = Security.getProvider(NAME);
        if ((present != null) && (present.getClass() == AndroidKeyStoreStandIn.class)) {
            return;
        }
        if (present != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The key store: the generated keys by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(final String alias, final char[] password) {
            return KEYS.get(alias);
        }
        @Override public Certificate[] engineGetCertificateChain(final String alias) {
            return null;
        }
        @Override public Certificate engineGetCertificate(final String alias) {
            return null;
        }
        @Override public Date engineGetCreationDate(final String alias) {
            // Gives the time of this call, not when the key was made, as the Android keystore
            // would.
            return KEYS.containsKey(alias) ? new Date() : null;
        }
        @Override public void engineSetKeyEntry(final String alias, final Key key, final char[] password, final Certificate[] chain) {
            KEYS.put(alias, key);
        }
        @Override public void engineSetKeyEntry(final String alias, final byte[] key, final Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(final String alias, final Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(final String alias) {
            KEYS.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }
        @Override public boolean engineContainsAlias(final String alias) {
            return KEYS.containsKey(alias);
        }
        @Override public int engineSize() {
            return KEYS.size();
        }
        @Override public boolean engineIsKeyEntry(final String alias) {
            return KEYS.containsKey(alias);
        }
        @Override public boolean engineIsCertificateEntry(final String alias) {
            return false;
        }
        @Override public String engineGetCertificateAlias(final Certificate cert) {
            return null;
        }
        @Override public void engineStore(final OutputStream stream, final char[] password) {
        }
        @Override public void engineLoad(final InputStream stream, final char[] password) {
        }
    }

    /** AES keys, stored under the alias of their {@link KeyGenParameterSpec}. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(final SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }
        @Override protected void engineInit(final AlgorithmParameterSpec params, final SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            // The spec's purposes, block modes and paddings are kept but never applied, so the key
            // can be used for anything, unlike the Android keystore, which enforces them.
            spec = (KeyGenParameterSpec) params;
        }
        @Override protected void engineInit(final int keySize, final SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }
        @Override protected SecretKey engineGenerateKey() {
            try {
                final KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // With no key size in the spec this stub makes a 256-bit key, whereas the Android
                // keystore makes a 128-bit AES key.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                // An ordinary SunJCE key whose bytes can be read, unlike Android keystore keys,
                // which never expose their key material.
                final SecretKey key = generator.generateKey();
                KEYS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (final java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

/*
 * Checks that the identity store makes a Bluetooth user identity with a secp224r1 key pair, writes
 * it through ciphered preferences and reads it back in a later store over the same shared
 * preferences. Each test builds fresh CipheredArgoPreferences wrappers over one SharedPreferences
 * and one AesDataCrypto, so a second wrapper sees only what an earlier one persisted with store().
 * Bouncy Castle is put first among the security providers before each test, and the saved provider
 * list is restored afterwards. Loading checks each hex value's byte width and leaves the held
 * identity in place when a value is missing or too wide.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmerel.droid.argo.sdk.internal.identity.ArgoIdentityException;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.AesDataCrypto;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 'self' identity in the ciphered preferences: made and stored on first start, read back on the
 * next start; hex values of fixed width (UUID 16 bytes, secp224r1 scalar 28, point X|Y 56).
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultArgoIdentityStoreTest {

    /* secp224r1 base point G (SEC 2), i.e. the public key of the private scalar 1 */
    private static final String G_HEX = "b70e0cbd6bb4bf7f321390b94a03c1d356c21122343280d6115c1d21"
                                      + "bd376388b5f723fb4c22dfe6cd4375a05a07476444d5819985007e34";

    /**
     * Taken when the test instance is built, before setUp inserts Bouncy Castle, so tearDown can
     * put back the list as it was.
     */
    private final Provider[] savedProviders = Security.getProviders();
    private SharedPreferences sharedPrefs;
    private AesDataCrypto dataCrypto;

    @Before
    public void setUp() throws Exception {
        // Android ships Bouncy Castle (secp224r1, PKCS7Padding); the desktop JDK does not.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        // Every wrapper from newPrefs writes into this one store, which is how the second start in
        // the first test finds the first start's data.
        sharedPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("Argo", Context.MODE_PRIVATE);
        // The same key is used for every wrapper, so values ciphered by one wrapper can be
        // deciphered by the next.
        dataCrypto = new AesDataCrypto(AesDataCrypto.createDerivedKey("com.example.app"));
    }

    @After
    public void tearDown() {
        // All providers are removed first, including the inserted Bouncy Castle, because
        // addProvider appends and would otherwise leave duplicates or a changed order.
        for (final Provider provider : Security.getProviders()) {
            Security.removeProvider(provider.getName());
        }
        for (final Provider provider : savedProviders) {
            Security.addProvider(provider);
        }
    }

    /**
     * A new wrapper per call stands for a fresh app start over the same storage.
     */
    private CipheredArgoPreferences newPrefs() {
        return new CipheredArgoPreferences(sharedPrefs, dataCrypto);
    }

    @Test
    public void firstStartCreatesAndStoresTheIdentityTheNextStartReadsBack() throws Exception {
        final CipheredArgoPreferences prefs = newPrefs();
        // Nothing has been stored yet, so the load reports false.
        assertFalse(prefs.load());
        // The flag sets the sub type: false gives BT_SMARTPHONE here, true gives BT_GATEWAY on the
        // load below.
        final DefaultArgoIdentityStore firstStore = new DefaultArgoIdentityStore(false);
        assertFalse(firstStore.hasIdentity());
        firstStore.createIdentity();
        firstStore.storeIdentity(prefs);
        // Without this persist step the next wrapper's load would find nothing and return false.
        prefs.store();

        final DefaultArgoIdentity created = firstStore.getIdentity();
        final SbtUserId createdUserId = created.getUserInfo().getSbtUserId();
        assertEquals(SbtUserType.BLUETOOTH, createdUserId.getType());
        assertEquals(SbtUserSubType.BT_SMARTPHONE, createdUserId.getSubType());
        assertEquals(16, createdUserId.getUuid().getData().length());
        // the public key handed to locks is the point of the private scalar: W = s * G
        final KeyPair createdKeys = created.getCslEcSecp224r2KeyPair();
        final BigInteger s = ((ECPrivateKey) createdKeys.getPrivate()).getS();
        final ECPoint w = ECNamedCurveTable.getParameterSpec("secp224r1").getG().multiply(s).normalize();
        assertEquals(w.getAffineXCoord().toBigInteger(), ((ECPublicKey) createdKeys.getPublic()).getW().getAffineX());
        // %056x pads each coordinate to 56 hex digits (28 bytes), so X|Y is 112 digits, matching
        // the 56-byte raw key; the raw key's hex is lower-cased before comparing.
        assertEquals(String.format("%056x%056x", w.getAffineXCoord().toBigInteger(), w.getAffineYCoord().toBigInteger()),
                     HexStringUtils.ubyteArrToSimpleHexString(created.getUserInfo().getSbtPublicKey().getRawKeyData().toArray()).toLowerCase());
        // stored ciphered: the key's hex is not readable in the shared preferences
        assertFalse(sharedPrefs.getAll().toString().contains(prefs.getValue("PRIVATE_KEY")));

        // next start: a new store reads the same identity; the sub type is the store's own
        final CipheredArgoPreferences nextPrefs = newPrefs();
        // True now, because store() above wrote the ciphered values into the shared preferences.
        assertTrue(nextPrefs.load());
        final DefaultArgoIdentityStore nextStore = new DefaultArgoIdentityStore(true);
        nextStore.loadIdentity(nextPrefs);
        final DefaultArgoIdentity loaded = nextStore.getIdentity();
        assertEquals(createdUserId.getUuid(), loaded.getUserInfo().getSbtUserId().getUuid());
        // The sub type is not taken from the stored data; the loading store's true flag yields
        // BT_GATEWAY although the identity was created as a smartphone.
        assertEquals(SbtUserSubType.BT_GATEWAY, loaded.getUserInfo().getSbtUserId().getSubType());
        assertEquals(s, ((ECPrivateKey) loaded.getCslEcSecp224r2KeyPair().getPrivate()).getS());
        assertEquals(((ECPublicKey) createdKeys.getPublic()).getW(), ((ECPublicKey) loaded.getCslEcSecp224r2KeyPair().getPublic()).getW());
    }

    @Test
    public void storedValuesAreFixedWidthLowercaseHexAndShortHexIsLeftPadded() throws Exception {
        final CipheredArgoPreferences prefs = newPrefs();
        // Short and upper-case hex are accepted on load: "ABC" is a 16-byte UUID with value 0xABC,
        // and private scalar 1 pairs with G as its public point.
        prefs.putValue("UUID_KEY", "ABC");
        prefs.putValue("PUBLIC_KEY", G_HEX.toUpperCase());
        prefs.putValue("PRIVATE_KEY", "1");
        final DefaultArgoIdentityStore store = new DefaultArgoIdentityStore(false);
        store.loadIdentity(prefs);
        assertEquals(BigInteger.ONE, ((ECPrivateKey) store.getIdentity().getCslEcSecp224r2KeyPair().getPrivate()).getS());

        final CipheredArgoPreferences written = newPrefs();
        store.storeIdentity(written);
        // Written back as 32 lower-case digits: "abc" left-padded with 29 zeros to 16 bytes.
        assertEquals("00000000000000000000000000000abc", written.getValue("UUID_KEY"));
        assertEquals(G_HEX, written.getValue("PUBLIC_KEY"));
        // The scalar 1 padded to 56 digits, the 28-byte width of a secp224r1 scalar.
        assertEquals("00000000000000000000000000000000000000000000000000000001", written.getValue("PRIVATE_KEY"));
    }

    /**
     * Requires a failing load to leave the very same identity object held, not a replacement or
     * nothing.
     */
    private static void assertLoadFails(final DefaultArgoIdentityStore store, final CipheredArgoPreferences prefs) {
        final DefaultArgoIdentity before = store.getIdentity();
        try {
            store.loadIdentity(prefs);
            fail("bad identity loaded");
        }
        catch (final ArgoIdentityException expected) {
        }
        assertSame(before, store.getIdentity());
    }

    @Test
    public void missingOrOversizedValuesFailTheLoadAndKeepTheHeldIdentity() throws Exception {
        final DefaultArgoIdentityStore store = new DefaultArgoIdentityStore(false);
        try {
            // With no identity held yet, storing throws rather than writing partial values.
            store.storeIdentity(newPrefs());
            fail("stored without identity");
        }
        catch (final ArgoIdentityException expected) {
        }
        // An identity is held from here on, so each failing load below can be seen to keep it.
        store.createIdentity();

        final CipheredArgoPreferences prefs = newPrefs();
        prefs.putValue("PUBLIC_KEY", G_HEX);
        prefs.putValue("PRIVATE_KEY", "01");
        assertLoadFails(store, prefs);                                   // no UUID
        // 34 hex digits, one byte more than the 16-byte UUID allows.
        prefs.putValue("UUID_KEY", "000102030405060708090a0b0c0d0e0f10");
        assertLoadFails(store, prefs);                                   // UUID of 17 bytes
        prefs.putValue("UUID_KEY", "000102030405060708090a0b0c0d0e0f");
        // A leading zero byte keeps the numeric value but makes 114 digits, 57 bytes, so the check
        // counts bytes, not the value's magnitude.
        prefs.putValue("PUBLIC_KEY", "00" + G_HEX);
        assertLoadFails(store, prefs);                                   // point of 57 bytes
        prefs.putValue("PUBLIC_KEY", G_HEX);
        // "01" plus 56 digits is 58 digits, a 29-byte scalar, one over secp224r1's 28.
        prefs.putValue("PRIVATE_KEY", "01" + G_HEX.substring(0, 56));
        assertLoadFails(store, prefs);                                   // scalar of 29 bytes

        prefs.putValue("PRIVATE_KEY", "01");
        // All three values now have allowed widths, so this load succeeds and replaces the held
        // identity.
        store.loadIdentity(prefs);
        assertArrayEquals(HexStringUtils.hexStringToByteArr("000102030405060708090a0b0c0d0e0f", 16),
                          store.getIdentity().getUserInfo().getSbtUserId().getUuid().getData().toArray());
    }
}

/*
 * Keeps at most one in-memory identity, an elliptic-curve key pair plus a Bluetooth user id, and
 * moves it to and from ciphered preferences as lowercase hex strings. An identity appears either
 * by generating a fresh key pair and a random UUID or by reading three stored values back. Both
 * paths end in the same builder, which stamps the subtype fixed at construction. Storing requires
 * an identity to be present, and loading replaces the current one only after every value parses.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.ArgoIdentityException;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityStore;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences;
import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.csl.core.crypto.CslEcdhUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class DefaultArgoIdentityStore implements IArgoIdentityStore {

    /**
     * Fixed per store, either gateway or smartphone, and copied into the user id of every identity
     * this store creates or loads.
     */
    private final SbtUserSubType sbtUserSubType;
    /**
     * Null until createIdentity or loadIdentity succeeds; storeIdentity refuses to run while it is
     * null.
     */
    private DefaultArgoIdentity identity;

    /**
     * Package-private default, equivalent to a smartphone store.
     */
    @SuppressWarnings("ConstructorCanBeVisible")
    DefaultArgoIdentityStore() {
        this(false);
    }

    /**
     * Passing true makes every built user id carry the BT_GATEWAY subtype, and false gives
     * BT_SMARTPHONE.
     */
    public DefaultArgoIdentityStore(final boolean forGateway) throws IllegalArgumentException {
        super();
        this.sbtUserSubType = forGateway ? SbtUserSubType.BT_GATEWAY : SbtUserSubType.BT_SMARTPHONE;
    }

    @Override
    public final boolean hasIdentity() {
        return this.identity != null;
    }

    @Override
    public final DefaultArgoIdentity getIdentity() {
        return this.identity;
    }

    /**
     * Reads the private key, public key and UUID entries, each of which must be present, then
     * parses and length-checks them. Any parse or key-construction error inside the try blocks is
     * rethrown as ArgoIdentityException, so bad stored data surfaces as one exception type.
     */
    @Override
    public final void loadIdentity(final CipheredArgoPreferences prefs) throws IllegalArgumentException, ArgoIdentityException {
        final String KEY_PRIVATE = "PRIVATE_KEY";
        final String privateKeyStr = prefs.getValue(KEY_PRIVATE);
        if (privateKeyStr == null) {
            throw new ArgoIdentityException("FAILED to load identity - value not found: " + KEY_PRIVATE);
        }
        final String KEY_PUBLIC = "PUBLIC_KEY";
        final String publicKeyStr = prefs.getValue(KEY_PUBLIC);
        if (publicKeyStr == null) {
            throw new ArgoIdentityException("FAILED to load identity - value not found: " + KEY_PUBLIC);
        }
        final String KEY_UUID = "UUID_KEY";
        final String uuidStr = prefs.getValue(KEY_UUID);
        if (uuidStr == null) {
            throw new ArgoIdentityException("FAILED to load identity - value not found: " + KEY_UUID);
        }
        final SbtUserUuid sbtUserUuid;
        try {
            // The stored UUID must decode to exactly 16 bytes; doParseHex left-pads shorter hex
            // and rejects longer hex.
            final byte[] uuidBytes = DefaultArgoIdentityStore.doParseHex(uuidStr, 16);
            sbtUserUuid = new SbtUserUuid(UBytes.create(uuidBytes));
        } catch (RuntimeException | CodecException e) {
            throw new ArgoIdentityException("FAILED to load identity - invalid UUID", e);
        }
        final KeyPair cslEcSecp224r2KeyPair;
        try {
            // (224 + 7) >> 3 rounds 224 bits up to whole bytes: 231 >> 3 = 28 bytes for the
            // private scalar.
            final byte[] privateKeyBytes = DefaultArgoIdentityStore.doParseHex(privateKeyStr, (224 + 7) >> 3);
            // The public point data takes twice the field width: (448 + 7) >> 3 = 455 >> 3 = 56
            // bytes.
            final byte[] publicKeyBytes = DefaultArgoIdentityStore.doParseHex(publicKeyStr, ((224 << 1) + 7) >> 3);
            final PrivateKey privateKey = KeyUtils.createEcSecp224r1PrivateKeyFromRawValueData(privateKeyBytes);
            final PublicKey publicKey = KeyUtils.createEcSecp224r1PublicKeyFromRawPointData(publicKeyBytes);
            cslEcSecp224r2KeyPair = new KeyPair(publicKey, privateKey);
        } catch (RuntimeException | CodecException | GeneralSecurityException e) {
            throw new ArgoIdentityException("FAILED to load identity - invalid ECDH keypair", e);
        }
        // Assigned only here, after both try blocks pass, so a failed load leaves any earlier
        // identity untouched; an IllegalArgumentException from doCreateIdentity is not wrapped.
        this.identity = doCreateIdentity(cslEcSecp224r2KeyPair, sbtUserUuid);
    }

    /**
     * This always returns exactly expectedLen bytes or throws.
     * Runtime parse errors are wrapped as CodecException. Example: "abc" with length 4 becomes
     * "0abc", then 0a bc, then 00 00 0a bc.
     */
    private static byte[] doParseHex(final String hexDataStr, final int expectedLen) throws CodecException {
        if (hexDataStr == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (expectedLen < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        try {
            // a '-' marks a signed BigInteger hex value, which is sign-extended when padded
            final boolean isBigIntegerHex = hexDataStr.indexOf('-') >= 0;
            byte[] valueBEData;
            if (isBigIntegerHex) {
                // For example "-1" gives the single byte FF, and padding to 4 bytes turns it into
                // FF FF FF FF, which is still -1 in two's complement.
                final BigInteger value = new BigInteger(hexDataStr, 16);
                valueBEData = value.toByteArray();
            } else {
                String dataHex = HexStringUtils.cleanHexString(hexDataStr);
                if (dataHex.length() % 2 != 0) {
                    dataHex = "0" + dataHex;
                }
                valueBEData = HexStringUtils.plainHexStringToByteArr(dataHex, dataHex.length() / 2);
            }
            if (valueBEData.length < expectedLen) {
                final int fillByte = isBigIntegerHex ? 0xFF : 0x00;
                final byte[] t = new byte[expectedLen];
                Arrays.fill(t, (byte) fillByte);
                System.arraycopy(valueBEData, 0, t, t.length - valueBEData.length, valueBEData.length);
                valueBEData = t;
            } else if (valueBEData.length > expectedLen) {
                // CodecException is checked and not a RuntimeException, so this message passes
                // through the catch below as thrown instead of being rewrapped.
                throw new CodecException("got invalid hex - data too large, exp.: " + expectedLen + ", got: " + valueBEData.length);
            }
            return valueBEData;
        } catch (RuntimeException e) {
            throw new CodecException("got invalid hex: '" + hexDataStr + "'", e);
        }
    }

    @Override
    public final void storeIdentity(final CipheredArgoPreferences prefs) throws ArgoIdentityException {
        // Read once into a local so that every later step encodes the same identity.
        final IArgoIdentity identity = this.identity;
        if (identity == null) {
            throw new ArgoIdentityException("no identity to store");
        }
        try {
            final String uuidStr = HexStringUtils
                    .ubyteArrToSimpleHexString(identity.getUserInfo().getSbtUserId().getUuid().getData().toArray())
                    .toLowerCase(Locale.ENGLISH)
            ;
            final KeyPair cslEcSecp224r2KeyPair = identity.getCslEcSecp224r2KeyPair();
            final byte[] publicKeyBytes = KeyUtils.createEcPublicKeyRawPointData(cslEcSecp224r2KeyPair.getPublic());
            final String publicKeyStr = HexStringUtils
                    .ubyteArrToSimpleHexString(publicKeyBytes)
                    .toLowerCase(Locale.ENGLISH)
            ;
            // The raw public bytes are not needed once they are encoded, so they are overwritten
            // with FF.
            Arrays.fill(publicKeyBytes, (byte) 0xFF);
            final PrivateKey privateKey = cslEcSecp224r2KeyPair.getPrivate();
            if (privateKey == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            if (!(privateKey instanceof ECPrivateKey)) {
                throw new IllegalArgumentException("invalid PK type: " + privateKey.getClass());
            }
            final ECPrivateKey ecPrivateKey = (ECPrivateKey) privateKey;
            final int fieldSize = ecPrivateKey.getParams().getCurve().getField().getFieldSize();
            // Converts bits to bytes, rounding up; a 224-bit field gives 28.
            final int dataLen = (fieldSize + 7) >> 3;
            final BigInteger s = ecPrivateKey.getS();
            if (s == null) {
                throw new IllegalArgumentException("unexpected ec value");
            }
            final byte[] arr = s.toByteArray();
            final byte[] privateKeyBytes = new byte[dataLen];
            // BigInteger.toByteArray is minimal and signed. A small scalar yields fewer bytes,
            // which are left-padded here with the array's zero default. A scalar with its top bit
            // set gains a leading 00, for example 29 bytes, and only the last 28 are kept.
            if (arr.length <= privateKeyBytes.length) {
                System.arraycopy(arr, 0, privateKeyBytes, privateKeyBytes.length - arr.length, arr.length);
            } else {
                System.arraycopy(arr, arr.length - privateKeyBytes.length, privateKeyBytes, 0, privateKeyBytes.length);
            }
            final String privateKeyStr = HexStringUtils
                    .ubyteArrToSimpleHexString(privateKeyBytes)
                    .toLowerCase(Locale.ENGLISH)
            ;
            // Overwrites the raw scalar copy once it has been encoded.
            Arrays.fill(privateKeyBytes, (byte) 0xFF);
            // The key names must match those loadIdentity reads; the three writes happen one after
            // another with no grouping.
            prefs.putValue("UUID_KEY", uuidStr);
            prefs.putValue("PUBLIC_KEY", publicKeyStr);
            prefs.putValue("PRIVATE_KEY", privateKeyStr);
        } catch (RuntimeException | GeneralSecurityException e) {
            // Any runtime or security error while encoding, including the checks above, becomes
            // ArgoIdentityException.
            throw new ArgoIdentityException("FAILED to store identity", e);
        }
    }

    /**
     * Replaces any current identity with a new random one; nothing is persisted until
     * storeIdentity is called.
     */
    @Override
    public final void createIdentity() throws ArgoIdentityException {
        final KeyPair cslEcSecp224r2KeyPair;
        try {
            cslEcSecp224r2KeyPair = KeyUtils.createRandomEcSecp224r1KeyPair();
        } catch (GeneralSecurityException e) {
            throw new ArgoIdentityException("failed to create ECDH keypair", e);
        }
        final SbtUserUuid sbtUserUuid;
        try {
            final String uuidStr = UUID.randomUUID().toString();
            if (uuidStr == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // The standard UUID string, dashes included, is handed to HexStringUtils with an
            // expected length of 16 bytes.
            final byte[] uuidBytes = HexStringUtils.hexStringToByteArr(uuidStr, 16);
            sbtUserUuid = new SbtUserUuid(UBytes.createUnsafe(uuidBytes));
        } catch (RuntimeException e) {
            throw new ArgoIdentityException("failed to create UUID", e);
        }
        // Reached only when both the key pair and the UUID were made, so a failure keeps the
        // previous identity.
        this.identity = doCreateIdentity(cslEcSecp224r2KeyPair, sbtUserUuid);
    }

    private DefaultArgoIdentity doCreateIdentity(final KeyPair cslEcSecp224r2KeyPair, final SbtUserUuid sbtUserUuid) {
        // The SbtPublicKey comes from the public half only, through CslEcdhUtils, and is what the
        // user info exposes.
        final SbtPublicKey sbtPublicKey = new SbtPublicKey(CslEcdhUtils.createPublicKeyRawData(cslEcSecp224r2KeyPair.getPublic()));
        final SbtUserId sbtUserId;
        try {
            sbtUserId = new SbtUserId.Builder()
                    .setType(SbtUserType.BLUETOOTH)
                    .setSubType(this.sbtUserSubType)
                    .setUuid(sbtUserUuid)
                    .build()
            ;
        } catch (IllegalStateException e) {
            // A builder rejection surfaces as IllegalArgumentException, which loadIdentity and
            // createIdentity let propagate.
            throw new IllegalArgumentException("invalid UUID", e);
        }
        final DefaultArgoIdentityInfo userInfo = new DefaultArgoIdentityInfo(sbtUserId, sbtPublicKey);
        return new DefaultArgoIdentity(cslEcSecp224r2KeyPair, userInfo);
    }

}

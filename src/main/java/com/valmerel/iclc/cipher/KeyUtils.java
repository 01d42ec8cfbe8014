/*
 * Converts EC keys between JCA key objects and raw big-endian bytes. A public point becomes X
 * followed by Y, each padded to the field's byte size, which is 56 bytes in all for secp224r1; a
 * private key is a 28-byte scalar. It can also generate random secp224r1 key pairs. Every
 * secp224r1 method gets its curve parameters from createEcParamsWithCurveName, which turns a
 * Bouncy Castle named-curve entry into a JCA parameter spec. Unsigned byte strings become positive
 * BigIntegers by prepending a zero byte.
 */
package com.valmerel.iclc.cipher;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;

public final class KeyUtils {

    /* statics - EC curve point representation conversions */

    public static KeyPair createRandomEcSecp224r1KeyPair() throws GeneralSecurityException {
        final ECNamedCurveSpec params = createEcParamsWithCurveName("secp224r1");
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
        keyGen.initialize(params, new SecureRandom());
        return keyGen.generateKeyPair();
    }

    /**
     *
     * @param key MUST be an EC public key
     *            MUST NOT be null
     *
     */
    public static byte[] createEcPublicKeyRawPointData (PublicKey key) throws IllegalArgumentException, GeneralSecurityException {
        if (key == null) { throw new IllegalArgumentException("'null' argument"); }

        if (!(key instanceof ECPublicKey)) { throw new IllegalArgumentException("invalid PK type: " + key.getClass()); }
        final ECPublicKey nistPublicKey = (ECPublicKey)key;

        final ECPoint w = nistPublicKey.getW();
        final ECField nistEcField = nistPublicKey.getParams().getCurve().getField();
        // Rounds the field size in bits up to whole bytes: a 224-bit field gives (224 + 7) >> 3 =
        // 28 bytes per coordinate.
        final int coordinateSize = (nistEcField.getFieldSize() + 7) >> 3;

        final BigInteger x = w.getAffineX();
        final BigInteger y = w.getAffineY();

        if (x == null || y == null) {
            throw new IllegalArgumentException("unexpected ec point");
        }

        // toByteArray gives minimal two's complement, so a coordinate may be shorter than
        // coordinateSize when it has leading zeros, or one byte longer when a 0x00 sign byte is
        // added.
        final byte[] xArr = x.toByteArray();
        final byte[] yArr = y.toByteArray();

        final byte[] result = new byte[coordinateSize * 2];

        if (xArr.length <= coordinateSize) {
            // Shorter values are right-aligned behind zero padding; e.g. a 27-byte X lands at
            // offsets 1 to 27.
            System.arraycopy(xArr, 0, result, coordinateSize - xArr.length, xArr.length);
        }
        else {
            // Longer values keep their last coordinateSize bytes; e.g. 29 bytes are copied from
            // offset 1, dropping the sign byte.
            System.arraycopy(xArr, xArr.length - coordinateSize, result, 0, coordinateSize);
        }

        if (yArr.length <= coordinateSize) {
            // Y is placed the same way in the second half, ending at coordinateSize * 2.
            System.arraycopy(yArr, 0, result, coordinateSize * 2 - yArr.length, yArr.length);
        }
        else {
            System.arraycopy(yArr, yArr.length - coordinateSize, result, coordinateSize, coordinateSize);
        }

        return result;
    }

    public static PublicKey createEcSecp224r1PublicKeyFromRawPointData (byte[] data) throws IllegalArgumentException, GeneralSecurityException {
        ArgUtils.assertArraySize(data, 56);

        final ECNamedCurveSpec params = createEcParamsWithCurveName("secp224r1");
        final KeyFactory keyFactory = KeyFactory.getInstance("EC");

        final byte[] old_data = data;

        if (keyFactory == null) { throw new IllegalArgumentException("'null' argument"); }
        if (old_data == null) { throw new IllegalArgumentException("'null' argument"); }
        if (old_data.length <= 0) { throw new IllegalArgumentException("array argument must not be empty"); }
        // The input is split into equal X and Y halves; 56 bytes give two 28-byte coordinates.
        if (old_data.length % 2 != 0) { throw new IllegalArgumentException("invalid array size"); }

        final byte[] normalized_x_data = new byte[1 + (old_data.length / 2)];
        // The zero prefix keeps the BigInteger positive; without it a first byte of 0x80 or more
        // would read as a negative coordinate.
        normalized_x_data[0] = 0;
        System.arraycopy(old_data, 0, normalized_x_data, 1, old_data.length / 2);

        final byte[] normalized_y_data = new byte[1 + (old_data.length / 2)];
        normalized_y_data[0] = 0;
        System.arraycopy(old_data, old_data.length / 2, normalized_y_data, 1, old_data.length / 2);


        final BigInteger x = new BigInteger(normalized_x_data);
        final BigInteger y = new BigInteger(normalized_y_data);

        final ECPoint publicPoint = new ECPoint(x, y);

        final ECPublicKeySpec publicSpec = new ECPublicKeySpec(publicPoint, params);

        return keyFactory.generatePublic(publicSpec);
    }

    public static PrivateKey createEcSecp224r1PrivateKeyFromRawValueData (byte[] data) throws IllegalArgumentException, GeneralSecurityException {
        ArgUtils.assertArraySize(data, 28);

        final ECNamedCurveSpec params = createEcParamsWithCurveName("secp224r1");
        final KeyFactory keyFactory = KeyFactory.getInstance("EC");

        final byte[] old_data = data;

        if (keyFactory == null) { throw new IllegalArgumentException("'null' argument"); }
        if (old_data == null) { throw new IllegalArgumentException("'null' argument"); }
        if (old_data.length <= 0) { throw new IllegalArgumentException("array argument must not be empty"); }

        // The new array is zero-initialised and one byte longer, so index 0 stays 0x00 and the
        // scalar reads as non-negative; e.g. 28 bytes starting with 0xFF still give a positive
        // value.
        final byte[] normalized_data = new byte[old_data.length + 1];
        System.arraycopy(old_data, 0, normalized_data, 1, old_data.length);

        final BigInteger s = new BigInteger(normalized_data);

        final ECPrivateKeySpec privateSpec = new ECPrivateKeySpec(s, params);

        return keyFactory.generatePrivate(privateSpec);
    }

    /* private statics */

    private static ECNamedCurveSpec createEcParamsWithCurveName(final String name)
            throws IllegalArgumentException, GeneralSecurityException {

        // A null name fails here with a NullPointerException from length().
        if (name.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }

        final ECNamedCurveParameterSpec paramSpec = ECNamedCurveTable.getParameterSpec(name);
        // ECNamedCurveSpec extends the JCA ECParameterSpec, so the curve name, curve, generator
        // and order can go to KeyPairGenerator and the EC key specs.
        return new ECNamedCurveSpec(paramSpec.getName(), paramSpec.getCurve(), paramSpec.getG(), paramSpec.getN());
    }
}

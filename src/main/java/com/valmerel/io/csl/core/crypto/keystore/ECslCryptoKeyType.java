package com.valmerel.io.csl.core.crypto.keystore;

/**
 * Kinds of keys an ICslCryptoKeyProvider holds, at most one key per kind.
 *
 * @see ICslCryptoKeyProvider
 */
public enum ECslCryptoKeyType {
    /** Symmetric key enciphering frame payloads. */
    SYMMETRIC_PAYLOAD,
    /** Symmetric key of the frame signature (MAC). */
    SYMMETRIC_SIGNATURE,
    /** Public key of the session handshake key agreement. */
    ASYMMETRIC_SHS_PUBLIC,
    /** Private key of the session handshake key agreement. */
    ASYMMETRIC_SHS_PRIVATE
}

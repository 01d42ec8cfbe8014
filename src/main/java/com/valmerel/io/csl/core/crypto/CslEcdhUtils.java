/*
 * Static helpers for elliptic-curve Diffie-Hellman. They encode a public key as raw point bytes,
 * rebuild a secp224r1 public key from such bytes, and compute a shared secret from a peer public
 * key and a local private key through the JCA KeyAgreement. Problems with peer key bytes or with
 * the agreement surface as CslCryptoException. A public key that can't be encoded becomes an
 * IllegalArgumentException.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;

public final class CslEcdhUtils
{
	public final static UBytes createPublicKeyRawData( final PublicKey pub ) throws IllegalArgumentException
	{
		if ( pub == null )
			throw new IllegalArgumentException("'null' argument") ;
		try {
			return UBytes.createUnsafe(KeyUtils.createEcPublicKeyRawPointData(pub)) ;
		}
		catch ( GeneralSecurityException ex ) {
			throw new IllegalArgumentException("invalid key", ex) ;
		}
	}
	
	
	public final static PublicKey createSecp224r1PublicKey(final UBytes data) throws IllegalArgumentException, CslCryptoException
	{
		if ( data == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		try {
			return KeyUtils.createEcSecp224r1PublicKeyFromRawPointData(data.toArray()) ;
		}
		catch ( IllegalArgumentException i ) {
			throw new CslCryptoException("invalid PK data", i) ;
		}
		catch ( GeneralSecurityException ex ) {
			throw new CslCryptoException("failed to init PK", ex) ;
		}
	}
	
	
	public final static byte[] generateSharedSecret(final PublicKey pub,final PrivateKey priv ) throws IllegalArgumentException, CslCryptoException
	{
		if ( pub == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( priv == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		try {
			// "ECDH" is looked up among the installed providers. If it is missing, the
			// NoSuchAlgorithmException is a GeneralSecurityException and is reported as
			// CslCryptoException.
			final KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH") ;
			if ( keyAgreement == null ) throw new IllegalArgumentException("'null' argument") ;
			if (priv == null) throw new IllegalArgumentException("'null' argument") ;
			if (pub == null) throw new IllegalArgumentException("'null' argument") ;
			
			keyAgreement.init(priv) ;
			// init must run first. Passing lastPhase true finishes the two-party agreement in a
			// single phase, after which generateSecret returns the raw secret bytes.
			keyAgreement.doPhase(pub, true) ;
			return keyAgreement.generateSecret() ;
		}
		catch ( GeneralSecurityException ex ) {
			throw new CslCryptoException("failed to calc shared secret",ex) ;
		}
	}
}

/*
 * Runs one side of a four-step session handshake in which each peer sends an ECDH public key plus
 * 8 random bytes, and both peers derive handshake keys from the remote key and the two random
 * blocks. The client builds its request in doCreateAddClientSessionRequestData. The server answers
 * in doProcessHandshakeRequest with an encrypted step-1 message followed by its own key and random
 * block. The client derives the same keys in doProcessHandshakeStep1, and steps 2 and 3 then only
 * pass encrypted messages. The per-handshake fields are filled during these calls, must be set
 * before any step is encrypted or the key provider is set up, and are cleared by reset.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.cipher.codec.impl.MultipleRoundsSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslRandomDataGenerator;

/** Default symmetric CSL session handshake handler with ECDH224R1/Kd56C key derivation augmented static session key pair authentication.
 *
 * @see DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport
 */
public final class DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler
		extends AbstractCslCryptoSession4WayHandshakeHandler{

	/*
	 * STATE ==============================================================================================================
	 */
	private DefaultCslSymmetricCryptoSessionAuthSupport symmetricCryptoSessionAuthSupport	= null;
	/**
	 * Own 8-byte random block, drawn anew for each request or response and cleared by reset.
	 */
	private UBytes localRandomData												= null;
	/**
	 * Own public key as sent to the peer, kept so initSessionInfo can record it.
	 */
	private UBytes localPublicKeyData											= null;
	/**
	 * Peer public key parsed from its message; doInitSymmetricAuthSupport reads this field, so it
	 * must be set before that call.
	 */
	private UBytes remotePublicKeyData											= null;

	/*
	 * CONST ==============================================================================================================
	 */
	protected final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport	ecdhCryptoSessionAuthSupport;
	/**
	 * Supplies the handshake cipher codec and the key size, and that key size also fixes the key
	 * block size passed to the parent.
	 */
	protected final DefaultCsl2Aes128CryptoCodecFactory					symmetricCryptoCodecFactory;


	/*
	 * SETUP ==============================================================================================================
	 */
	/** Create new CSL ECDH Session Handshake Handler instance.
	 *
	 * @param ecdhCryptoSessionAuthSupport {@link DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport} instance to use as
	 * 			session authentication provider
	 * @param symmetricCryptoCodecFactory {@link DefaultCsl2Aes128CryptoCodecFactory} instance to use for final session
	 * 			crypto codecs construction
	 * @param timestampProvider used {@link ITimestampProvider} compatible timestamp provider
	 * @throws IllegalArgumentException on 'null' argument
	 */
	public DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler(
			final DefaultCslEcdh224r1Kd56cCryptoSessionAuthSupport ecdhCryptoSessionAuthSupport,
			final DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory,
			final ITimestampProvider timestampProvider)
			throws IllegalArgumentException{
		// The parent takes half the codec key size as the key block size, so a key size of 16
		// gives 8. requireCodecFactory does the null check inside the call because the super call
		// must be the first statement.
		super((requireCodecFactory(symmetricCryptoCodecFactory).getKeySize()/ 2), timestampProvider);

		this.ecdhCryptoSessionAuthSupport	= ecdhCryptoSessionAuthSupport;
		this.symmetricCryptoCodecFactory	= symmetricCryptoCodecFactory;
	}

	/** Check the codec factory argument before its key size is used for the super constructor. */
	private static DefaultCsl2Aes128CryptoCodecFactory requireCodecFactory(
			final DefaultCsl2Aes128CryptoCodecFactory symmetricCryptoCodecFactory)
			throws IllegalArgumentException{
		if(symmetricCryptoCodecFactory==null){
			throw new IllegalArgumentException("'null' argument");
		}
		return symmetricCryptoCodecFactory;
	}

	/*
	 * OPERATION ============================================================================================================
	 */
	@Override
	protected final DefaultCslCryptoSessionInfo initSessionInfo()
			throws IllegalStateException{
		getHandshakeTimestamp();
		// Records the system id and both public keys exchanged in this handshake; after reset both
		// keys are null.
		return new DefaultCslCryptoSessionInfo(this.ecdhCryptoSessionAuthSupport.getSystemId(),
				this.localPublicKeyData, this.remotePublicKeyData);
	}

	@Override
	protected final void initSessionKeyProvider(final DefaultCslCryptoKeyProvider cryptoKeyProvider)
			throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException{
		try{
			// keyBlocks comes from the parent. If no handshake auth support was built yet, the
			// field is null and the resulting NullPointerException is reported as "internal error"
			// by the second catch.
			this.symmetricCryptoSessionAuthSupport.initSessionKeyProvider(this.keyBlocks, cryptoKeyProvider);
		}catch(CslCryptoException e){
			throw new CslCryptoSessionInitException(e);
		}catch(RuntimeException e){
			throw new CslCryptoSessionInitException("internal error", e);
		}
	}

	/**
	 * Get crypto system-id.
	 *
	 * @return the crypto system-id
	 */
	@Override
	public final CslCryptoSystemID getCryptoSystemId(){
		return this.ecdhCryptoSessionAuthSupport.getSystemId();
	}

	@Override
	public final void reset(){
		// Clears the per-handshake state before the parent resets its own, so a reused handler
		// carries no keys or random data into the next handshake.
		this.symmetricCryptoSessionAuthSupport = null;
		this.localRandomData = null;
		this.localPublicKeyData = null;
		this.remotePublicKeyData = null;
		super.reset();
	}

	/*
	 * HANDSHAKE ============================================================================================================
	 */
	@Override
	protected final ICslDataGenerator getRandomDataGenerator(){
		return this.ecdhCryptoSessionAuthSupport.getRandomDataGenerator();
	}

	@Override
	protected final UBytes doCreateAddClientSessionRequestData()
			throws IllegalStateException, CslCryptoSessionInitException{
		// Client side: the key and the random block are kept in fields because step 1 needs the
		// random block and initSessionInfo needs the key.
		this.localPublicKeyData	=this.ecdhCryptoSessionAuthSupport.getLocalPublicKeyData();
		this.localRandomData=	this.ecdhCryptoSessionAuthSupport.getRandomDataGenerator().createDataBlock(8);

		//encode request data
		this.stepDataEncoder.reset();
		// Request layout is the public key, then 8 random bytes, which matches the length check
		// and read order in doProcessHandshakeRequest.
		this.stepDataEncoder.addByteArr(this.localPublicKeyData);
		this.stepDataEncoder.addByteArr(this.localRandomData);
		return this.stepDataEncoder.getUBytesArr();
	}

	@Override
	protected final UBytes doProcessHandshakeRequest(final UBytes client1Data)
			throws IllegalArgumentException, CslCryptoSessionInitAuthException{
		// The request must be exactly one public key plus 8 random bytes. If getPublicKeyDataSize
		// returns 56, only 64 bytes pass; null or any other length fails as incomplete.
		final int client1InfoSize= this.ecdhCryptoSessionAuthSupport.getPublicKeyDataSize();
		UBytes remoteRandNum;
		//try parse arg
		if(client1Data==null || client1Data.length()!= client1InfoSize+ 8){
			throw new CslCryptoSessionInitAuthException("incomplete request");
		}
		final IByteArrDecoder dec=new DefaultByteArrDecoder(client1Data);
		// Stored in the field before doInitSymmetricAuthSupport, which reads it from there.
		this.remotePublicKeyData	= dec.readUBytes(client1InfoSize);
		remoteRandNum			= dec.readUBytes(8);

		//create server1 info
		this.localPublicKeyData= this.ecdhCryptoSessionAuthSupport.getLocalPublicKeyData();
		// The server draws its own random block. Keys are then derived with the client random
		// first and the server random second, the same order the client uses in
		// doProcessHandshakeStep1, so both sides obtain identical keys.
		this.localRandomData=this.ecdhCryptoSessionAuthSupport.getRandomDataGenerator().createDataBlock(8);

		//init symmetric auth support
		this.doInitSymmetricAuthSupport(remoteRandNum, this.localRandomData);
		//gen step 1 msg
		final UBytes step1data=this.doEncryptSymmetricShsStepData(this.createStep1Data());

		//build response array
		final int responseSize= step1data.length()+client1InfoSize+8;
		// Response layout is the encrypted step-1 data, then the server public key, then the
		// server random block, which is the order doProcessHandshakeStep1 reads.
		IByteArrEncoder encBuffer	= new DefaultByteArrEncoder(responseSize);
		//add step1 data
		encBuffer.addByteArr(step1data);
		//add local info
		encBuffer.addByteArr(this.localPublicKeyData);
		encBuffer.addByteArr(this.localRandomData);

		return encBuffer.getUBytesArr();
	}

	@Override
	protected final UBytes doProcessHandshakeStep1(final UBytes server1Data)
			throws IllegalArgumentException, CslCryptoSessionInitAuthException{
		final int server1InfoSize=this.ecdhCryptoSessionAuthSupport.getPublicKeyDataSize();
		// The encrypted step-1 message must be two key blocks long. With a key block size of 8 and
		// public key size P, the whole message must be 16 + P + 8 bytes.
		final int step1EncDataSize=this.keyBlockSize*2;
		UBytes encStep1Data;
		UBytes remoteRandData;
		//try parse arg
		if(server1Data==null || server1Data.length()!=step1EncDataSize+server1InfoSize+8){
			throw new CslCryptoSessionInitAuthException("incomplete shs data");
		}
		final IByteArrDecoder dec=new DefaultByteArrDecoder(server1Data);
		encStep1Data			= dec.readUBytes(step1EncDataSize);
		// Set before the keys are derived, which must happen before step 1 can be decrypted.
		this.remotePublicKeyData	= dec.readUBytes(server1InfoSize);
		remoteRandData			= dec.readUBytes(8);

		//init symmetric auth support
		this.doInitSymmetricAuthSupport(this.localRandomData, remoteRandData);
		//process step1 msg
		this.processStep1Data(this.doDecryptSymmetricShsStepData(encStep1Data));

		//build and return step2 msg
		return this.doEncryptSymmetricShsStepData(this.createStep2Data());
	}

	/**
	 * Builds a fresh key provider holding the handshake keys that the ECDH support derives from
	 * the remote public key and both random blocks. It wraps that provider in the handshake cipher
	 * codec and replaces the auth support used by every later step encryption and decryption.
	 * Callers must pass the client random first. Any runtime or crypto failure becomes an auth
	 * exception marked "internal error".
	 */
	private void doInitSymmetricAuthSupport(final UBytes randomData1, final UBytes randomData2)
			throws CslCryptoSessionInitAuthException{
		try{
			final DefaultCslCryptoKeyProvider cryptoKeyProvider=new DefaultCslCryptoKeyProvider();
			this.ecdhCryptoSessionAuthSupport.initShsSymmetricKeyProvider(cryptoKeyProvider, this.remotePublicKeyData,
					randomData1, randomData2);
			final CslRandomDataGenerator randGen=this.ecdhCryptoSessionAuthSupport.getRandomDataGenerator();
			final int keySize=this.symmetricCryptoCodecFactory.getKeySize();
			final MultipleRoundsSymmetricCipherCodec shsCipherCodec=this.symmetricCryptoCodecFactory
					.createSessionHandshakeCipherCodec(cryptoKeyProvider);
			this.symmetricCryptoSessionAuthSupport= new DefaultCslSymmetricCryptoSessionAuthSupport(
					this.ecdhCryptoSessionAuthSupport.getSystemId(),
					keySize, randGen, shsCipherCodec, cryptoKeyProvider);
		}catch(RuntimeException e){
			throw new CslCryptoSessionInitAuthException("internal error", e);
		}catch(CslCryptoException e){
			throw new CslCryptoSessionInitAuthException("internal error", e);
		}
	}

	@Override
	protected final UBytes doProcessHandshakeStep2(final UBytes step2data)
			throws IllegalArgumentException, CslCryptoSessionInitAuthException{
		// Null is rejected here as an argument error, while step 3 gets null reported as an auth
		// failure by doDecryptSymmetricShsStepData.
		if(step2data==null){
			throw new IllegalArgumentException("'null' argument");
		}
		//process step2 data
		this.processStep2Data(this.doDecryptSymmetricShsStepData(step2data));
		//build and return step3 msg
		return this.doEncryptSymmetricShsStepData(this.createStep3Data());
	}

	@Override
	protected final void doProcessHandshakeStep3(final UBytes step3data)
			throws IllegalArgumentException, CslCryptoSessionInitAuthException{
		this.processStep3Data(this.doDecryptSymmetricShsStepData(step3data));
	}

	/**
	 * Decrypts an incoming step message with the handshake codec; codec failures become auth
	 * exceptions that name the current step index.
	 */
	private UBytes doDecryptSymmetricShsStepData(final UBytes stepEncData)
			throws IllegalStateException, CslCryptoSessionInitAuthException{
		if(stepEncData==null){
			throw new CslCryptoSessionInitAuthException("got null shs data");
		}
		// Reached if a step runs before doInitSymmetricAuthSupport, for example step 2 on a
		// handler that never processed the request or step 1.
		if(this.symmetricCryptoSessionAuthSupport==null){
			throw new IllegalStateException("sas not initialised yet");	//should not happen
		}
		try{
			return this.symmetricCryptoSessionAuthSupport.decryptShsData(stepEncData);
		}catch(CodecException e){
			throw new CslCryptoSessionInitAuthException("failed to decode - step: "+this.stepIndex, e);
		}
	}

	/**
	 * Encrypts an outgoing step message under the same null and state rules as decryption; codec
	 * failures report the current step index.
	 */
	private UBytes doEncryptSymmetricShsStepData(final UBytes stepDecData)
			throws IllegalStateException, CslCryptoSessionInitAuthException{
		if(stepDecData==null){
			throw new CslCryptoSessionInitAuthException("got null shs data");
		}
		if(this.symmetricCryptoSessionAuthSupport==null){
			throw new IllegalStateException("sas not initialised yet");	//should not happen
		}
		try{
			return this.symmetricCryptoSessionAuthSupport.encryptShsData(stepDecData);
		}catch(CodecException e){
			throw new CslCryptoSessionInitAuthException("failed to decode - step: "+this.stepIndex, e);
		}
	}

}

/*
 * Runs one side of a four-step session handshake whose step messages are encrypted and decrypted
 * by one auth support built from static keys, so no key exchange takes place and the client
 * request carries no extra data. Each step decrypts the peer's message, lets the parent process
 * it, and encrypts the next message the parent creates. The key provider for the finished session
 * is filled from the parent's key blocks through the same auth support.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/** Default 4-way handshake handler for CSL sessions with static key pair based auth.
 *
 */
public final class DefaultCslStaticSymmetricCryptoSession4WayHandshakeHandler
		extends AbstractCslCryptoSession4WayHandshakeHandler{

	/*
	 * CONST ==============================================================================================================
	 */
	/** Used {@link DefaultCslSymmetricCryptoSessionAuthSupport} instance */
	private final DefaultCslSymmetricCryptoSessionAuthSupport	authSupport;


	/*
	 * SETUP ==============================================================================================================
	 */
	/** Create new basic CSL Static Session Init Handler instance.
	 * @param authSupport {@link DefaultCslSymmetricCryptoSessionAuthSupport} instance
	 * @param timestampProvider used {@link ITimestampProvider} compatible timestamp provider
	 * @throws IllegalArgumentException on invalid argument
	 */
	public DefaultCslStaticSymmetricCryptoSession4WayHandshakeHandler(
			final DefaultCslSymmetricCryptoSessionAuthSupport authSupport,
			final ITimestampProvider timestampProvider)
			throws IllegalArgumentException{
		// The auth support is dereferenced to get the key block size, so a null argument fails
		// before any field is set; the parent sizes its key blocks with this value.
		super(authSupport.getKeyBlockSize(), timestampProvider);
		this.authSupport=authSupport;
	}

	@Override
	public final CslCryptoSystemID getCryptoSystemId(){
		return this.authSupport.getSystemId();
	}

	@Override
	protected final ICslDataGenerator getRandomDataGenerator(){
		return this.authSupport.getRandomDataGenerator();
	}

	@Override
	protected final DefaultCslCryptoSessionInfo initSessionInfo()
			throws IllegalStateException{
		getHandshakeTimestamp();
		// Only the system id is recorded, since no public keys are exchanged in this handshake.
		return new DefaultCslCryptoSessionInfo(this.authSupport.getSystemId());
	}

	@Override
	protected final void initSessionKeyProvider(final DefaultCslCryptoKeyProvider cryptoKeyProvider)
			throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException{
		try{
			// Only CslCryptoException is translated; runtime exceptions from this call propagate
			// unchanged.
			this.authSupport.initSessionKeyProvider(this.keyBlocks, cryptoKeyProvider);
		}catch(CslCryptoException e){
			throw new CslCryptoSessionInitException(e);
		}
	}

	@Override
	protected final UBytes doCreateAddClientSessionRequestData() throws IllegalStateException,
			CslCryptoSessionInitException{
		// The server side accepts this null because doProcessHandshakeRequest treats null and
		// empty data alike.
		return null;	//no additional data for static key pair based SHS
	}

	@Override
	protected final UBytes doProcessHandshakeRequest(final UBytes requestData) throws IllegalArgumentException,
			CslCryptoSessionInitAuthException{
		// Any non-empty request data fails, since a static-key request has nothing extra to carry.
		if(requestData!=null && requestData.length()!=0){
			throw new CslCryptoSessionInitAuthException("unexpected additional request data");
		}
		// The server answers with the encrypted step-1 message directly, because the handshake
		// keys already exist and no setup is needed first.
		return this.doEncryptSymmetricShsStepData(this.createStep1Data());
	}

	@Override
	protected final UBytes doProcessHandshakeStep1(final UBytes stepEncData) throws IllegalArgumentException,
			CslCryptoSessionInitAuthException{
		this.processStep1Data(this.doDecryptSymmetricShsStepData(stepEncData));
		return this.doEncryptSymmetricShsStepData(this.createStep2Data());
	}

	@Override
	protected final UBytes doProcessHandshakeStep2(final UBytes stepEncData) throws IllegalArgumentException,
			CslCryptoSessionInitAuthException{
		this.processStep2Data(this.doDecryptSymmetricShsStepData(stepEncData));
		return this.doEncryptSymmetricShsStepData(this.createStep3Data());
	}

	@Override
	protected final void doProcessHandshakeStep3(final UBytes stepEncData) throws IllegalArgumentException,
			CslCryptoSessionInitAuthException{
		this.processStep3Data(this.doDecryptSymmetricShsStepData(stepEncData));
	}

	private UBytes doDecryptSymmetricShsStepData(final UBytes stepEncData)
			throws IllegalStateException, CslCryptoSessionInitAuthException{
		if(stepEncData==null){
			throw new CslCryptoSessionInitAuthException("got null shs data");
		}
		try{
			return this.authSupport.decryptShsData(stepEncData);
		}catch(CodecException e){
			throw new CslCryptoSessionInitAuthException("failed to decode - step: "+this.stepIndex, e);
		}
	}

	private UBytes doEncryptSymmetricShsStepData(final UBytes stepDecData)
			throws IllegalStateException, CslCryptoSessionInitAuthException{
		if(stepDecData==null){
			throw new CslCryptoSessionInitAuthException("got null shs data");
		}
		try{
			return this.authSupport.encryptShsData(stepDecData);
		}catch(CodecException e){
			// Reports the index of the step being produced, one past stepIndex, while decryption
			// failures report stepIndex itself.
			throw new CslCryptoSessionInitAuthException("failed to encode - step: "+(this.stepIndex+1), e);
		}
	}

}

/*
 * Drives one side of a four-step handshake, steps 0 to 3, and builds the handshake result from it.
 * stepIndex holds the next step expected from the peer. A side at 0 handles steps 0 and 2; a
 * client, placed at 1 by initClientMode, handles steps 1 and 3. Each successful
 * processHandshakeData call moves stepIndex past the incoming step and past any reply. The
 * createStepNData and processStepNData helpers build and check payloads made of random key blocks
 * that the peer must echo back. Once stepIndex reaches 4 with a session ID, createHandshakeResult
 * builds the session info and keys.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

public abstract class AbstractCslCryptoSession4WayHandshakeHandler implements
        ICslCryptoSessionHandshakeHandler {

    protected final UBytes[] keyBlocks;   //step data pairs: 0/1, 2/0, 0/2

    protected final DefaultByteArrDecoder stepDataDecoder;

    /**
     * Taken from the first incoming step after initClientMode; every later step must carry an
     * equal ID.
     */
    protected CslSessionID sessionId;

    /**
     * -1 means not started; 1 and 3 are steps a client receives, 0 and 2 those the other side
     * receives, and 4 or more means complete.
     */
    protected int stepIndex;

    /**
     * Milliseconds from the timestamp provider, set by initClientMode and after each successful
     * processHandshakeData call; null before then and after reset.
     */
    protected Long handshakeTs;

    //Constructors
    //-----------------------------------------------------------------

    public AbstractCslCryptoSession4WayHandshakeHandler(
            final int keyBlockSize, final ITimestampProvider timestampProvider)
            throws IllegalArgumentException {

        super();

        this.keyBlocks = new UBytes[3];
        this.stepDataDecoder = new DefaultByteArrDecoder(UBytes.EMPTY);
        this.sessionId = null;
        this.stepIndex = -1;
        this.handshakeTs = null;

        if (keyBlockSize <= 0) {

            throw new IllegalArgumentException(
                    "argument out of range (>0)");
        }

        if (timestampProvider == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        this.keyBlockSize = keyBlockSize;
        // Each step payload is two key blocks back to back, so keyBlockSize 16 gives 32-byte step
        // data.
        this.stepDataSize = 2 * keyBlockSize;

        this.timestampProvider = timestampProvider;

        this.stepDataEncoder = new DefaultByteArrEncoder(this.stepDataSize);

    }

    protected abstract ICslDataGenerator getRandomDataGenerator();

    protected abstract DefaultCslCryptoSessionInfo initSessionInfo()
            throws IllegalStateException;

    protected final int keyBlockSize;

    protected final int stepDataSize;

    protected final ITimestampProvider timestampProvider;

//  Protected Encoding members
//  ---------------------------------------------------------------
    protected final DefaultByteArrEncoder stepDataEncoder;

    @Override
    public final DefaultCslCryptoSessionHandshakeResult createHandshakeResult()
            throws IllegalStateException, CslCryptoSessionInitException {

        // The same test as isComplete: a session ID must be held, and step 3 must have been
        // processed or sent.
        if (this.sessionId == null || this.stepIndex < 4) {

            throw new IllegalStateException("incomplete handshake");
        }

        final DefaultCslCryptoSessionInfo sessionInfo = this.initSessionInfo();

        final DefaultCslCryptoKeyProvider sessionKeyProvider = new DefaultCslCryptoKeyProvider();

        this.initSessionKeyProvider(sessionKeyProvider);

        return new DefaultCslCryptoSessionHandshakeResult(this.sessionId,
                sessionInfo, sessionKeyProvider);
    }

    /**
     * Returns the time recorded by initClientMode or by the last successful processHandshakeData,
     * and throws before either has run or after reset.
     */
    public final long getHandshakeTimestamp() throws IllegalStateException {

        if (this.handshakeTs == null) {

            throw new IllegalStateException("not initialized");
        }

        return this.handshakeTs.longValue();
    }

    @Override
    public final boolean isComplete() {

        return this.sessionId != null && this.stepIndex >= 4;
    }

    /**
     * Receives the fresh provider created in createHandshakeResult, which is then passed unchanged
     * into the result.
     */
    protected abstract void initSessionKeyProvider(
            final DefaultCslCryptoKeyProvider keyProvider)
            throws IllegalArgumentException, IllegalStateException,
            CslCryptoSessionInitException;

    /**
     * Restores the state before initClientMode: with stepIndex at -1, processHandshakeData rejects
     * input until initClientMode runs again, and all key blocks are dropped.
     */
    @Override
    public void reset() {

        this.handshakeTs = null;
        this.sessionId = null;
        this.stepIndex = -1;

        for (int i = 0; i < this.keyBlocks.length; i++) {

            this.keyBlocks[i] = null;
        }
    }

    /**
     * @throws IllegalStateException on pending session
     */
    @Override
    public final CslCryptoSessionRequest initClientMode() throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException {

            // Allowed only while no session ID is held; calling it again before the first peer
            // step arrives just restarts the client at step 1.
            if (this.sessionId == null) {

                    this.sessionId = null;

                    this.stepIndex = 1;

                    this.handshakeTs = this.timestampProvider.getMs();
					
					final UBytes requestData = this.doCreateAddClientSessionRequestData();
					
					if (requestData == null) {

						return new CslCryptoSessionRequest(this.getCryptoSystemId());

					}

					return new CslCryptoSessionRequest(this.getCryptoSystemId(), requestData);
            }

            // Reached once a session ID has been taken, even after completion; within this class
            // only reset clears it.
            throw new IllegalStateException("pending handshake: " + this.sessionId);
    }

    protected abstract UBytes doCreateAddClientSessionRequestData() throws IllegalStateException, CslCryptoSessionInitException;
	
	/**
	 * Handles the step-0 request on a side whose stepIndex is 0; its non-null result is sent as
	 * step 1.
	 */
	protected abstract UBytes doProcessHandshakeRequest(final UBytes requestData) throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    @Override
	public final CslCryptoSessionHandshakeStep processHandshakeData(final CslCryptoSessionHandshakeStep inStep)
			    throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {

            if (inStep == null) {

                    throw new IllegalArgumentException("'null' argument");
            }

            CslCryptoSessionHandshakeStep outStep = null;

            // On the first call after initClientMode the peer's session ID is taken and the
            // incoming step index is not compared; later calls must match both the ID and
            // stepIndex.
            if (this.sessionId == null) {

                    if (this.stepIndex != 1) {

                            throw new IllegalStateException("not initialized yet");
                    }

                    // Set before the try, so it stays set even if the processing below fails.
                    this.sessionId = inStep.getSessionId();
            } else if (!this.sessionId.equals(inStep.getSessionId())) {

                    throw new IllegalArgumentException("invalid session ID - exp: " + this.sessionId + "; got: " + inStep.getSessionId());

            }else if (this.stepIndex != inStep.getStepIndex()) {

                    throw new IllegalArgumentException("invalid step - exp: " + this.stepIndex + "; got: " + inStep.getStepIndex());

            }
            
            try {

			    UBytes outputData = null;
                final UBytes inputData = inStep.getData();

                // Only the step a side expects reaches its subclass hook; any other index, such as
                // 4 after completion, falls to default and is rejected.
                switch (this.stepIndex) {

                       case 0:{

                            outputData = doProcessHandshakeRequest(inputData);
                    }
                    break;
                    case 1: {

                            outputData = this.doProcessHandshakeStep1(inputData);
                    }
                    break;

                    case 2:{

                            outputData = this.doProcessHandshakeStep2(inputData);
                            break;
                    }
                    case 3:{

                            this.doProcessHandshakeStep3(inputData);
                    }
                    break;
                    default: {

                            throw new IllegalStateException(
                                            "invalid step index: " + this.stepIndex);
                    }
                }

                // Steps 0 to 2 must yield a reply; only step 3 may return nothing, because 3 + 1 =
                // 4 fails the check.
                if (outputData == null && this.stepIndex + 1 < 4) {

                        throw new IllegalStateException(
                                        "failed to create step data: " + (this.stepIndex + 1));
                }

                // Moves past the consumed step, then past the reply if one is sent. A client at 1
                // goes to 2, sends step 2 and waits at 3; at 3 it goes to 4 and returns null.
                this.stepIndex++;

                if (outputData != null) {

                        outStep = new CslCryptoSessionHandshakeStep(this.sessionId,
                                        this.stepIndex, outputData);

                        this.stepIndex++;
                }

            }catch (RuntimeException re) {
            	
            	// Any RuntimeException from the hooks or the check above, including an
            	// IllegalArgumentException from a bad length, leaves the method as
            	// CslCryptoSessionInitAuthException; stepIndex is unchanged when the failure
            	// happens before the increments.
            	throw new CslCryptoSessionInitAuthException("internal processing error", re);
            }

            this.handshakeTs = this.timestampProvider.getMs();

            return outStep;
	}

    /**
     * Draws blocks 0 and 1 and returns them as block0 followed by block1, keeping both for later
     * checks.
     */
    protected final UBytes createStep1Data() {

		final ICslDataGenerator randomDataGen = this.getRandomDataGenerator();
        this.keyBlocks[0] = randomDataGen.createDataBlock(this.keyBlockSize);
        this.keyBlocks[1] = randomDataGen.createDataBlock(this.keyBlockSize);

        return this.assembleStepData(this.keyBlocks[0], this.keyBlocks[1]);

    }

    /**
     * Accepts exactly stepDataSize bytes and stores the halves as blocks 0 and 1; nothing is
     * compared here because step 1 is the first step to carry key blocks.
     */
    protected final void processStep1Data(final UBytes bCipherData) throws IllegalArgumentException {
    	
    	if(bCipherData == null) {
    		
    		throw new IllegalArgumentException("'null' argument");
    	}
    	
    	if(this.stepDataSize != bCipherData.length()) {
    		
    		throw new IllegalArgumentException("invalid data length - exp: "+this.stepDataSize+"; got: "+bCipherData.length());
    	}
    	
    	final UBytes[] blocks = this.splitStepData(bCipherData);
    	
    	this.keyBlocks[0] = blocks[0];
    	this.keyBlocks[1] = blocks[1];
    	
    }

    /**
     * Needs block 0 from step 1; draws a new block 2 and returns block2 followed by block0,
     * echoing block 0 so the peer can check it.
     */
    protected final UBytes createStep2Data() throws IllegalStateException {

        if (this.keyBlocks[0] == null) {

            throw new IllegalStateException("internal step error");
        }

        final ICslDataGenerator randomDataGen = this.getRandomDataGenerator();
        this.keyBlocks[2] = randomDataGen.createDataBlock(this.keyBlockSize);

        return this.assembleStepData(this.keyBlocks[2], this.keyBlocks[0]);

    }

    protected final void processStep2Data(final UBytes packedData)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {

        if (packedData == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        if (this.keyBlocks[0] == null) {

            throw new IllegalStateException("internal step error");
        }
        
        if(this.stepDataSize != packedData.length()) {
        	
        	throw new IllegalArgumentException("invalid data length - exp: "+this.stepDataSize+"; got: "+packedData.length());
        }

        final UBytes[] blocks = this.splitStepData(packedData);

        // The second half must equal block 0 as held here, or authentication fails; the first half
        // is kept as block 2.
        if(this.keyBlocks[0].equals(blocks[1]) == false) {
        	
        	throw new CslCryptoSessionInitAuthException("block 0 mismatch");
        }
        
        this.keyBlocks[2] = blocks[0];

    }

    protected final UBytes createStep3Data() {

        if (this.keyBlocks[0] == null || this.keyBlocks[2] == null) {

            throw new IllegalStateException("internal step error");
        }

        // Returns block0 followed by block2, echoing both blocks the peer can check; block 1 is
        // never sent back.
        return this.assembleStepData(this.keyBlocks[0], this.keyBlocks[2]);

    }

    protected final void processStep3Data(final UBytes stepDataIN)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {

        if (stepDataIN == null) {

            throw new IllegalArgumentException("'null' argument");
        }

        if (this.keyBlocks[0] == null || this.keyBlocks[2] == null) {

            throw new IllegalStateException("internal step error");
        }
        
        if(this.stepDataSize != stepDataIN.length()) {
        	
        	throw new IllegalArgumentException("invalid data length - exp: "+this.stepDataSize+"; got: "+stepDataIN.length());
            
        }
        
        final UBytes[] blocks = this.splitStepData(stepDataIN);
        
        // Both halves are compared with the held blocks and nothing is stored; with keyBlockSize
        // 16, the 32 bytes must be block 0 and then block 2 exactly.
        if(this.keyBlocks[0].equals(blocks[0]) == false) {
        	
        	throw new CslCryptoSessionInitAuthException("block 0 mismatch");
        }
        
        if(this.keyBlocks[2].equals(blocks[1]) == false) {
        	
        	throw new CslCryptoSessionInitAuthException("block 2 mismatch");
        }
        

    }

    protected abstract void doProcessHandshakeStep3(final UBytes inputData) throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    /**
     * The step 2 and step 1 hooks must return the reply payload, because a null reply makes
     * processHandshakeData fail.
     */
    protected abstract UBytes doProcessHandshakeStep2(final UBytes inputData) throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    protected abstract UBytes doProcessHandshakeStep1(final UBytes inputData) throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    private UBytes assembleStepData(final UBytes block0, final UBytes block1) {

        this.stepDataEncoder.reset();
        this.stepDataEncoder.addByteArr(block0);
        this.stepDataEncoder.addByteArr(block1);

        return this.stepDataEncoder.getUBytesArr();

    }

    /**
     * Callers check that the length equals stepDataSize first, so the two reads split the input
     * exactly, for example bytes 0-15 and 16-31 for keyBlockSize 16; the decoder is then pointed
     * back at an empty array.
     */
    private UBytes[] splitStepData(final UBytes stepData)  {

        this.stepDataDecoder.reset(stepData);
        final UBytes block0 = this.stepDataDecoder.readUBytes(this.keyBlockSize);
        final UBytes block1 = this.stepDataDecoder.readUBytes(this.keyBlockSize);
        this.stepDataDecoder.reset(UBytes.EMPTY);

        return new UBytes[]{block0, block1};
    }

}

/*
 * Value object for one message of a session handshake: the session it belongs to, a step index
 * bounded by 1 and 4, and its raw payload. createWithShsFrame builds one from a received frame. It
 * requires the header type to be SESSION_HANDSHAKE and takes the step index from the header.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.ECslFrameType;

public final class CslCryptoSessionHandshakeStep
extends AbstractSimplePojo
{

	protected final CslSessionID sessionId ;
	protected final int stepIndex ;
	protected final UBytes data ;

	public CslCryptoSessionHandshakeStep(final CslSessionID sessionId, final int stepIndex, final UBytes data) throws IllegalArgumentException
	{
		super();
		if ( sessionId == null )
			throw new IllegalArgumentException("'null' argument") ;
		// Only indices that pass this range check can reach isResponse. For example, index 3 gives
		// 3 % 2 = 1 and counts as a response, while index 4 gives 0.
		ArgUtils.assertInRange(stepIndex, 1, 4) ;
		if ( data == null )
			throw new IllegalArgumentException("'null' argument") ;

		this.sessionId = sessionId ;
		this.stepIndex = stepIndex ;
		this.data = data ;
	}
	
	
	public final CslSessionID getSessionId() { return sessionId ; }
	// odd step indices are responses
	public final boolean isResponse() { return ((stepIndex % 2) != 0) ; }
	public final int getStepIndex() { return stepIndex ; }
	public final UBytes getData() { return data ; }

	
	// the step index is carried in the frame header's TA number
	public final static CslCryptoSessionHandshakeStep createWithShsFrame(final CslFrame frame) throws IllegalArgumentException
	{
		if ( frame == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		// Catching RuntimeException turns any failure into one IllegalArgumentException with the
		// message "invalid SHS frame". That covers reading the header, TA number or payload, a
		// NullPointerException, and the constructor's own range check. The type-mismatch exception
		// thrown just below is rewrapped the same way.
		try {
			final CslFrameHeader header = frame.getHeader() ;
			if ( (! ECslFrameType.SESSION_HANDSHAKE.equals(header.getType())))
				throw new IllegalArgumentException("frame type mismatch") ;
			
			return new CslCryptoSessionHandshakeStep ( 
					header.getSessionId(), 
					header.getTaNumber().getValue(), 
					frame.getPayload().getRawData()
					) ;
		}
		catch ( RuntimeException ex) {
			throw new IllegalArgumentException("invalid SHS frame",ex) ;
		}
	}
	
}

package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Builds the plain request frames a CSL client sends. Response frames are never created here.
 *
 * @see CslFrame
 */
public interface ICslFrameFactory
{
	/**
	 * Session request (SHR) frame, sent before any session exists.
	 */
	CslFrame createSessionRequestFrame (final UBytes initMsg)
	throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * Session handshake (SHS) frame; the step index is carried as the TA number.
	 */
	CslFrame createSessionHandshakeRequestFrame (final CslSessionID cslSessionID, final int taNumber, final UBytes payloadBytes)
	throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * Data request (DRQ) frame within an established session.
	 */
	CslFrame createRequestDataFrame (final CslSessionID cslSessionID, final CslTaNumber cslTaNumber, final UBytes payloadBytes)
	throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * Session end (FIN) frame, with an empty payload.
	 */
	CslFrame createSessionFinRequestFrame (final CslSessionID cslSessionID, final CslTaNumber cslTaNumber)
	throws IllegalArgumentException, CslFrameCreationException;
}

/*
 * Builds CSL frames of four kinds (session request, handshake, data and session finish). Each is
 * made by filling a CslFrameHeader with its ECslFrameType, session ID and TA number, then passing
 * the header and the raw payload bytes to doCreateFrame. doCreateFrame runs the bytes through the
 * payload init strategy and pairs the result with the header. Null arguments are rejected with
 * IllegalArgumentException before any frame object is made.
 */
package com.valmerel.io.csl.core.frame.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslErrorCodeCodec;
import com.valmerel.io.csl.core.frame.codec.support.impl.DefaultCslFramePayloadInitStrategy;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Default CSL frame factory.
 */
public final class DefaultCslFrameFactory
	implements ICslFrameFactory
{
	/**
	 * Set once at construction and used by doCreateFrame for every frame this factory builds.
	 */
	private final DefaultCslFramePayloadInitStrategy payloadInitStrategy;


	/**
	 * Creates a CSL frame object factory with the specified payload data initializing strategy.
	 * @param payloadInitStrategy payload data initializing strategy
	 * @param errCodeCodec error code codec
	 * @throws IllegalArgumentException if the error code codec is <code>null</code>
	 * @see CslFrame
	 */
	public DefaultCslFrameFactory (
		final DefaultCslFramePayloadInitStrategy payloadInitStrategy,
		final DefaultCslErrorCodeCodec errCodeCodec
		)
	throws IllegalArgumentException
	{
		if (errCodeCodec == null)
			throw new IllegalArgumentException ("'null' argument");

		this.payloadInitStrategy = payloadInitStrategy; //TODO check arg
	}


	/**
	 * A finish frame carries no payload: UBytes.EMPTY goes to doCreateFrame, so the init strategy
	 * always sees zero bytes here.
	 */
	@Override
	public final CslFrame createSessionFinRequestFrame (final CslSessionID cslSessionID, final CslTaNumber cslTaNumber)
	throws IllegalArgumentException, CslFrameCreationException
	{
		if (cslSessionID == null)
			throw new IllegalArgumentException ("'null' argument");

		if (cslTaNumber == null)
			throw new IllegalArgumentException ("'null' argument");


		final CslFrameHeader cslFrameHdr = new CslFrameHeader (
			false,
			ECslFrameType.SESSION_FIN,
			cslSessionID,
			cslTaNumber
			);

		return doCreateFrame (
			cslFrameHdr,
			UBytes.EMPTY
			);
	}

	@Override
	public final CslFrame createSessionRequestFrame (final UBytes initMsg)
	throws IllegalArgumentException, CslFrameCreationException
	{
		if (initMsg == null)
			throw new IllegalArgumentException ("'null' argument");


		// The header takes no caller values: session ID and TA number are the fixed
		// SESSION_REQUEST constants, and only the init message comes from the caller, as the
		// payload.
		final CslFrameHeader frameHdr = new CslFrameHeader (
			false, //not CS
			ECslFrameType.SESSION_REQUEST,
			CslSessionID.SESSION_REQUEST,
			CslTaNumber.SESSION_REQUEST
			);

		return doCreateFrame (frameHdr, initMsg); 
	}

	/**
	 * payloadBytes is not checked here; a null value is rejected in doCreateFrame, still as
	 * IllegalArgumentException.
	 */
	@Override
	public final CslFrame createRequestDataFrame (
		final CslSessionID cslSessionID,
		final CslTaNumber cslTaNumber,
		final UBytes payloadBytes
		)
	throws IllegalArgumentException, CslFrameCreationException
	{
		if (cslSessionID == null)
			throw new IllegalArgumentException ("'null' argument");

		if (cslTaNumber == null)
			throw new IllegalArgumentException ("'null' argument");

		final CslFrameHeader cslFrameHdr = new CslFrameHeader (
			false, //not CS
			ECslFrameType.DATA,
			cslSessionID,
			cslTaNumber
			);

		return doCreateFrame (cslFrameHdr, payloadBytes);
	}

	private CslFrame doCreateFrame (
		final CslFrameHeader cslFrameHdr,
		final UBytes payloadBytes
		)
	throws IllegalArgumentException, CslFrameCreationException
	{
		// Checked outside the try, so a null payload surfaces as IllegalArgumentException and is
		// not wrapped as a creation failure.
		if (payloadBytes == null)
			throw new IllegalArgumentException ("'null' argument");


		// Any RuntimeException from the strategy or the CslFrame constructor is rethrown as
		// CslFrameCreationException, with the original kept as its cause.
		try {
			final CslFramePayload cslPayload = this.payloadInitStrategy.process (
				payloadBytes
				);

			return new CslFrame (cslFrameHdr, cslPayload);

		} catch (final RuntimeException e) {
			throw new CslFrameCreationException ("failed to create frame", e);
		}
	}

	@Override
	public final CslFrame createSessionHandshakeRequestFrame (
		final CslSessionID cslSessionID,
		final int taNumber,
		final UBytes payloadBytes
		)
	throws IllegalArgumentException, CslFrameCreationException
	{
		if (cslSessionID == null)
			throw new IllegalArgumentException ("'null' argument");

		// 'taNumber' - check?

		if (payloadBytes == null)
			throw new IllegalArgumentException ("'null' argument");


		// The raw int is wrapped here, before doCreateFrame's try block, so anything the
		// CslTaNumber constructor throws passes through unwrapped.
		final CslTaNumber cslTaNumber = new CslTaNumber (taNumber);

		final CslFrameHeader cslFrameHdr = new CslFrameHeader (
			false, //not CS
			ECslFrameType.SESSION_HANDSHAKE,
			cslSessionID,
			cslTaNumber
			);

		return doCreateFrame (
			cslFrameHdr,
			payloadBytes
			);
	}
}

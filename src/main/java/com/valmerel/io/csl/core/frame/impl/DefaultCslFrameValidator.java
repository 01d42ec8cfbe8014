package com.valmerel.io.csl.core.frame.impl;

import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.exception.CslResponseFrameInvalidException;

/**
 * Checks the integrity of received ciphered frames before they are deciphered.
 */
public final class DefaultCslFrameValidator
{
	/**
	 * A response frame must carry the response flag, and its payload length must match the
	 * payload size declared in its header.
	 *
	 * @param frame received frame
	 * @throws IllegalArgumentException if the frame is <code>null</code>
	 * @throws CslResponseFrameInvalidException if the frame is not a valid response
	 */
	public final void checkResponse (final CslCipheredFrame frame)
	throws IllegalArgumentException, CslResponseFrameInvalidException
	{
		if (frame == null)
			throw new IllegalArgumentException ("'null' argument");


		final CslCipheredFrameHeader header = frame.getHeader ();

		if (!header.isResponse ())
			throw new CslResponseFrameInvalidException ("no response frame: " + header);

		if (frame.getPayloadDataSize () != header.getPayloadSize ())
			throw new CslResponseFrameInvalidException ("payload size mismatch - exp: " + header.getPayloadSize () + "; got: " + frame.getPayloadDataSize ());
	}
}

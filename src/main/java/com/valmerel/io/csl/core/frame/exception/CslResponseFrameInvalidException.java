package com.valmerel.io.csl.core.frame.exception;

/**
 * A received frame is not a valid response frame.
 */
public final class CslResponseFrameInvalidException
	extends CslFrameException
{
	public CslResponseFrameInvalidException (final String msg)
	{
		super (msg);
	}
}

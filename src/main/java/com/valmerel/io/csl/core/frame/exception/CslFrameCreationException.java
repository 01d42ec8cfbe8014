package com.valmerel.io.csl.core.frame.exception;

/**
 * Unable to create a frame.
 */
public final class CslFrameCreationException
	extends CslFrameException
{
	public CslFrameCreationException (final String msg, final RuntimeException cause)
	{
		super (msg, cause);
	}
}

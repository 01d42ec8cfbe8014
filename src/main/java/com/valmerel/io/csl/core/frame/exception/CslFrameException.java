/*
 * Common base of the CSL frame exceptions; its two constructors pass the message, and the cause
 * where given, straight to CslException.
 */
package com.valmerel.io.csl.core.frame.exception;

import com.valmerel.io.csl.core.exception.CslException;

/**
 * Base of the CSL frame exceptions.
 */
public class CslFrameException
	extends CslException
{
	public CslFrameException (final String msg)
	{
		super (msg);
	}

	public CslFrameException (final String msg, final Exception cause)
	{
		super (msg, cause);
	}
}

/*
 * Timeout levels as int constants running from 1 (SHORT) to 4 (VERY_LONG); the protected
 * constructor allows only subclasses to instantiate it.
 */
package com.valmerel.io.csr.core.cmd.core;

public final class ECsrCmdTimeoutLevel 
{
	public static final int LONG = 3;
	public static final int NORMAL = 2;
	public static final int SHORT = 1;
	public static final int VERY_LONG = 4;
	
	// All levels, in ascending order
	private static final int[] VALUES = new int[] { SHORT, NORMAL, LONG, VERY_LONG };
	
	/**
	 * Returns a copy, so callers cannot reorder or overwrite the shared array.
	 */
	public static int[] values()
	{ return VALUES.clone(); }
	
	protected ECsrCmdTimeoutLevel() { }
}

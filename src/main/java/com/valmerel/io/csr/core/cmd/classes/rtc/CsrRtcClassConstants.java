/*
 * Declares the protocol class ID for this command class, then uses a static block to build two
 * command IDs and one error code that is tied to that class ID.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

public final class CsrRtcClassConstants
{
	// ====
	// Class ID
	// ====
	public static final CsrClassId CLASS_ID = new CsrClassId((byte)0x01);
	
	/**
	 * Static initialisers run once, in source order, when the class is initialised, so CLASS_ID is
	 * already assigned when the error code below is built from it.
	 */
	static
	{
		// ====
		// Command IDs
		// ==== 
		new CsrCmdId((byte)0x01);
		new CsrCmdId((byte)0x02);
		
		// ====
		// Error codes
		// ==== 
		new CsrErrorCode(CLASS_ID, 0x0101);
	}
	
	
	// ----------------------------------------------------------------------------
	// Prevent instantiation
	// ----------------------------------------------------------------------------
	private CsrRtcClassConstants() 
	{ }
}

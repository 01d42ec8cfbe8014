/*
 * Immutable pairing of a command class ID with the error-code codec for that class. The
 * constructor rejects nulls and any codec that reports a different class ID, so holders can rely
 * on the two agreeing.
 */
package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec;

public final class CsrClassSpec extends AbstractSimplePojo 
{
	private final CsrClassId classId;
	private final DefaultCsrErrorCodeCodec ecCodec;
	
	
	public CsrClassSpec(CsrClassId classId, DefaultCsrErrorCodeCodec ecCodec) 
	throws IllegalArgumentException
	{
		super();
		// Both null checks throw the same message, so the message alone does not reveal which
		// argument was missing.
		if (classId == null) { throw new IllegalArgumentException("'null' argument"); }
		if (ecCodec == null) { throw new IllegalArgumentException("'null' argument"); }
		
		if (EqualsUtils.areEqual(classId, ecCodec.getClassId()) == false) 
		{ throw new IllegalArgumentException("class ID <-> ec Codec mismatch"); }
		
		this.classId = classId;
		this.ecCodec = ecCodec;
	}
	

	public final CsrClassId getClassId() 
	{ return this.classId; }
	
	public final DefaultCsrErrorCodeCodec getErrorCodeCodec() 
	{ return this.ecCodec; }
}

/*
 * Describes one command: its class and command IDs, an int timeout level like the
 * ECsrCmdTimeoutLevel constants, and typed codecs for the request (I) and response (O) payloads.
 */
package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public interface ICsrCmdSpec<I, O> 
{
	abstract CsrClassId getClassId();
	abstract CsrClassSpec getClassSpec();
	
	abstract CsrCmdId getCmdId();
	
	abstract int getCmdTimeoutLevel();
	
	abstract boolean hasRequestPayload();
	/**
	 * Check hasRequestPayload before calling; the declaration allows an IllegalStateException
	 * here.
	 */
	abstract ISimpleDataCodec<I> getRequestPayloadCodec()
			throws IllegalStateException;
	
	abstract boolean hasResponsePayload();
	abstract ISimpleDataCodec<O> getResponsePayloadCodec()
			throws IllegalStateException;
}

package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * Specification of one SBT command: its opcode, timeout level and the codecs of the request and
 * response payloads.
 *
 * @param <I> type of the request payload
 * @param <O> type of the response payload
 * @see com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec
 */
public interface ISbtCmdSpec<I, O>
{
	public SbtOpcode getOpcode();

	public ESbtCmdTimeoutLevel getTimeoutLevel();

	public boolean hasRequestPayload();

	/**
	 * Call only once hasRequestPayload() is true; otherwise IllegalStateException is thrown.
	 */
	public ISimpleDataCodec<I> getRequestPayloadCodec()
		throws IllegalStateException;

	public boolean hasResponsePayload();

	/**
	 * The same rule applies with hasResponsePayload().
	 */
	public ISimpleDataCodec<O> getResponsePayloadCodec()
		throws IllegalStateException;
}

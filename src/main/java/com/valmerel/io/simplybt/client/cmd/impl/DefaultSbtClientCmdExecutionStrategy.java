/*
 * Runs one command from start to finish over a connection. execAndProcessCmd encodes the payload
 * into a request frame and sends it on the connection's frame channel, with a timeout looked up
 * from the connection context. It then checks the response frame and decodes its payload. Each
 * stage maps its failure to its own command exception: encoding to invalid request, timeout and
 * I/O to timeout and pipe, opcode mismatch to invalid response, an error status to failure, and a
 * decode error to invalid response. Apart from the connection and a clock, the strategy keeps no
 * state between calls.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

public final class DefaultSbtClientCmdExecutionStrategy implements ISbtClientCmdExecutionStrategy {
	
	protected final ISbtClientConnection connection;
	
	/**
	 * Clock used only for request timestamps; the public constructor supplies the default
	 * provider.
	 */
	protected final DefaultUnixTimestampProvider unixTsProvider;
	
	
	public DefaultSbtClientCmdExecutionStrategy(final ISbtClientConnection connection) {
		this(connection, new DefaultUnixTimestampProvider());
	}
	
	/**
	 * Only the connection is null-checked here; the public constructor never passes a null
	 * provider.
	 */
	private DefaultSbtClientCmdExecutionStrategy(final ISbtClientConnection connection,
			final DefaultUnixTimestampProvider unixTsProvider) {
		if (connection == null) throw new IllegalArgumentException("'null' argument");
		
		this.connection = connection;
		this.unixTsProvider = unixTsProvider;
	}

	
	@Override
	public final ISbtClientConnection getConnection() {
		return this.connection;
	}
	
	@Override
	public final ISbtClientSession getSession() throws SbtClientNotConnectedException {
		return this.connection.getFrameChannel().getSession();
	}
	
	@Override
	public final <I, O> O execAndProcessCmd(final ISbtCmdSpec<I, O> cmdSpec, final I requestPayload)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		if (cmdSpec == null) throw new IllegalArgumentException("'null' argument");
		// A payload is required only when the spec declares one. For specs without a request
		// payload, any value, including null, is accepted and ignored during assembly.
		if ((cmdSpec.hasRequestPayload()) && (requestPayload == null)) throw new IllegalArgumentException("'null' argument");
		
		final ISbtClientFrameChannel frameChannel = this.connection.getFrameChannel();
		
		final SbtRequestFrame cmdRequest;
		// RuntimeExceptions are caught along with codec errors, so a codec that throws unchecked
		// exceptions still surfaces as an invalid-request exception carrying the opcode.
		try {
			cmdRequest = this.doAssembleCmdRequest(cmdSpec, requestPayload);
		} catch (CodecException | RuntimeException e) {
			throw new SbtClientCmdInvalidRequestException(cmdSpec.getOpcode(), "failed to assemble request", e);
		}
		
		// The spec only names a timeout level; the connection context turns that level into
		// milliseconds, so the same spec can wait for different lengths of time under different
		// contexts.
		final ESbtCmdTimeoutLevel cmdTimeoutLevel = cmdSpec.getTimeoutLevel();
		final int timeoutMs = this.connection.getContext().getCmdTimeoutMs(cmdTimeoutLevel);
		
		final SbtResponseFrame cmdResponse;
		try {
			cmdResponse = frameChannel.sendReceive(cmdRequest, timeoutMs);
		} catch (SbtClientTimeoutException e) {
			throw new SbtClientCmdTimeoutException(cmdRequest.getOpcode(), e);
		} catch (SbtClientIoException e) {
			throw new SbtClientCmdPipeException(cmdRequest.getOpcode(), e);
		}

		// Validation runs before decoding, so a mismatched opcode or an error status is reported
		// without any attempt to decode the payload.
		this.doValidateCmdResponse(cmdRequest, cmdResponse);
		
		// Yields null for specs that declare no response payload.
		return doDecodeResponsePayload(cmdSpec, cmdResponse);
	}

	
	/**
	 * The spec is checked again here; unlike decoding, this method's unchecked exceptions are
	 * wrapped by the caller.
	 */
	private <I, O> SbtRequestFrame doAssembleCmdRequest(final ISbtCmdSpec<I, O> cmdSpec, final I requestPayload) throws CodecException, RuntimeException {
		if (cmdSpec == null) throw new IllegalArgumentException("'null' argument");
		
		// The frame timestamp is in whole Unix seconds, and integer division truncates: 12999 ms
		// gives 12.
		final long timestamp = this.unixTsProvider.getMs() / 1000L;
		
		// Specs without a request payload get UBytes.EMPTY. Otherwise the codec's encoded bytes
		// are wrapped with UBytes.createUnsafe.
		final UBytes encodedPayload = cmdSpec.hasRequestPayload() ?
				UBytes.createUnsafe(cmdSpec.getRequestPayloadCodec().encode(requestPayload)) : UBytes.EMPTY;
		
		// Source and destination are always the frame class defaults; this strategy offers no way
		// to address another endpoint.
		return new SbtRequestFrame(timestamp, cmdSpec.getOpcode(), encodedPayload,
				SbtRequestFrame.DEFAULT_REQUEST_SOURCE, SbtRequestFrame.DEFAULT_REQUEST_DESTINATION);
	}
	
	/**
	 * Checks the opcode first and the status second, so a frame answering a different command is
	 * reported as invalid even if its status is an error.
	 */
	private void doValidateCmdResponse(final SbtRequestFrame request, final SbtResponseFrame response) throws SbtClientCmdException {
		if (response == null) throw new IllegalArgumentException("'null' argument");
		
		// The comparison uses equals, so the two opcode instances need not be the same object.
		if (!request.getOpcode().equals(response.getOpcode())) {
			throw new SbtClientCmdInvalidResponseException(request.getOpcode(), "opcode mismatch, got: " + response.getOpcode());
		}
		
		response.getBatteryInfo();
		
		// Any status whose isError is false lets the call go on to decoding.
		if (response.getStatus().isError()) {
			throw new SbtClientCmdFailureException(response.getOpcode(), response.getStatus());
		}
	}

	/**
	 * Static because it needs only the spec and the response. Only CodecException is converted
	 * here, so a RuntimeException from the decoder propagates unwrapped.
	 */
	private static <I, O> O doDecodeResponsePayload(final ISbtCmdSpec<I, O> cmdSpec, final SbtResponseFrame response)
			throws SbtClientCmdInvalidResponseException {
		if (cmdSpec == null) throw new IllegalArgumentException("'null' argument");
		
		if (!cmdSpec.hasResponsePayload()) return null;
		try {
		  return cmdSpec.getResponsePayloadCodec().decode(response.getPayloadData());
		} catch (CodecException e) {
			throw new SbtClientCmdInvalidResponseException(response.getOpcode(), "invalid response payload", e);
		}
	}
}

/*
 * Runs one command over a gateway configuration connection and turns the reply into a decoded
 * object or an exception. execAndProcessCmd encodes the payload with the spec's request codec into
 * a GwCfgCmdRequest, sends it on the connection's command channel with the context's timeout, and
 * then hands the response to static helpers that check for a command error and decode the result.
 * The only state is the connection given at construction; the channel, context and timeout are
 * read from it again on every call. Channel failures become command exceptions that carry the
 * command name, and a not-connected failure also disconnects the connection before it is rethrown.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidRequestException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidResponseException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdPipeException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec;

import java.util.Map;

/**
 * Default implementation of {@link com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy}.
 * Uses {@link com.valmerel.io.gwcfg.client.context.IGwCfgClientContext#getCmdTimeoutMs()} as the maximum execution time for a 
 * {@link com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec command specification}. 
 * <p>
 * {@link IGwCfgClientCmdIoChannel} exceptions are handled with the following rules:
 * <ul>
 * <li>{@link GwCfgClientNotConnectedException} is rethrown and {@link IGwCfgClientConnection#disconnect()} is invoked on the underlying 
 * connection instance;</li>
 * <li>{@link GwCfgClientTimeoutException} is mapped to {@link GwCfgClientCmdTimeoutException};</li>
 * <li>{@link GwCfgClientIoException} is mapped to {@link GwCfgClientCmdPipeException}.</li>
 * </ul>
 *
 */
public final class DefaultGwCfgClientCmdExecutionStrategy implements IGwCfgClientCmdExecutionStrategy {
	
	/**
	 * Set once in the constructor and never null; every call takes its channel and context from
	 * this connection.
	 */
	protected final IGwCfgClientConnection connection;
	
	/**
	 * Only the stacked connection type is accepted, but it is stored under the interface type, and
	 * getConnection returns that same instance.
	 */
	public DefaultGwCfgClientCmdExecutionStrategy(SimpleStackedGwCfgClientConnection conn) throws IllegalArgumentException {
		if (conn == null)
			throw new IllegalArgumentException("'null' argument");
		
		connection = conn;
	}
	
	@Override
	public final IGwCfgClientConnection getConnection() {
		return connection;
	}
	
	@Override
	public final IGwCfgClientContext getContext() {
		// Read from the connection on each call, not cached, so it always reflects the
		// connection's current context.
		return connection.getContext();
	}
	
	/**
	 * Returns what the spec's response codec decodes, or null for specs without a response
	 * payload. Command-error and decode failures raised by the helpers reach the caller unwrapped.
	 */
	@Override
	public final Object execAndProcessCmd(DefaultGwCfgCmdSpec cmdSpec, Object requestPayload) throws IllegalArgumentException, InterruptedException, 
			GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		if (cmdSpec == null)
			throw new IllegalArgumentException("'null' argument");
		// A null payload is accepted only when the spec declares no request payload, and in that
		// case doAssembleRequest ignores the payload entirely.
		if (cmdSpec.hasRequestPayload() && requestPayload == null)
			throw new IllegalArgumentException("'null' argument");

		final IGwCfgClientCmdIoChannel cmdIoChannel = connection.getCmdIoChannel();
		
		final GwCfgCmdRequest request;
		try {
			request = doAssembleRequest(cmdSpec, requestPayload);
		}
		catch (CodecException | RuntimeException ex) {
			throw new GwCfgClientCmdInvalidRequestException(cmdSpec.getCmdName(),
					"failed to assemble request", ex);
		}
		
		final GwCfgCmdResponse response;
		final IGwCfgClientContext context = connection.getContext();
		
		// Read per call, so a change to the context's timeout applies from the next command on.
		final int timeoutMillis = context.getCmdTimeoutMs();
		try {
			response = cmdIoChannel.sendReceive(request, timeoutMillis);
		}
		catch (GwCfgClientNotConnectedException ex) {
			// Disconnecting before the rethrow means the caller sees the connection already
			// disconnected when it handles the exception.
			connection.disconnect();
			throw ex;
		}
		catch (GwCfgClientTimeoutException ex) {
			throw new GwCfgClientCmdTimeoutException(cmdSpec.getCmdName(), ex);
		}
		catch (GwCfgClientIoException ex) {
			throw new GwCfgClientCmdPipeException(cmdSpec.getCmdName(),
					ex.getMessage(), ex);
		}
		
		return doProcessResponse(cmdSpec, response);
	}
		
	private static GwCfgCmdRequest doAssembleRequest(
			DefaultGwCfgCmdSpec cmdSpec, Object requestPayload
	) throws IllegalArgumentException, CodecException {
		
		if (cmdSpec == null)
			throw new IllegalArgumentException("'null' argument");
		
		final Map<String, Object> requestPayloadMap;
		if (!cmdSpec.hasRequestPayload())
			requestPayloadMap = null;
		else {
			// The codec's encoded form is cast to a map of fields; a value of any other type fails
			// here and is reported by the caller as an invalid request.
			requestPayloadMap = (Map<String, Object>) cmdSpec.getRequestPayloadCodec().encode(requestPayload);
		}
		
		final String cmdName = cmdSpec.getCmdName();
		// For specs without a request payload, the request carries a null payload map.
		return new GwCfgCmdRequest(cmdName, requestPayloadMap);
	}
	
	private static Object doProcessResponse(
			DefaultGwCfgCmdSpec cmdSpec, GwCfgCmdResponse response)
					throws IllegalArgumentException, GwCfgClientCmdException {
		
		final String cmdName = cmdSpec.getCmdName();
		if (response == null)
			throw new IllegalArgumentException("'null' argument");
		// An error reply is raised as a failure exception carrying the reply's error result, and
		// no decoding is attempted.
		if (response.isCmdError()) {
			throw new GwCfgClientCmdFailureException(cmdName, response.getResponseResultAsCmdError());
		}
		
		return doDecodeResponsePayload(cmdSpec, response);
	}
	
	private static Object doDecodeResponsePayload(
			DefaultGwCfgCmdSpec cmdSpec, GwCfgCmdResponse response) throws GwCfgClientCmdInvalidResponseException {

		if (cmdSpec == null)
			throw new IllegalArgumentException("'null' argument");
		// Commands without a response payload yield null, whatever the reply's result holds.
		if (!cmdSpec.hasResponsePayload())
			// command without response payload
			return null;
		
		try {
			return cmdSpec.getResponsePayloadCodec().decode(response.getResponseResult());
		}
		catch (CodecException ex) {
			throw new GwCfgClientCmdInvalidResponseException(cmdSpec.getCmdName(),
					"invalid response payload", ex);
		}
	}	

}

package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.exception.CsrClientTimeoutException;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Runs one command as a single exchange: encode, send and wait, check, decode. The wait time is
 * the context's timeout for the command's timeout level. Every failure of the exchange is reported
 * as {@link CsrClientCmdException}; a response with the error flag set is reported with its
 * decoded error code.
 *
 * @see ICsrClientCmdExecutionStrategy
 */
public final class DefaultCsrClientCmdExecutionStrategy implements ICsrClientCmdExecutionStrategy {

    protected final ICsrClientConnection connection;

    /**
     * @param connection connection the commands are executed on
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrClientCmdExecutionStrategy(final ICsrClientConnection connection) throws IllegalArgumentException {
        // assertions
        if (connection == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.connection = connection;
    }

    @Override
    public final ICsrClientConnection getConnection() {
        return this.connection;
    }

    @Override
    public final ICsrClientContext getContext() {
        return this.connection.getContext();
    }

    @Override
    public final <I, O> O execAndProcessCmd(final ICsrCmdSpec<I, O> cmdSpec, final I requestPayload)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // assertions
        if (cmdSpec == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdSpec.hasRequestPayload() && (requestPayload == null)) {
            // A null payload is allowed only when the command carries none.
            throw new IllegalArgumentException("'null' argument");
        }

        final ICsrClientContext context = this.connection.getContext();
        final ICsrCoreIoContext coreIoContext = context.getCoreIoContext();

        // Fetched before encoding, so a missing channel surfaces before any request work is done.
        final ICsrClientFrameChannel frameChannel = this.connection.getFrameChannel();

        final CsrFrame request;
        try {
            // Commands without a request payload send an empty payload and ignore the argument.
            final UBytes payloadData = cmdSpec.hasRequestPayload()
                    ? UBytes.createUnsafe(cmdSpec.getRequestPayloadCodec().encode(requestPayload))
                    : UBytes.EMPTY;
            request = coreIoContext.getRequestFrameFactory().createRequestFrame(cmdSpec.getClassId(), cmdSpec.getCmdId(), payloadData);
        } catch (CodecException | RuntimeException e) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "failed to assemble request", e);
        }

        final int ioTimeout = context.getCmdTimeoutMs(cmdSpec.getCmdTimeoutLevel());

        final CsrFrame response;
        try {
            response = frameChannel.sendReceive(request, ioTimeout);
        } catch (CsrClientTimeoutException e) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "timeout", e);
        } catch (CsrClientIoException e) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "i/o error", e);
        }

        // Checks run before decoding, so an error response never reaches the payload codec.
        doValidateResponse(cmdSpec, request, response);

        return doDecodeResponsePayload(cmdSpec, response);
    }

    private void doValidateResponse(final ICsrCmdSpec<?, ?> cmdSpec, final CsrFrame request, final CsrFrame response) throws CsrClientCmdException {
        // A reply to a different command is reported as invalid even when it carries an error.
        try {
            this.connection.getContext().getCoreIoContext().getFrameValidator().validateResponseFrame(request, response);
        } catch (CodecException | RuntimeException e) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "invalid response", e);
        }

        final CsrHeader header = response.getHeader();
        if (header.isBusy()) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "device busy", null);
        }

        if (header.isError()) {
            // The payload of an error response is the error code of the command's class.
            final CsrErrorCode errorCode;
            try {
                errorCode = cmdSpec.getClassSpec().getErrorCodeCodec().decode(response.getPayloadData());
            } catch (CodecException | RuntimeException e) {
                throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "invalid error response", e);
            }
            final String errorDescription = this.connection.getContext().getErrorCodeMnemonicUtils().describe(errorCode);
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), errorCode, errorDescription);
        }
    }

    private static <I, O> O doDecodeResponsePayload(final ICsrCmdSpec<I, O> cmdSpec, final CsrFrame response) throws CsrClientCmdException {
        // Returns null for commands without a response payload, whatever the response holds.
        if (!cmdSpec.hasResponsePayload()) {
            return null;
        }

        try {
            return cmdSpec.getResponsePayloadCodec().decode(response.getPayloadData());
        } catch (CodecException | RuntimeException e) {
            throw new CsrClientCmdException(cmdSpec.getClassId(), cmdSpec.getCmdId(), "invalid response payload", e);
        }
    }
}

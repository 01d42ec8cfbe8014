package com.valmerel.io.csr.core.cmd.classes.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default {@link ICsrCmdSpec ISL CSR CMD Specification}.
 *
 * @param <I> type for <b><u>i</u></b>nput payload
 * @param <O> type for <b><u>o</u></b>utput result payload
 */
public final class DefaultCsrCmdSpec<I, O> extends AbstractSimplePojo
        implements ICsrCmdSpec<I, O> {

    /** Common CSR class specification. */
    protected final CsrClassSpec classSpec;

    /** Internal CMD ID. */
    protected final CsrCmdId csrCmdId;

    /** Timeout level for command. */
    protected final int cmdTimeoutLevel;

    /** Codec instance for request payload. */
    protected final ISimpleDataCodec<I> requestPayloadCodec;

    /** Codec instance for response payload. */
    protected final ISimpleDataCodec<O> responsePayloadCodec;

    /**
     * Default {@link ICsrCmdSpec ISL CSR CMD Specification} constructor.
     *
     * @param classSpec CSR class specification
     * @param csrCmdId internal CMD ID
     * @param cmdTimeoutLevel timeout level for this specific CMD
     * @param requestPayloadCodec optional request payload codec to create the
     *                            {@link ICsrCmdSpec#getRequestPayloadCodec()}
     * @param responsePayloadCodec optional response payload codec to create the
     *                             {@link ICsrCmdSpec#getResponsePayloadCodec()}
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrCmdSpec(final CsrClassSpec classSpec, final CsrCmdId csrCmdId,
            final int cmdTimeoutLevel,
            final ISimpleDataCodec<I> requestPayloadCodec,
            final ISimpleDataCodec<O> responsePayloadCodec)
            throws IllegalArgumentException {

        super();

        // Checks run in order and the first failure throws. Only zero is rejected as a timeout
        // level; any other int, negative included, is accepted.
        if (null == classSpec) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == csrCmdId) {
            throw new IllegalArgumentException("'null' argument");
        } else if (0 == cmdTimeoutLevel) {
            throw new IllegalArgumentException("'null' argument");

        } else if (null == classSpec) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == csrCmdId) {
            throw new IllegalArgumentException("'null' argument");

        } else {
            // Either codec may be null. A null codec means that direction carries no payload, and
            // its getter then throws.
            this.classSpec = classSpec;
            this.csrCmdId = csrCmdId;
            this.cmdTimeoutLevel = cmdTimeoutLevel;
            this.requestPayloadCodec = requestPayloadCodec;
            this.responsePayloadCodec = responsePayloadCodec;
        }
    }

    @Override
    public final CsrClassSpec getClassSpec() {

        return classSpec;
    }

    @Override
    public final CsrClassId getClassId() {

        // Taken from the class spec, so it always matches the class the spec was built for.
        return classSpec.getClassId();
    }

    @Override
    public final CsrCmdId getCmdId() {

        return csrCmdId;
    }

    @Override
    public final int getCmdTimeoutLevel() {

        return cmdTimeoutLevel;
    }

    @Override
    public final ISimpleDataCodec<I> getRequestPayloadCodec() {

        // Never returns null. For a command without a request payload this throws
        // IllegalStateException, so callers check hasRequestPayload first.
        final ISimpleDataCodec<I> codec = requestPayloadCodec;
        if (null == codec) {
            throw new IllegalStateException("not available");
        } else {
            return codec;
        }
    }

    @Override
    public final ISimpleDataCodec<O> getResponsePayloadCodec() {

        // Never returns null. For a command without a response payload this throws
        // IllegalStateException, so callers check hasResponsePayload first.
        final ISimpleDataCodec<O> codec = responsePayloadCodec;
        if (null == codec) {
            throw new IllegalStateException("not available");
        } else {
            return codec;
        }
    }

    /**
     * True exactly when getRequestPayloadCodec returns without throwing.
     */
    @Override
    public final boolean hasRequestPayload() {

        return (null != requestPayloadCodec);
    }

    /**
     * True exactly when getResponsePayloadCodec returns without throwing.
     */
    @Override
    public final boolean hasResponsePayload() {

        return (null != responsePayloadCodec);
    }

}

package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * Default {@link ISbtCmdSpec SBT CMD Specification}.
 *
 * @param <I> type for <b><u>i</u></b>nput payload
 * @param <O> type for <b><u>o</u></b>utput result payload
 * @see DefaultSbtFl3CmdSpecFactory
 */
public final class DefaultSbtCmdSpec<I, O> extends AbstractSimplePojo
        implements ISbtCmdSpec<I, O>
{
    /** Command opcode. */
    protected final SbtOpcode opcode;

    /** Timeout level for command. */
    protected final ESbtCmdTimeoutLevel timeoutLevel;

    /** Codec instance for request payload, null for none. */
    protected final ISimpleDataCodec<I> requestPayloadCodec;

    /** Codec instance for response payload, null for none. */
    protected final ISimpleDataCodec<O> responsePayloadCodec;

    /**
     * @param opcode command opcode
     * @param timeoutLevel timeout level for this specific CMD
     * @param requestPayloadCodec optional request payload codec, null when the request carries no
     *                            payload
     * @param responsePayloadCodec optional response payload codec, null when the response carries
     *                             no payload
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultSbtCmdSpec(final SbtOpcode opcode, final ESbtCmdTimeoutLevel timeoutLevel,
            final ISimpleDataCodec<I> requestPayloadCodec,
            final ISimpleDataCodec<O> responsePayloadCodec)
            throws IllegalArgumentException
    {
        super();

        if (null == opcode) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == timeoutLevel) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            this.opcode = opcode;
            this.timeoutLevel = timeoutLevel;
            this.requestPayloadCodec = requestPayloadCodec;
            this.responsePayloadCodec = responsePayloadCodec;
        }
    }

    @Override
    public final SbtOpcode getOpcode()
    {
        return opcode;
    }

    @Override
    public final ESbtCmdTimeoutLevel getTimeoutLevel()
    {
        return timeoutLevel;
    }

    @Override
    public final ISimpleDataCodec<I> getRequestPayloadCodec()
    {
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
    public final ISimpleDataCodec<O> getResponsePayloadCodec()
    {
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
    public final boolean hasRequestPayload()
    {
        return (null != requestPayloadCodec);
    }

    /**
     * True exactly when getResponsePayloadCodec returns without throwing.
     */
    @Override
    public final boolean hasResponsePayload()
    {
        return (null != responsePayloadCodec);
    }
}

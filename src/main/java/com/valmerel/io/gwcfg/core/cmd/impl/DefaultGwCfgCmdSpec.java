/*
 * Holds an immutable description of one gateway configuration command: a non-empty name plus
 * optional request and response payload codecs. A null codec marks a direction as carrying no
 * payload. The codec getters throw IllegalStateException in that case, so callers check
 * hasRequestPayload or hasResponsePayload first.
 */
package com.valmerel.io.gwcfg.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;

public final class DefaultGwCfgCmdSpec<I, O> extends AbstractSimplePojo implements IGwCfgCmdSpec<I, O> {

    private final String cmdName;
    private final IGwCfgJsonObjectCodec<I> requestPayloadCodec;
    /**
     * The response codec has the broader ISimpleCodec<O, Object> type while requests must be JSON
     * object codecs. This lets a response be a JSON array codec, or an object codec wrapped in an
     * adapter.
     */
    private final ISimpleCodec<O, Object> responsePayloadCodec;

    /* a null codec means the command carries no payload in that direction */
    public DefaultGwCfgCmdSpec(String cmdName, IGwCfgJsonObjectCodec<I> requestPayloadCodec, ISimpleCodec<O, Object> responsePayloadCodec) throws IllegalArgumentException {
        super();

        // A null name fails here with NullPointerException from length(). An empty name is
        // rejected with IllegalArgumentException.
        if (cmdName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        this.cmdName = cmdName;
        this.requestPayloadCodec = requestPayloadCodec;
        this.responsePayloadCodec = responsePayloadCodec;
    }

    @Override

    public final String getCmdName() {
        return this.cmdName;
    }

    @Override

    public final IGwCfgJsonObjectCodec<I> getRequestPayloadCodec() throws IllegalStateException {
        IGwCfgJsonObjectCodec<I> requestPayloadCodec = this.requestPayloadCodec;
        // Throwing rather than returning null forces callers to branch on hasRequestPayload
        // instead of passing a null codec on to encoding code.
        if (requestPayloadCodec == null) {
            throw new IllegalStateException("not available");
        }

        return requestPayloadCodec;
    }

    @Override

    public final ISimpleCodec<O, Object> getResponsePayloadCodec() throws IllegalStateException {
        ISimpleCodec<O, Object> responsePayloadCodec = this.responsePayloadCodec;
        if (responsePayloadCodec == null) {
            throw new IllegalStateException("not available");
        }

        return responsePayloadCodec;
    }

    @Override

    public final boolean hasRequestPayload() {
        // Uses the same null test as the getter, so this returning true guarantees that
        // getRequestPayloadCodec will not throw.
        return this.requestPayloadCodec != null;
    }

    @Override

    public final boolean hasResponsePayload() {
        return this.responsePayloadCodec != null;
    }
}

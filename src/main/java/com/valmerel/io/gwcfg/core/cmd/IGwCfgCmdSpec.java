package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;

/**
 * Specifies the <code>gwcfg</code>-commands
 * 
 * @param <REQ_PL_IN>
 *            request payload type as java object
 * @param <RSP_PL_OUT>
 *            response payload type as java object
 */
public interface IGwCfgCmdSpec<REQ_PL_IN, RSP_PL_OUT> {

    /**
     * Gets the unique command name
     */
    String getCmdName();

    /**
     * Checks if there is a presence of a request payload type
     */
    boolean hasRequestPayload();

    /**
     * Checks if there is a presence of a response payload type
     */
    boolean hasResponsePayload();

    /**
     * Gets the request payload codec
     * 
     * @throws IllegalStateException
     *             if no request payload is specified
     */
    IGwCfgJsonObjectCodec<REQ_PL_IN> getRequestPayloadCodec() throws IllegalStateException;

    /**
     * Gets the response payload codec
     * 
     * @throws IllegalStateException
     *             if no response payload is specified
     */
    ISimpleCodec<RSP_PL_OUT, Object> getResponsePayloadCodec() throws IllegalStateException;
}

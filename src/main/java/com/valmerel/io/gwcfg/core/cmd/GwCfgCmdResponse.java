package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * <code>gwcfg</code>-command response representation
 * 
 */
public final class GwCfgCmdResponse extends AbstractSimplePojo {

    //
    // Members
    //
    private final Object responseResult;

    /**
     * Creates a GwCfgCmdResponse without result object
     */
    public GwCfgCmdResponse() {
        // Without a result, isCmdError() is false.
        this(null);
    }

    /**
     * Creates a GwCfgCmdResponse with the given result object
     * 
     * @param responseResult
     *            the result object to be used
     */
    public GwCfgCmdResponse(final Object responseResult) {
        this.responseResult = responseResult;
    }

    //
    // General
    //
    public final Object getResponseResult() {
        return this.responseResult;
    }

    public final boolean isCmdError() {
        // instanceof is false for a null result, so an empty response never reads as an error.
        return this.responseResult instanceof GwCfgCmdError;
    }

    /**
     * Gets the response result as {@link GwCfgCmdError}
     * 
     * @throws IllegalStateException
     *             if not an error response
     */
    public final GwCfgCmdError getResponseResultAsCmdError() throws IllegalStateException {
        try {
            // A non-null result of another type throws ClassCastException here, which becomes the
            // IllegalStateException below.
            return (GwCfgCmdError) this.responseResult;
        } catch (final ClassCastException ex) {
            throw new IllegalStateException("not an error reponse", ex);
        }
    }
}

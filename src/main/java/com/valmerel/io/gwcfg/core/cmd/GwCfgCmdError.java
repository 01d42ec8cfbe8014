package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Error representation for the <code>gwcfg</code>-command specification
 * 
 */
public final class GwCfgCmdError extends AbstractSimplePojo {

    //
    // Members
    //
    private final int errorCode;
    private final String errorMsg;

    /**
     * Creates a GwCfgCmdError
     *
     * @param errorCode
     *            the error code to be used
     * @param errorMsg
     *            may be <code>null</code> or can be empty
     */
    public GwCfgCmdError(final int errorCode, final String errorMsg) throws IllegalArgumentException {
        this.errorCode = errorCode;
        // The message is kept as given; null and empty are both allowed.
        this.errorMsg = errorMsg;
    }

    //
    // General
    //
    public final int getErrorCode() {
        return this.errorCode;
    }

    public final boolean hasErrorMsg() {
        // False for both null and "", so callers can call getErrorMsg() only when this is true.
        return this.errorMsg != null && this.errorMsg.isEmpty() == false;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }
}

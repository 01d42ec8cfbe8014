package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.Map;

/**
 * Request representation for the <code>gwcfg</code>-command specification
 * 
 */
public final class GwCfgCmdRequest extends AbstractSimplePojo {

    //
    // Members
    //
    private final String cmdName;
    private final Map<String, Object> cmdParams;

    /**
     * Creates a GwCfgCmdRequest
     * 
     * @param cmdName
     *            must not be <code>null</code> and non-empty
     * @param cmdParams
     *            may be <code>null</code>
     */
    public GwCfgCmdRequest(final String cmdName, final Map<String, Object> cmdParams)
            throws IllegalArgumentException {
        // Null is checked before length, so a null name gives the "'null' argument" message
        // instead of a NullPointerException.
        if (cmdName == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        this.cmdName = cmdName;
        // The map reference is stored as is, so later changes by the caller show through
        // getCmdParams().
        this.cmdParams = cmdParams;
    }

    //
    // General
    //
    public final String getCmdName() {
        return this.cmdName;
    }

    /**
     * An empty map still counts as having params; only null does not.
     */
    public final boolean hasCmdParams() {
        return this.cmdParams != null;
    }

    public final Map<String, Object> getCmdParams() {
        return this.cmdParams;
    }
}

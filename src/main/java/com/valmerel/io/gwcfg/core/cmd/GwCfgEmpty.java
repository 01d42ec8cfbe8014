package com.valmerel.io.gwcfg.core.cmd;

/**
 * Empty IO model for the <code>gwcfg</code>-command specification
 * 
 */
public final class GwCfgEmpty {

    //
    // Members, constants
    //
    public static final GwCfgEmpty INSTANCE = new GwCfgEmpty();

    /**
     * The private constructor makes INSTANCE the only GwCfgEmpty.
     */
    private GwCfgEmpty() {
    }

    @Override
    public final String toString() {
        // Prints the bare class name, "GwCfgEmpty".
        return this.getClass().getSimpleName();
    }
}

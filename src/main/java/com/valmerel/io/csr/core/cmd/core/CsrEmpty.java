package com.valmerel.io.csr.core.cmd.core;

/**
 * Empty request payload for CSR commands that carry none.
 *
 * @see ICsrCmdSpec#hasRequestPayload()
 */
public final class CsrEmpty {

    /** The only instance. */
    public static final CsrEmpty INSTANCE = new CsrEmpty();

    /**
     * The private constructor makes INSTANCE the only CsrEmpty.
     */
    private CsrEmpty() {
    }

    @Override
    public final String toString() {
        // Prints the bare class name, "CsrEmpty".
        return this.getClass().getSimpleName();
    }
}

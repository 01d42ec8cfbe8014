package com.valmerel.io.csr.core.cmd.classes.hermes.impl;

import com.valmerel.io.csr.core.cmd.classes.hermes.CsrHermesClassConstants;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Default {@link ICsrHermesClassCmdSpecFactory ISL CSR HERMES Class CMD Spec Factory}.
 *
 */
public final class DefaultCsrHermesClassCmdSpecFactory
        extends AbstractCsrCmdSpecFactory
        implements ICsrHermesClassCmdSpecFactory {

    /**
     * @param factory default model codec factory creating error code codecs
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrHermesClassCmdSpecFactory(final DefaultCsrModelCodecFactory factory)
            throws IllegalArgumentException {

        // Binds this factory to class ID 0xF1. The superclass rejects a null factory and builds
        // the error code codec for this class once, at construction.
        super(CsrHermesClassConstants.CLASS_ID, factory);
    }

}

package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Default {@link ICsrRfRptClassCmdSpecFactory ISL CSR RF Report Class CMD Spec Factory}.
 *
 */
public final class DefaultCsrRfRptClassCmdSpecFactory
        extends AbstractCsrCmdSpecFactory
        implements ICsrRfRptClassCmdSpecFactory {

    /**
     * @param factory default model codec factory creating error code codecs
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrRfRptClassCmdSpecFactory(final DefaultCsrModelCodecFactory factory)
            throws IllegalArgumentException {

        // Binds this factory to class ID 0x06. The superclass rejects a null factory and builds
        // the error code codec for this class once, at construction.
        super(CsrRfRptClassConstants.CLASS_ID, factory);
    }

}

package com.valmerel.io.csr.core.cmd.classes.mobilecred.impl;

import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.CsrMobileCredClassConstants;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Default {@link ICsrMobileCredClassCmdSpecFactory ISL CSR Mobile Credentials Class CMD Spec Factory}.
 *
 */
public final class DefaultCsrMobileCredClassCmdSpecFactory
        extends AbstractCsrCmdSpecFactory
        implements ICsrMobileCredClassCmdSpecFactory {

    /**
     * @param factory default model codec factory creating error code codecs
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrMobileCredClassCmdSpecFactory(final DefaultCsrModelCodecFactory factory)
            throws IllegalArgumentException {

        // Binds this factory to class ID 0xF0. The superclass rejects a null factory and builds
        // the error code codec for this class once, at construction.
        super(CsrMobileCredClassConstants.CLASS_ID, factory);
    }

}

package com.valmerel.io.csr.core.cmd.classes.apdu.impl;

import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Default ISL CSR APDU Class CMD Spec Factory.
 *
 * @see AbstractCsrCmdSpecFactory
 */
public final class DefaultCsrApduClassCmdSpecFactory extends AbstractCsrCmdSpecFactory {

    /** Class ID {@code 0x05}. */
    public static final CsrClassId CLASS_ID = new CsrClassId(0x05);

    /**
     * @param factory default model codec factory creating error code codecs
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrApduClassCmdSpecFactory(final DefaultCsrModelCodecFactory factory)
            throws IllegalArgumentException {

        // Binds this factory to class ID 0x05. The superclass rejects a null factory and builds
        // the error code codec for this class once, at construction.
        super(CLASS_ID, factory);
    }

}

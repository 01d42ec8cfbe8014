package com.valmerel.io.csr.core.cmd.classes;

import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;

/**
 * ISL CSR CMD Specs Factory of one command class.
 *
 * @see com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory
 */
public interface ICsrCmdSpecFactory {

    /**
     * @return specification of the class whose commands this factory creates, never null
     */
    CsrClassSpec getClassSpec();

}

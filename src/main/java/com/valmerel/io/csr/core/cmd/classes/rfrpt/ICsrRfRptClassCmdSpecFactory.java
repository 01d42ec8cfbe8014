package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;

/**
 * RF Report Class CMD Specs Factory.
 *
 */
public interface ICsrRfRptClassCmdSpecFactory
        extends ICsrCmdSpecFactory {
}

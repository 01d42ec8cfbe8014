package com.valmerel.io.csr.core.cmd.classes.hermes;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;

/**
 * HERMES Class CMD Specs Factory.
 *
 */
public interface ICsrHermesClassCmdSpecFactory
        extends ICsrCmdSpecFactory {
}

package com.valmerel.io.csr.core.cmd.classes.mobilecred;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;

/**
 * Mobile Credentials Class CMD Specs Factory.
 *
 */
public interface ICsrMobileCredClassCmdSpecFactory
        extends ICsrCmdSpecFactory {
}

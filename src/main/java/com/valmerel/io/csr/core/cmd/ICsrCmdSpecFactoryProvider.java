package com.valmerel.io.csr.core.cmd;

import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Gives access to the CMD spec factories of the supported command classes.
 *
 * @see com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider
 */
public interface ICsrCmdSpecFactoryProvider {

    /**
     * @return model codec factory the CMD spec factories were built with
     */
    DefaultCsrModelCodecFactory getModelCodecFactory();

    /**
     * @return CMD spec factory of the system class
     */
    ICsrSystemClassCmdSpecFactory getSystemClassCmdSpecFactory();

    /**
     * @return CMD spec factory of the firmware update class
     */
    ICsrFwUpdateClassCmdSpecFactory getFwUpdateClassCmdSpecFactory();

}

/*
 * Extends ISbtFl6CmdSpecFactory with BtReader register, unregister, list, clear, initialize and
 * deinitialize specs plus a connection check, named after the consecutive opcodes 0x48 through
 * 0x4E.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl7CmdSpecFactory extends ISbtFl6CmdSpecFactory {
    DefaultSbtCmdSpec createTlvBtReaderRegisterCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderUnregisterCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderGetRegisteredListCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderClearRegisteredListCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderInitializeCmdSpec();
    DefaultSbtCmdSpec createTlvBtReaderDeinitializeCmdSpec();
    DefaultSbtCmdSpec createTlvConnectionCheckCmdSpec();
}

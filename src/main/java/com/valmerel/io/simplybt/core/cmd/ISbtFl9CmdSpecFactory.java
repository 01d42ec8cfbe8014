/*
 * Ends the factory chain by adding BtUwbAnchor register, unregister, list and clear specs, named
 * after opcodes 0x52–0x55; an implementer must supply every method inherited from ISbtFl2 onward.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl9CmdSpecFactory extends ISbtFl8CmdSpecFactory {
    DefaultSbtCmdSpec createTlvBtUwbAnchorRegisterCmdSpec();
    DefaultSbtCmdSpec createTlvBtUwbAnchorUnregisterCmdSpec();
    DefaultSbtCmdSpec createTlvBtUwbAnchorGetRegisteredListCmdSpec();
    DefaultSbtCmdSpec createTlvBtUwbAnchorClearRegisteredListCmdSpec();
}

/*
 * Adds one TLV account-login spec, named after opcode 0x47, to ISbtFl5CmdSpecFactory.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl6CmdSpecFactory extends ISbtFl5CmdSpecFactory {
    DefaultSbtCmdSpec createTlvAccountLoginCmdSpec();
}

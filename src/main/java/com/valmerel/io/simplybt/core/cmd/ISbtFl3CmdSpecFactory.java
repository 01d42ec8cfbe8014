/*
 * Adds TLV login, invitation-enroll and TLV-open specs, named after opcodes 0x29–0x2B, to
 * ISbtFl2CmdSpecFactory.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl3CmdSpecFactory extends ISbtFl2CmdSpecFactory {
    DefaultSbtCmdSpec createTlvLoginCmdSpec();
    DefaultSbtCmdSpec createTlvInvitationEnrollCmdSpec();
    DefaultSbtCmdSpec createTlvOpenCmdSpec();
}

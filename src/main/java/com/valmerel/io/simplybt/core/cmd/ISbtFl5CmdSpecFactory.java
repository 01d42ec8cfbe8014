/*
 * Extends ISbtFl4CmdSpecFactory with seven log-notification specs, named after opcodes 0x40–0x46,
 * for registering, unregistering, reading and clearing unread entries, and listing or clearing
 * registrations, plus a second TLV open variant.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;

public interface ISbtFl5CmdSpecFactory extends ISbtFl4CmdSpecFactory {
    DefaultSbtCmdSpec createTlvLogNotificationRegisterCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationUnregisterCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationGetUnreadCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationClearUnreadCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationRegisterInfoCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationGetRegisteredListCmdSpec();
    DefaultSbtCmdSpec createTlvLogNotificationClearRegisteredListCmdSpec();
    DefaultSbtCmdSpec createTlvOpen2CmdSpec();
}

/*
 * Declares fifteen creation methods, one for each gwcfg command, grouped by name prefix into auth,
 * core, network, network wifi and system commands. Each returns the concrete DefaultGwCfgCmdSpec
 * rather than the IGwCfgCmdSpec interface, so callers get the implementation type directly.
 */
package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec;

/**
 * Factory for the specified <code>gwcfg</code>-commands
 * 
 */
public interface IGwCfgCmdSpecFactory {

    DefaultGwCfgCmdSpec createAuthChangePasswordCmdSpec();

    DefaultGwCfgCmdSpec createAuthGetStateCmdSpec();

    DefaultGwCfgCmdSpec createAuthLoginCmdSpec();

    DefaultGwCfgCmdSpec createAuthLogoutCmdSpec();

    DefaultGwCfgCmdSpec createCoreGetSupportedCommandsCmdSpec();

    DefaultGwCfgCmdSpec createNetworkGetInterfacesCmdSpec();

    DefaultGwCfgCmdSpec createNetworkSetInterfaceCfgCmdSpec();

    DefaultGwCfgCmdSpec createNetworkWifiGetScanResultsCmdSpec();

    DefaultGwCfgCmdSpec createNetworkWifiGetStatusCmdSpec();

    DefaultGwCfgCmdSpec createNetworkWifiTriggerScanCmdSpec();

    DefaultGwCfgCmdSpec createSystemGetBackendInfoCmdSpec();

    DefaultGwCfgCmdSpec createSystemGetDeviceInfoCmdSpec();

    DefaultGwCfgCmdSpec createSystemGetTimeCmdSpec();

    DefaultGwCfgCmdSpec createSystemSetTimeCmdSpec();

    DefaultGwCfgCmdSpec createSystemTriggerRebootCmdSpec();
}

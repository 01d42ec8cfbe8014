package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

/**
 * Gateway configuration commands (auth, network and Wi-Fi, system).
 * 
 * @see com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandler
 */
public interface IGwCfgClientCmdHandler {

    //
    // network
    //
    /**
     * Gets the network interfaces of the gateway
     */
    GwCfgNetInterfaceInfo[] getNetworkInterfaces()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Triggers a Wi-Fi scan on the given interface
     */
    void triggerNetworkWifiScan(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Gets the results of the last Wi-Fi scan on the given interface
     */
    GwCfgNetWifiScanResult[] getNetworkWifiScanResults(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Gets the Wi-Fi status of the given interface
     */
    GwCfgNetWifiStatus getNetworkWifiStatus(String ifName)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Sets the configuration of a network interface
     */
    void setNetworkInterfaceCfg(GwCfgNetInterfaceCfg ifCfg)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    //
    // system
    //
    /**
     * Gets the backend information of the gateway
     */
    GwCfgSysBackendInfo getSystemBackendInfo()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Gets the device information of the gateway
     */
    GwCfgSysDeviceInfo getSystemDeviceInfo()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Triggers a reboot of the gateway
     */
    void triggerSystemReboot()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    //
    // auth
    //
    /**
     * Logs in with the given password
     */
    void performAuthLogin(String password)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Logs out
     */
    void performAuthLogout()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Gets the authentication state
     */
    GwCfgAuthState getAuthState()
            throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Changes the authentication password
     */
    void changeAuthPassword(GwCfgAuthPwdChangeRequest request)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;
}

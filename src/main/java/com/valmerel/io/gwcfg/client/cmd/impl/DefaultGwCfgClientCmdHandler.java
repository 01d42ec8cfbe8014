/*
 * Exposes typed auth, network, Wi-Fi and system operations on a gateway. Each operation passes its
 * command spec and a payload to the shared execution strategy. The specs are built once by the
 * spec factory in the constructor and stay fixed afterwards, so every call reuses the same spec
 * instances. Operations that take no input send GwCfgEmpty.INSTANCE, and operations with a result
 * cast the strategy's Object return to the type the spec's codec is expected to produce.
 * Exceptions from the strategy, including not-connected and command failures, pass through
 * unchanged, and triggerSystemReboot additionally disconnects the connection after a successful
 * command.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgEmpty;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

/**
 * Default {@link IGwCfgClientCmdHandler} implementation.
 *
 */
public final class DefaultGwCfgClientCmdHandler implements IGwCfgClientCmdHandler {
	
	/**
	 * Runs every command and also supplies the connection that triggerSystemReboot disconnects.
	 */
	protected final DefaultGwCfgClientCmdExecutionStrategy cmdExecutionStrategy;
	
	protected final DefaultGwCfgCmdSpec authChangePasswordCmdSpec;
	protected final DefaultGwCfgCmdSpec authGetStateCmdSpec;
	protected final DefaultGwCfgCmdSpec authLoginCmdSpec;
	protected final DefaultGwCfgCmdSpec authLogoutCmdSpec;
	
	protected final DefaultGwCfgCmdSpec networkGetInterfacesCmdSpec;
	protected final DefaultGwCfgCmdSpec networkSetInterfaceCfgCmdSpec;
	protected final DefaultGwCfgCmdSpec networkWifiGetScanResultsCmdSpec;
	protected final DefaultGwCfgCmdSpec networkWifiGetStatusCmdSpec;
	protected final DefaultGwCfgCmdSpec networkWifiTriggerScanCmdSpec;
	
	protected final DefaultGwCfgCmdSpec sysGetBackendInfoCmdSpec;
	protected final DefaultGwCfgCmdSpec sysGetDeviceInfoCmdSpec;
	protected final DefaultGwCfgCmdSpec sysTriggerRebootCmdSpec;
	
	/**
	 * Both arguments are checked before any field is set, so a null argument leaves no partly
	 * built handler behind.
	 */
	public DefaultGwCfgClientCmdHandler(
			DefaultGwCfgClientCmdExecutionStrategy cmdExecutionStrategy,
			DefaultGwCfgCmdSpecFactory cmdSpecFactory)
					throws IllegalArgumentException {
		
		if (cmdExecutionStrategy == null)
			throw new IllegalArgumentException("'null' argument");
		if (cmdSpecFactory == null)
			throw new IllegalArgumentException("'null' argument");

		this.cmdExecutionStrategy = cmdExecutionStrategy;
		
		// A scratch variable reused for each factory call; each spec is copied into its own final
		// field right after it is created.
		DefaultGwCfgCmdSpec cmdSpec;
		
		cmdSpec = cmdSpecFactory.createCoreGetSupportedCommandsCmdSpec();
		
		cmdSpec = cmdSpecFactory.createAuthLoginCmdSpec();
		authLoginCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createAuthLogoutCmdSpec();
		authLogoutCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createAuthGetStateCmdSpec();
		authGetStateCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createAuthChangePasswordCmdSpec();
		authChangePasswordCmdSpec = cmdSpec;
		
		cmdSpec = cmdSpecFactory.createNetworkGetInterfacesCmdSpec();
		networkGetInterfacesCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createNetworkSetInterfaceCfgCmdSpec();
		networkSetInterfaceCfgCmdSpec = cmdSpec;
		
		cmdSpec = cmdSpecFactory.createNetworkWifiGetScanResultsCmdSpec();
		networkWifiGetScanResultsCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createNetworkWifiGetStatusCmdSpec();
		networkWifiGetStatusCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createNetworkWifiTriggerScanCmdSpec();
		networkWifiTriggerScanCmdSpec = cmdSpec;
		
		cmdSpec = cmdSpecFactory.createSystemGetBackendInfoCmdSpec();
		sysGetBackendInfoCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createSystemGetDeviceInfoCmdSpec();
		sysGetDeviceInfoCmdSpec = cmdSpec;
		cmdSpec = cmdSpecFactory.createSystemGetTimeCmdSpec();
		cmdSpec = cmdSpecFactory.createSystemSetTimeCmdSpec();
		cmdSpec = cmdSpecFactory.createSystemTriggerRebootCmdSpec();
		sysTriggerRebootCmdSpec = cmdSpec;
	}

	@Override
	public final GwCfgNetInterfaceInfo[] getNetworkInterfaces()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		// The cast relies on the network-interfaces spec decoding to an interface-info array; any
		// other decoded type fails here with ClassCastException.
		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				networkGetInterfacesCmdSpec, GwCfgEmpty.INSTANCE);
		return (GwCfgNetInterfaceInfo[]) responseObject;
	}

	@Override
	public final void triggerNetworkWifiScan(String ifName)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		// The interface name is sent directly as the payload, and any decoded result is discarded;
		// a null name is rejected by the strategy if the spec declares a request payload.
		cmdExecutionStrategy.execAndProcessCmd(
				networkWifiTriggerScanCmdSpec, ifName);
	}

	@Override
	public final GwCfgNetWifiScanResult[] getNetworkWifiScanResults(String ifName)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		// Uses the same interface-name payload as the scan trigger but returns the decoded scan
		// results, so callers usually run the trigger before this call.
		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				networkWifiGetScanResultsCmdSpec, ifName);
		return (GwCfgNetWifiScanResult[]) responseObject;
	}

	@Override
	public final GwCfgNetWifiStatus getNetworkWifiStatus(String ifName)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				networkWifiGetStatusCmdSpec, ifName);
		return (GwCfgNetWifiStatus) responseObject;
	}

	@Override
	public final void setNetworkInterfaceCfg(GwCfgNetInterfaceCfg ifCfg)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		// The configuration object is encoded as given; a null is rejected by the strategy only
		// when the spec declares a request payload.
		cmdExecutionStrategy.execAndProcessCmd(
				networkSetInterfaceCfgCmdSpec, ifCfg);
	}

	@Override
	public final GwCfgSysBackendInfo getSystemBackendInfo()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				sysGetBackendInfoCmdSpec, GwCfgEmpty.INSTANCE);
		return (GwCfgSysBackendInfo) responseObject;
	}

	@Override
	public final GwCfgSysDeviceInfo getSystemDeviceInfo()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				sysGetDeviceInfoCmdSpec, GwCfgEmpty.INSTANCE);
		return (GwCfgSysDeviceInfo) responseObject;
	}

	@Override
	public final void triggerSystemReboot()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		// The disconnect below runs only if the reboot command returns normally. If the command
		// throws, the exception propagates and the connection stays as it was, apart from the
		// not-connected case, where the strategy has already disconnected it.
		cmdExecutionStrategy.execAndProcessCmd(
				sysTriggerRebootCmdSpec, GwCfgEmpty.INSTANCE);
		// we preemptively disconnect
		cmdExecutionStrategy.getConnection().disconnect();
	}

	@Override
	public final void performAuthLogin(String password)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		// The password is wrapped in a login request, so the strategy's null-payload check sees
		// the wrapper and never a null password.
		cmdExecutionStrategy.execAndProcessCmd(
				authLoginCmdSpec, new GwCfgAuthLoginRequest(password));
	}

	@Override
	public final void performAuthLogout()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		// Sends the empty payload and ignores any result; success is signalled only by the absence
		// of an exception.
		cmdExecutionStrategy.execAndProcessCmd(
				authLogoutCmdSpec, GwCfgEmpty.INSTANCE);
	}

	@Override
	public final GwCfgAuthState getAuthState()
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

		Object responseObject = cmdExecutionStrategy.execAndProcessCmd(
				authGetStateCmdSpec, GwCfgEmpty.INSTANCE);
		return (GwCfgAuthState) responseObject;
	}

	@Override
	public final void changeAuthPassword(GwCfgAuthPwdChangeRequest request)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
		
		// This explicit check rejects null whatever the spec declares, unlike the other
		// operations, which rely on the strategy's check.
		if (request == null)
			throw new IllegalArgumentException("'null' argument");
		
		cmdExecutionStrategy.execAndProcessCmd(
				authChangePasswordCmdSpec, request);
	}

}

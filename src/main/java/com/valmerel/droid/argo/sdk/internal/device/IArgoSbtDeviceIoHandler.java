/*
 * Declares what device operations need from one session and in what order: connect first, then
 * exchangeInfo, whose server info getInfoServer keeps. isDeviceFeatureLevelAtLeast then tells
 * which feature-level command handler getter to use. Work on the device is wrapped in a Callable,
 * handed to submitIoTask and awaited with doWaitIoFutureDone, which declares ArgoDeviceIoException
 * and InterruptedException as its failures.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoCsrDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.impl.DefaultArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * One SBT device session: connect and disconnect, the device info of the last info exchange, the
 * command handlers by feature level, the model adapters, and the I/O tasks submitted and waited
 * on. The CSR and Nordic DFU handlers of the same device are reached through it as well.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtDeviceIoHandler
 */
public interface IArgoSbtDeviceIoHandler {

    /**
     * The factory passes the stored 'self' identity info to the handler factory, so this is the
     * same identity for every device session of the SDK.
     */
    IArgoIdentityUserInfo getSelfUserInfo();

    SbtPublicKey getDevicePublicKey();

    IArgoFwFileProvider getFwFileProvider();

    boolean isUserListSilentMode();

    void setUserListSilentMode(boolean userListSilentMode);

    boolean isFwUpdDeveloperMode();

    void setFwUpdDeveloperMode(boolean fwUpdDeveloperMode);

    DefaultArgoSbtCfgModelAdapter getCfgModelAdapter();

    DefaultArgoSbtDeviceModelAdapter getDeviceModelAdapter();

    DefaultArgoSbtLogModelAdapter getLogModelAdapter();

    DefaultArgoSbtUserModelAdapter getUserModelAdapter();

    DefaultArgoSbtFingerprintModelAdapter getFingerprintModelAdapter();

    DefaultArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter();

    DefaultArgoSbtVfuProfileModelAdapter getVfuProfileModelAdapter();

    void setNotifListener(ArgoDeviceNotificationListener notifListener);

    /**
     * Calling this first lets a caller turn down a bad string without relying on the
     * IllegalArgumentException that createLoginPwdFromString declares.
     */
    boolean isLoginPasswordValid(String loginPasswordStr);

    SbtOemLoginPwd createLoginPwdFromString(String loginPasswordStr) throws IllegalArgumentException;

    /**
     * ATT MTU of the Bluetooth link.
     */
    int getAttMtu();

    /**
     * Connect failures reach the caller only as the checked ArgoDeviceConnectException;
     * isConnected gives the current state afterwards.
     */
    void connect() throws ArgoDeviceConnectException;

    void disconnect();

    boolean isConnected();

    /**
     * Server info of the last info exchange, or null before the first one.
     */
    SbtInfoServer getInfoServer();

    /**
     * Checks the device's level, as known to the session, before a caller picks one of the FlN
     * handler getters below; an argument it rejects gives IllegalArgumentException.
     */
    boolean isDeviceFeatureLevelAtLeast(SbtFeatureLevel featureLevel) throws IllegalArgumentException;

    SbtDeviceFwDwnldInfo[] getDeviceFwDwnldInfos();

    /**
     * Declares SbtClientNotConnectedException, so it belongs after connect. The server info it
     * returns is what getInfoServer reports from then on.
     */
    SbtInfoServer exchangeInfo() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    DefaultSbtClientFl0FwUpdateCmdHandler getFl0FwUpdateCmdHandler();

    /**
     * Every master getter returns the same handler type, and so does every normal getter. Only the
     * getter name carries the level. Master levels are 2, 3, 4, 5, 7 and 9; normal levels add 8.
     */
    DefaultSbtClientFl9MasterCmdHandler getFl2MasterCmdHandler();

    DefaultSbtClientFl9MasterCmdHandler getFl3MasterCmdHandler();

    DefaultSbtClientFl9MasterCmdHandler getFl4MasterCmdHandler();

    DefaultSbtClientFl9MasterCmdHandler getFl5MasterCmdHandler();

    DefaultSbtClientFl9MasterCmdHandler getFl7MasterCmdHandler();

    DefaultSbtClientFl9MasterCmdHandler getFl9MasterCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl2NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl3NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl4NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl5NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl7NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl8NormalCmdHandler();

    DefaultSbtClientFl9NormalCmdHandler getFl9NormalCmdHandler();

    /**
     * Declares SbtClientNotConnectedException, so raw configuration access also needs a connected
     * session.
     */
    ISbtClientCfgRawIoHandler getCfgRawIoHandler() throws SbtClientNotConnectedException;

    <R> Future<R> submitIoTask(Callable<R> ioTask) throws IllegalArgumentException;

    <R> R doWaitIoFutureDone(Future<R> ioFuture) throws ArgoDeviceIoException, InterruptedException;

    DefaultArgoCsrDeviceIoHandler getCsrDeviceIoHandler();

    DefaultArgoNrfDfuDeviceIoHandler getNrfDfuDeviceIoHandler();

}

/*
 * Drives one SimplyBT client connection to a device. connect opens the link, records the device
 * public key and the ATT MTU, and turns connection failures into ArgoDeviceConnectException codes.
 * exchangeInfo then sends the client info, stores the returned server info and builds the firmware
 * download list. Command handlers are created on first use over the shared connection and reused.
 * getCfgRawIoHandler and isDeviceFeatureLevelAtLeast rely on the stored server info, so
 * exchangeInfo must run after connect and before them. I/O work runs on the supplied executor
 * through submitIoTask, and doWaitIoFutureDone turns task failures into ArgoDeviceIoException.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.log.impl.DefaultArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl2CfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl4CfgRawIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Connection results are kept in AtomicReference fields, while command handlers and flags are
 * plain fields. Each handler getter builds its handler once from sbtClientCmdHandlerFactory and
 * sbtClientConnection, then returns that same instance on later calls.
 */
public final class DefaultArgoSbtDeviceIoHandler implements IArgoSbtDeviceIoHandler {

    /**
     * This level is sent in every exchangeInfo call, whatever level the device reports back.
     */
    private final static SbtFeatureLevel CLIENT_FEATURE_LEVEL = SbtFeatureLevel.FL_9;
    /**
     * The 32-byte password limit in createLoginPwdFromString counts bytes in this encoding, not
     * characters.
     */
    private final static Charset PWD_CHARSET = StandardCharsets.UTF_8;

    /**
     * Holds the server info from the last exchangeInfo, or null before any exchange or when the
     * exchange returned null. isDeviceFeatureLevelAtLeast and getCfgRawIoHandler both read it.
     */
    private final AtomicReference<SbtInfoServer> sbtInfoServerRef = new AtomicReference<SbtInfoServer>(null);
    /**
     * Filled by exchangeInfo and set to null when it gets no server info. getDeviceFwDwnldInfos
     * hands out copies of this array.
     */
    private final AtomicReference<SbtDeviceFwDwnldInfo[]> sbtFwDwnldInfoArrRef = new AtomicReference<SbtDeviceFwDwnldInfo[]>(null);
    /**
     * Set during connect from the remote address details. If that lookup throws
     * SbtClientNotConnectedException, the key from an earlier connection stays in place.
     */
    private final AtomicReference<SbtPublicKey> sbtDevicePublicKeyRef = new AtomicReference<SbtPublicKey>(null);
    /**
     * Starts at 23, the Bluetooth LE default ATT MTU. connect resets it to 23 before each attempt.
     */
    private final AtomicReference<Integer> attMtuRef = new AtomicReference<Integer>(23);

    /**
     * The four command handlers are created lazily and reused. disconnect does not clear them; it
     * clears only sbtCfgRawIoHandler.
     */
    private DefaultSbtClientFl0InfoCmdHandler sbtInfoCmdHandler = null;
    private DefaultSbtClientFl0FwUpdateCmdHandler sbtFwUpdateCmdHandler = null;
    private DefaultSbtClientFl9NormalCmdHandler sbtNormalCmdHandler = null;
    private DefaultSbtClientFl9MasterCmdHandler sbtMasterCmdHandler = null;

    /**
     * Cleared by disconnect and by an isConnected call that finds no connection, so it is rebuilt
     * from fresh server info.
     */
    private ISbtClientCfgRawIoHandler sbtCfgRawIoHandler = null;
    /**
     * This flag and the one below are only stored and returned here.
     */
    private boolean userListSilentMode = false;
    private boolean fwUpdDeveloperMode = false;

    private final IArgoIdentityUserInfo selfUserInfo;
    private final IArgoFwFileProvider fwFileProvider;
    private final DefaultArgoSbtModelAdapterProvider sbtModelAdapterProvider;
    private final SimpleStackedSbtClientConnection sbtClientConnection;
    private final IBtleSlipClientConnectionInfoProvider btleConnInfoProvider;
    private final DefaultSbtClientCmdHandlerFactory sbtClientCmdHandlerFactory;
    private final ExecutorService deviceIoService;
    private final AtomicReference<ArgoDeviceNotificationListener> notifListenerRef;
    private final DefaultArgoCsrDeviceIoHandler csrDeviceIoHandler;
    private final DefaultArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler;

    /**
     * Seven of the arguments are checked for null. btleConnInfoProvider may be null; in that case
     * connect keeps the ATT MTU at its default.
     */
    DefaultArgoSbtDeviceIoHandler(
            final IArgoIdentityUserInfo selfUserInfo,
            final IArgoFwFileProvider fwFileProvider,
            final DefaultArgoSbtModelAdapterProvider sbtModelAdapterProvider,
            final SimpleStackedSbtClientConnection sbtClientConnection,
            final IBtleSlipClientConnectionInfoProvider btleConnInfoProvider,
            final DefaultSbtClientCmdHandlerFactory sbtClientCmdHandlerFactory,
            final ExecutorService deviceIoService,
            final AtomicReference<ArgoDeviceNotificationListener> notifListenerRef,
            final DefaultArgoCsrDeviceIoHandler csrDeviceIoHandler,
            final DefaultArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler)
            throws IllegalArgumentException {
        if (selfUserInfo == null) throw new IllegalArgumentException("'null' argument");
        if (fwFileProvider == null) throw new IllegalArgumentException("'null' argument");
        if (sbtModelAdapterProvider == null) throw new IllegalArgumentException("'null' argument");
        if (sbtClientConnection == null) throw new IllegalArgumentException("'null' argument");
        if (sbtClientCmdHandlerFactory == null) throw new IllegalArgumentException("'null' argument");
        if (deviceIoService == null) throw new IllegalArgumentException("'null' argument");
        if (nrfDfuDeviceIoHandler == null) throw new IllegalArgumentException("'null' argument");
        this.selfUserInfo = selfUserInfo;
        this.fwFileProvider = fwFileProvider;
        this.sbtModelAdapterProvider = sbtModelAdapterProvider;
        this.sbtClientConnection = sbtClientConnection;
        this.btleConnInfoProvider = btleConnInfoProvider;
        this.sbtClientCmdHandlerFactory = sbtClientCmdHandlerFactory;
        this.deviceIoService = deviceIoService;
        this.notifListenerRef = notifListenerRef;
        this.csrDeviceIoHandler = csrDeviceIoHandler;
        this.nrfDfuDeviceIoHandler = nrfDfuDeviceIoHandler;
    }

    @Override
    public final IArgoIdentityUserInfo getSelfUserInfo() {
        return selfUserInfo;
    }

    @Override
    public final SbtPublicKey getDevicePublicKey() {
        return sbtDevicePublicKeyRef.get();
    }

    @Override
    public final IArgoFwFileProvider getFwFileProvider() {
        return fwFileProvider;
    }

    /**
     * When non-null, the next exchangeInfo call adds it to the client info. It is only set through
     * setTzConfigRawData.
     */
    private SbtTzConfigRawData tzConfigRawData = null;
    protected final void setTzConfigRawData(final SbtTzConfigRawData tzConfigRawData) {
        this.tzConfigRawData = tzConfigRawData;
    }

    @Override
    public final boolean isUserListSilentMode() {
        return userListSilentMode;
    }

    @Override
    public final void setUserListSilentMode(boolean userListSilentMode) {
        this.userListSilentMode = userListSilentMode;
    }

    @Override
    public final boolean isFwUpdDeveloperMode() {
        return fwUpdDeveloperMode;
    }

    @Override
    public final void setFwUpdDeveloperMode(boolean fwUpdDeveloperMode) {
        this.fwUpdDeveloperMode = fwUpdDeveloperMode;
    }

    @Override
    public final DefaultArgoSbtCfgModelAdapter getCfgModelAdapter() {
        return sbtModelAdapterProvider.getCfgModelAdapter();
    }

    @Override
    public final DefaultArgoSbtDeviceModelAdapter getDeviceModelAdapter() {
        return sbtModelAdapterProvider.getDeviceModelAdapter();
    }

    @Override
    public final DefaultArgoSbtLogModelAdapter getLogModelAdapter() {
        return sbtModelAdapterProvider.getLogModelAdapter();
    }

    @Override
    public final DefaultArgoSbtUserModelAdapter getUserModelAdapter() {
        return sbtModelAdapterProvider.getUserModelAdapter();
    }

    @Override
    public final DefaultArgoSbtFingerprintModelAdapter getFingerprintModelAdapter() {
        return sbtModelAdapterProvider.getFingerprintModelAdapter();
    }

    @Override
    public final DefaultArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter() {
        return sbtModelAdapterProvider.getTimeProfileModelAdapter();
    }

    @Override
    public final DefaultArgoSbtVfuProfileModelAdapter getVfuProfileModelAdapter() {
        return sbtModelAdapterProvider.getVfuProfileUserModelAdapter();
    }

    @Override
    public final void setNotifListener(final ArgoDeviceNotificationListener notifListener) {
        notifListenerRef.set(notifListener);
    }

    @Override
    public final boolean isLoginPasswordValid(final String loginPasswordStr) {
        // Returns true exactly when createLoginPwdFromString accepts the string. Only
        // IllegalArgumentException is caught, so any other exception still propagates.
        try {
            createLoginPwdFromString(loginPasswordStr);
            return true;
        }
        catch(IllegalArgumentException ignore) { }
        return false;
    }

    @Override
    public final SbtOemLoginPwd createLoginPwdFromString(final String loginPasswordStr)
            throws IllegalArgumentException {
        if (loginPasswordStr == null) throw new IllegalArgumentException("'null' argument");
        // An empty string is rejected here, before encoding, so a password is never zero bytes
        // long.
        if (loginPasswordStr.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        final UBytes pwdBytes = UBytes.createUnsafe(loginPasswordStr.getBytes(PWD_CHARSET));
        // The limit is on encoded bytes. For example, 32 ASCII characters pass at 32 bytes, but 11
        // characters that each take 3 bytes in UTF-8 give 33 bytes and are rejected.
        if (pwdBytes.length() > 32) {
            throw new IllegalArgumentException("too long: " + pwdBytes.length());
        }
        return new SbtOemLoginPwd(pwdBytes);
    }

    @Override
    public final int getAttMtu() {
        return attMtuRef.get().intValue();
    }

    @Override
    public final void connect() throws ArgoDeviceConnectException {
        try {
            // Resetting before connecting means a failed attempt, or a missing or failing MTU
            // provider, leaves 23 instead of the previous connection's value.
            attMtuRef.set(23);

            sbtClientConnection.connect();

            try {
                // This runs only after sbtClientConnection.connect() returned without throwing.
                final SbtPublicKey rpk = sbtClientConnection.getRemoteAddress().getDetails()
                        .getPublicKey();
                sbtDevicePublicKeyRef.set(rpk);
            }
            catch(SbtClientNotConnectedException ignore) { }

            // Without a provider, or when it reports no connection, the ATT MTU stays at 23.
            if (btleConnInfoProvider != null) {
                try {
                    final int mtu = btleConnInfoProvider.getAttMtu();
                    attMtuRef.set(mtu);
                }
                catch(BtleSlipClientNotConnectedException ignore) { }
            }
        }
        catch(SbtClientConnectFailedException sccfx) {
            // The BLE failure may arrive wrapped once more in a CslClientConnectFailedException,
            // so one extra level is unwrapped before the checks below.
            Throwable t = sccfx.getCause();
            if (t instanceof CslClientConnectFailedException) {
                t = t.getCause();
            }
            if (t instanceof BtleSlipClientConnectFailedException) {
                final BtleSlipClientConnectFailedException bscccfx = (BtleSlipClientConnectFailedException) t;
                final int bscccfxErrCode = bscccfx.getErrorCode();
                // Error code 2 becomes BT_DISABLED only when its own cause is
                // BtleAdapterNotPoweredException; otherwise it becomes IO_ERROR with the BLE
                // exception's message.
                if (bscccfxErrCode == 2) {
                    final Throwable cause = t.getCause();
                    if (cause instanceof BtleAdapterNotPoweredException) {
                        throw new ArgoDeviceConnectException(
                                ArgoDeviceConnectFailureCode.BT_DISABLED, cause.getMessage(), sccfx
                        );
                    }
                    throw new ArgoDeviceConnectException(
                            ArgoDeviceConnectFailureCode.IO_ERROR, t.getMessage(), sccfx
                    );
                }
                else if (bscccfxErrCode == 3 || bscccfxErrCode == 4) {
                    throw new ArgoDeviceConnectException(
                            ArgoDeviceConnectFailureCode.INTERNAL_ERROR, t.getMessage(), sccfx
                    );
                }
                else if (bscccfxErrCode == 10) {
                    throw new ArgoDeviceConnectException(
                            ArgoDeviceConnectFailureCode.TIMEOUT, t.getMessage(), sccfx
                    );
                }
                else if (bscccfxErrCode == 11) {
                    throw new ArgoDeviceConnectException(
                            ArgoDeviceConnectFailureCode.IO_ERROR, t.getMessage(), sccfx
                    );
                }
                else if (bscccfxErrCode == 13) {
                    throw new ArgoDeviceConnectException(
                            ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE, t.getMessage(), sccfx
                    );
                }
            }
            else if (t instanceof RuntimeException) {
                throw new ArgoDeviceConnectException(
                        ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error - details: " + t, sccfx
                );
            }
            // This is the fallback for every case not handled above, including a null cause. The
            // original exception is always kept as the cause.
            throw new ArgoDeviceConnectException(
                    ArgoDeviceConnectFailureCode.IO_ERROR, sccfx.getMessage(), sccfx
            );
        }
    }

    @Override
    public final void disconnect() {
        // Dropping the cfg handler makes the next getCfgRawIoHandler build a new one from the next
        // server info. Server info, public key and ATT MTU are left as they are.
        sbtClientConnection.disconnect();
        sbtCfgRawIoHandler = null;
    }

    @Override
    public final boolean isConnected() {
        // Besides answering, a negative result also drops the cfg handler, the same as disconnect
        // does.
        if (sbtClientConnection.isConnected()) {
            return true;
        }
        sbtCfgRawIoHandler = null;
        return false;
    }

    @Override
    public final SbtInfoServer getInfoServer() {
        return sbtInfoServerRef.get();
    }

    @Override
    public final boolean isDeviceFeatureLevelAtLeast(final SbtFeatureLevel featureLevel)
            throws IllegalArgumentException {
        if (featureLevel == null) throw new IllegalArgumentException("'null' argument");
        final SbtInfoServer isi = sbtInfoServerRef.get();
        // Before any exchangeInfo, or after one that returned null, every level check answers
        // false.
        if (isi == null) return false;
        // True when the requested level is not above the device's level, by SbtFeatureLevel's
        // compareTo. For example, asking for the device's own level gives true.
        return featureLevel.compareTo(isi.getFeatureLevel()) <= 0;
    }

    @Override
    public final SbtDeviceFwDwnldInfo[] getDeviceFwDwnldInfos() {
        final SbtDeviceFwDwnldInfo[] fwUpdInfos = sbtFwDwnldInfoArrRef.get();
        if (fwUpdInfos == null) return null;
        // Callers get a new array and cannot reorder or replace the stored entries. The entries
        // themselves are the same objects.
        return fwUpdInfos.clone();
    }

    @Override
    public final SbtInfoServer exchangeInfo()
            throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException {
        final SbtInfoClient.Builder b = (new SbtInfoClient.Builder())
                .setFeatureLevel(CLIENT_FEATURE_LEVEL);

        if (tzConfigRawData != null) {
            b.setTzConfigData(tzConfigRawData);
        }

        final SbtInfoClient infoClient = b.build();
        // The info handler is built once, and later exchanges reuse it.
        if (sbtInfoCmdHandler == null) {
            sbtInfoCmdHandler = sbtClientCmdHandlerFactory.createInfoCmdHandler(sbtClientConnection);
        }

        final SbtInfoServer infoServer = sbtInfoCmdHandler.exchangeInfo(infoClient);
        // The device's maximum payload size is applied to the session before the firmware download
        // request further down is sent.
        if (infoServer != null) {
            sbtClientConnection.getFrameChannel().getSession().setMaxPayloadSize(
                    infoServer.getMaxPayloadSize()
            );
        }
        // Stored even when null, which replaces any server info from an earlier exchange.
        sbtInfoServerRef.set(infoServer);

        if (infoServer == null) {
            sbtFwDwnldInfoArrRef.set(null);
        }
        else {
            SbtDeviceFwDwnldInfo[] fwUpdInfos = null;

            final SbtDeviceFirmwareInfo fwInfo = infoServer.getFirmwareInfo();
            final SbtDeviceCapabilities deviceCaps = infoServer.getDeviceCapabilities();

            // When the device supports it, the download list comes from a TLV request through the
            // normal handler. Otherwise a one-entry list is built from the reported firmware info.
            if (deviceCaps != null && deviceCaps.isTlvFwDownloadInfoCapability()) {
                if (sbtNormalCmdHandler == null) {
                    sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
                }
                fwUpdInfos = sbtNormalCmdHandler.getFwDownloadInfoTlv();
                // The entry whose firmware value matches the running firmware is swapped to index
                // 0. For example, with running value B and entries [A, B, C], fwInfoIdx is 1 and
                // the result is [B, A, C]. A match already at 0, or no match (-1), leaves the
                // order unchanged. Lists of one entry are never reordered.
                if (fwUpdInfos.length > 1 && fwInfo != null) {
                    final String fwInfoVal = fwInfo.getValue();
                    int fwInfoIdx = -1;
                    for (int i=0; i<fwUpdInfos.length; ++i) {
                        if (fwInfoVal.equals(fwUpdInfos[i].getFirmwareInfo().getValue())) {
                            fwInfoIdx = i;
                            break;
                        }
                    }
                    if (fwInfoIdx > 0) {
                        final SbtDeviceFwDwnldInfo fwUpdInfo;
                        fwUpdInfo = fwUpdInfos[0];
                        fwUpdInfos[0] = fwUpdInfos[fwInfoIdx];
                        fwUpdInfos[fwInfoIdx] = fwUpdInfo;
                    }
                }
            }
            else if (fwInfo != null) {
                // The single entry uses SbtDeviceFwDwnldType.TYPE_1. With neither the TLV
                // capability nor firmware info, null is stored.
                fwUpdInfos = new SbtDeviceFwDwnldInfo[]{
                        new SbtDeviceFwDwnldInfo(fwInfo, SbtDeviceFwDwnldType.TYPE_1)
                };
            }

            sbtFwDwnldInfoArrRef.set(fwUpdInfos);
        }

        return infoServer;
    }

    @Override
    public final DefaultSbtClientFl0FwUpdateCmdHandler getFl0FwUpdateCmdHandler() {
        // Built once; disconnect does not clear it.
        if (sbtFwUpdateCmdHandler == null) {
            sbtFwUpdateCmdHandler = sbtClientCmdHandlerFactory.createFl0FwUpdateCmdHandler(sbtClientConnection);
        }
        return sbtFwUpdateCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl9MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl9NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final ISbtClientCfgRawIoHandler getCfgRawIoHandler() throws SbtClientNotConnectedException {
        // A cached handler is returned without looking at the server info again. The choice below
        // happens only after it has been cleared.
        if (sbtCfgRawIoHandler == null) {
            final SbtInfoServer infoServer = sbtInfoServerRef.get();
            // Without server info from exchangeInfo no variant can be chosen, so this is reported
            // as not connected.
            if (infoServer == null) throw new SbtClientNotConnectedException();
            final SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            // Level value 4 or above gets the Fl4 variant, and 2 or 3 gets the Fl2 variant, both
            // over the shared master handler. For example, value 3 gives
            // DefaultSbtClientFl2CfgRawIoHandler.
            if (featureLevel.getValue() >= 4) {
                if (sbtMasterCmdHandler == null) {
                    sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
                }
                sbtCfgRawIoHandler = new DefaultSbtClientFl4CfgRawIoHandler(sbtMasterCmdHandler);
            }
            else if (featureLevel.getValue() >= 2) {
                if (sbtMasterCmdHandler == null) {
                    sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
                }
                sbtCfgRawIoHandler = new DefaultSbtClientFl2CfgRawIoHandler(sbtMasterCmdHandler);
            }
            else {
                // Below level 2 the method returns null. Because the field stays null, the choice
                // is made again on the next call.
                sbtCfgRawIoHandler = null;
            }
            // Every newly built handler has its parameter value cache turned off. Because
            // disconnect and a failed isConnected drop the handler, the next connection starts
            // with a fresh instance.
            if (sbtCfgRawIoHandler != null) {
                sbtCfgRawIoHandler.setParamValueCacheDisabled();
            }
        }
        return sbtCfgRawIoHandler;
    }

    @Override
    public final <R> Future<R> submitIoTask(final Callable<R> ioTask)
            throws IllegalArgumentException {
        if (ioTask == null) throw new IllegalArgumentException("'null' argument");
        // The task runs on the shared deviceIoService, and the caller usually waits on the
        // returned future with doWaitIoFutureDone.
        return deviceIoService.submit(ioTask);
    }

    @Override
    public final <R> R doWaitIoFutureDone(final Future<R> ioFuture)
            throws ArgoDeviceIoException, InterruptedException {
        try {
            // This blocks until the task finishes, fails or is cancelled.
            return ioFuture.get();
        }
        catch(InterruptedException ix) {
            // When the waiting thread is interrupted, an unfinished task is cancelled with
            // interruption allowed, and the InterruptedException is rethrown.
            if (!ioFuture.isDone()) ioFuture.cancel(true);
            throw ix;
        }
        catch(ExecutionException ex) {
            final Throwable cause = ex.getCause();
            // An ArgoDeviceIoException thrown inside the task reaches the caller unwrapped,
            // keeping its own failure code. Any other cause becomes INTERNAL_ERROR.
            if (cause instanceof ArgoDeviceIoException) {
                throw (ArgoDeviceIoException) cause;
            }
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.INTERNAL_ERROR,
                    "unexpected i/o task failure: " + cause, ex
            );
        }
        catch(CancellationException cx) {
            // A task cancelled by someone else is reported as IO_INTERRUPTED, not as an internal
            // error.
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.IO_INTERRUPTED, "i/o task canceled", cx
            );
        }
        catch(RuntimeException rx) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.INTERNAL_ERROR, "internal error", rx
            );
        }
    }

    @Override
    public final DefaultArgoCsrDeviceIoHandler getCsrDeviceIoHandler() {
        return csrDeviceIoHandler;
    }

    @Override
    public final DefaultArgoNrfDfuDeviceIoHandler getNrfDfuDeviceIoHandler() {
        return nrfDfuDeviceIoHandler;
    }

    /**
     * Each level-specific master getter, Fl2 through Fl7, returns the one shared Fl9 master
     * handler. getCfgRawIoHandler also uses that handler, so all of them drive the same command
     * handler.
     */
    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl2MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl3MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl4MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl5MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9MasterCmdHandler getFl7MasterCmdHandler() {
        if (sbtMasterCmdHandler == null) {
            sbtMasterCmdHandler = sbtClientCmdHandlerFactory.createFl9MasterCmdHandler(sbtClientConnection);
        }
        return sbtMasterCmdHandler;
    }

    /**
     * Each level-specific normal getter, Fl2 through Fl8, returns the one shared Fl9 normal
     * handler. exchangeInfo also uses that handler for the TLV firmware request.
     */
    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl2NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl3NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl4NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl5NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl7NormalCmdHandler() {
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }

    @Override
    public final DefaultSbtClientFl9NormalCmdHandler getFl8NormalCmdHandler() {
        // Like the other normal getters, this one builds the handler only if exchangeInfo or an
        // earlier getter has not already done so.
        if (sbtNormalCmdHandler == null) {
            sbtNormalCmdHandler = sbtClientCmdHandlerFactory.createFl9NormalCmdHandler(sbtClientConnection);
        }
        return sbtNormalCmdHandler;
    }
}

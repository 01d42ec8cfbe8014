/*
 * Runs device I/O tasks against a session proxy whose answers come from mutable test fields. A
 * connection flag and the last info exchange drive the pre-work checks, and command handlers over
 * a scripted frame channel act as the lock. ProbeTask counts how often its own work runs, so each
 * test can tell a failed check (no run) from a failed command (one run). Lock job tests script the
 * lock's responses in send order before calling a task. They then read the frames the task sent,
 * by index, to check opcodes, payloads and how many commands went out.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.valmerel.io.simplybt.client.cmd.impl.ScriptedSbtClientFrameChannel.response;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl4CfgRawIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.ScriptedSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgTlvReadResponseCodec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * The checks every device I/O task makes before its own work (not canceled, connected, feature
 * level of the last info exchange high enough, master mode where required), and how failures of
 * the SBT client become I/O failure codes. The lock jobs' tasks run against a scripted lock: the
 * SBT command handlers over a scripted frame channel.
 */
public class AbstractSbtArgoDeviceIoTaskTest {

    /* device session state seen by the tasks */
    private boolean connected = true;
    /**
     * Null stands for no info exchange yet, which the proxy reports as no feature level being high
     * enough.
     */
    private SbtInfoServer infoServer = null;

    /**
     * One provider serves the device, user and configuration adapters, so values wrapped by one
     * test step unwrap in the next.
     */
    private final DefaultArgoSbtModelAdapterProvider adapters = new DefaultArgoSbtModelAdapterProvider();

    /* the scripted lock and the command handlers over it */
    private final DefaultSbtClientSession sbtSession = new DefaultSbtClientSession(
            new DefaultSbtClientContext(new DefaultSbtClientFrameCodecProvider(), null, null, null), null);
    /**
     * Frames the handlers send land here; responses come back in the order given to script(), and
     * sent frames are kept for reading by index.
     */
    private final ScriptedSbtClientFrameChannel lock = new ScriptedSbtClientFrameChannel(sbtSession);
    private final DefaultSbtClientModelCodecProvider codecs = new DefaultSbtClientModelCodecProvider();
    /**
     * The execution strategy sends over a connection of the scripted channel, so every command
     * handler below talks to the same scripted lock.
     */
    private final DefaultSbtClientCmdExecutionStrategy strategy = new DefaultSbtClientCmdExecutionStrategy(lock.createConnection());
    private final DefaultSbtFl9CmdSpecFactory specs = new DefaultSbtCmdSpecFactoryProvider().getFl9CmdSpecFactory();
    /**
     * The master and normal handlers share the strategy, specs and codecs, so their frames go into
     * one sent list in call order.
     */
    private final DefaultSbtClientFl9MasterCmdHandler masterCmds = new DefaultSbtClientFl9MasterCmdHandler(strategy, specs, codecs);
    private final DefaultSbtClientFl9NormalCmdHandler normalCmds = new DefaultSbtClientFl9NormalCmdHandler(strategy, specs, codecs);

    /** The session, as a device I/O handler answers the task base. */
    private final IArgoSbtDeviceIoHandler session = (IArgoSbtDeviceIoHandler) Proxy.newProxyInstance(
            IArgoSbtDeviceIoHandler.class.getClassLoader(),
            new Class<?>[] {IArgoSbtDeviceIoHandler.class},
            new InvocationHandler() {
                @Override
                public Object invoke(final Object proxy, final Method method, final Object[] args) {
                    // The proxy dispatches on method name alone, so overloads with the same name
                    // get the same answer.
                    if (method.getName().equals("isConnected")) {
                        return connected;
                    }
                    if (method.getName().equals("getInfoServer")) {
                        return infoServer;
                    }
                    if (method.getName().equals("isDeviceFeatureLevelAtLeast")) {
                        // True when the required level compares at or below the device's level,
                        // e.g. FL_3 required on an FL_9 device. Without an info exchange the
                        // answer is false.
                        return (infoServer != null) && (((SbtFeatureLevel) args[0]).compareTo(infoServer.getFeatureLevel()) <= 0);
                    }
                    if (method.getName().equals("getDeviceModelAdapter")) {
                        return adapters.getDeviceModelAdapter();
                    }
                    if (method.getName().equals("getUserModelAdapter")) {
                        return adapters.getUserModelAdapter();
                    }
                    // The pattern takes any one-digit feature level, so the tasks get the same FL9
                    // handlers whichever level's handler they ask for.
                    if (method.getName().matches("getFl\\dMasterCmdHandler")) {
                        return masterCmds;
                    }
                    if (method.getName().matches("getFl\\dNormalCmdHandler")) {
                        return normalCmds;
                    }
                    if (method.getName().equals("getCfgRawIoHandler")) {
                        // A new raw handler is made for each call, each over the same master
                        // handler.
                        return new DefaultSbtClientFl4CfgRawIoHandler(masterCmds);
                    }
                    // Any other method throws, so a task that needs more from its session fails
                    // the test instead of getting a default value.
                    throw new UnsupportedOperationException(method.getName());
                }
            });

    /** A task with the given needs, whose own work counts its runs or fails as told. */
    private final class ProbeTask extends AbstractSbtArgoDeviceIoTask<String> {
        private final SbtFeatureLevel minFeatureLevel;
        private final boolean masterModeRequired;
        /**
         * Null means doCall returns "done"; any other value is thrown as its own type.
         */
        private Exception failure = null;
        /**
         * Counts entries into doCall, which shows whether the base class ran the work or stopped
         * at a check.
         */
        private int runs = 0;

        ProbeTask(final SbtFeatureLevel minFeatureLevel, final boolean masterModeRequired) {
            super(session);
            this.minFeatureLevel = minFeatureLevel;
            this.masterModeRequired = masterModeRequired;
        }

        @Override
        protected SbtFeatureLevel getMinFeatureLevel() {
            return minFeatureLevel;
        }

        @Override
        protected boolean isMasterModeRequired() {
            return masterModeRequired;
        }

        @Override
        protected String doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
            runs++;
            // Each checked exception has to be cast to a type doCall declares before it can be
            // thrown.
            if (failure instanceof SbtClientCmdException) {
                throw (SbtClientCmdException) failure;
            }
            if (failure instanceof SbtClientNotConnectedException) {
                throw (SbtClientNotConnectedException) failure;
            }
            if (failure instanceof InterruptedException) {
                throw (InterruptedException) failure;
            }
            if (failure instanceof RuntimeException) {
                throw (RuntimeException) failure;
            }
            return "done";
        }
    }

    /**
     * Only the feature level and operational mode vary between tests. The other fields are fixed
     * values the builder needs to build an info record.
     */
    private static SbtInfoServer infoServer(final SbtFeatureLevel featureLevel, final SbtDeviceOperationalMode mode) {
        return new SbtInfoServer.Builder()
                .setMaxPayloadSize(200)
                .setFirmwareInfo(new SbtDeviceFirmwareInfo("ARGO0100"))
                .setNewUserDefaultOptions(new SbtUserOptions.Builder().build())
                .setDeviceCapabilities(new SbtDeviceCapabilities(0))
                .setSystemState(new SbtDeviceSystemState.Builder()
                                        .setOperationalMode(mode)
                                        .setOpenModesState(new SbtDeviceOpenModesState(0))
                                        .setBatteryLevel(SbtDeviceBatteryLevel.LEVEL_OK)
                                        .build())
                .setFeatureLevel(featureLevel)
                .build();
    }

    private static void assertFails(final ArgoDeviceIoFailureCode expected, final ProbeTask task) {
        // Runs are counted from this point because one task is asserted on several times in a row.
        final int runsBefore = task.runs;
        try {
            task.call();
            fail("task ran, expected " + expected);
        }
        catch (final ArgoDeviceIoException ex) {
            assertEquals(expected, ex.getFailureCode());
        }
        // a failed check stops the task before its own work; a failure of the work ran it once
        assertTrue(task.runs - runsBefore <= 1);
    }

    @Test
    public void featureLevelAndMasterModeAreCheckedBeforeTheWork() throws Exception {
        // Both tasks need FL_3; only the first also needs master mode.
        final ProbeTask masterTask = new ProbeTask(SbtFeatureLevel.FL_3, true);
        final ProbeTask normalTask = new ProbeTask(SbtFeatureLevel.FL_3, false);

        // No info server is set yet, so NOT_CONNECTED here shows the connection is checked before
        // the feature level.
        connected = false;
        assertFails(ArgoDeviceIoFailureCode.NOT_CONNECTED, masterTask);
        connected = true;
        // no info exchange yet: the device's level is unknown
        assertFails(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, normalTask);
        // The device is in master mode but only at FL_2, below the required FL_3, so the level
        // check fails first.
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        assertFails(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, masterTask);
        infoServer = infoServer(SbtFeatureLevel.FL_3, SbtDeviceOperationalMode.NORMAL);
        // The level is now enough, and any mode other than MASTER fails: NORMAL here, OFFLINE
        // next.
        assertFails(ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, masterTask);
        infoServer = infoServer(SbtFeatureLevel.FL_3, SbtDeviceOperationalMode.OFFLINE);
        assertFails(ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, masterTask);
        // None of the five failed checks reached doCall.
        assertEquals(0, masterTask.runs + normalTask.runs);

        // The device is still OFFLINE at FL_3, which suffices for a task that does not require
        // master mode.
        assertEquals("done", normalTask.call());
        // FL_9 is above the required FL_3, so the level check is "at least", not "equal".
        infoServer = infoServer(SbtFeatureLevel.FL_9, SbtDeviceOperationalMode.MASTER);
        assertEquals("done", masterTask.call());
        assertEquals(1, masterTask.runs);
    }

    @Test
    public void clientFailuresBecomeIoFailureCodes() throws Exception {
        // FL_2 in master mode meets the task's needs, so every check passes and each failure below
        // comes from the work itself.
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        final ProbeTask task = new ProbeTask(SbtFeatureLevel.FL_2, false);
        // The opcode is only carried in the exceptions; the mapping below depends on the exception
        // type and status alone.
        final SbtOpcode opcode = new SbtOpcode(0x10);

        // a command refused by the lock: its status is mapped (87 = denied; unknown = generic)
        task.failure = new SbtClientCmdFailureException(opcode, new SbtStatus(87));
        assertFails(ArgoDeviceIoFailureCode.CMD_EC_DENIED, task);
        task.failure = new SbtClientCmdFailureException(opcode, new SbtStatus(200));
        assertFails(ArgoDeviceIoFailureCode.CMD_EC_GENERIC, task);
        // A command timeout wraps the client's timeout exception and maps to its own code, apart
        // from the generic failure.
        task.failure = new SbtClientCmdTimeoutException(opcode, new SbtClientTimeoutException());
        assertFails(ArgoDeviceIoFailureCode.CMD_TIMEOUT, task);
        task.failure = new SbtClientNotConnectedException("link lost");
        assertFails(ArgoDeviceIoFailureCode.NOT_CONNECTED, task);
        task.failure = new InterruptedException();
        assertFails(ArgoDeviceIoFailureCode.IO_INTERRUPTED, task);
        // An unchecked exception from the work becomes INTERNAL_ERROR rather than escaping call().
        task.failure = new IllegalStateException();
        assertFails(ArgoDeviceIoFailureCode.INTERNAL_ERROR, task);
        // Each of the six failures ran the work once, so each code was mapped from the work's
        // exception.
        assertEquals(6, task.runs);
    }

    @Test
    public void aCanceledTaskFailsBeforeItsWork() throws Exception {
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        final ProbeTask task = new ProbeTask(SbtFeatureLevel.FL_2, false);
        // The future is an inner class bound to this task, so canceling it marks the task itself
        // as canceled.
        final Future<String> future = task.new SbtDeviceIoTaskFuture<String>(new FutureTask<String>(task));
        future.cancel(true);
        assertTrue(future.isCancelled());
        // The task is called directly, not through the future, and still fails as interrupted
        // without running its work.
        assertFails(ArgoDeviceIoFailureCode.IO_INTERRUPTED, task);
        assertEquals(0, task.runs);
    }

    /** Login and open with no extra PIN: SbtArgoDevice passes null for it, the login and open go out without a PIN. */
    @Test
    public void loginAndOpenWithoutExtraPinAreSent() throws Exception {
        // The device is in NORMAL mode at FL_9, so login and open must pass the checks without
        // master mode.
        infoServer = infoServer(SbtFeatureLevel.FL_9, SbtDeviceOperationalMode.NORMAL);
        final SbtUser self = new SbtUser.Builder().setId(new SbtUserId.Builder().setType(SbtUserType.BLUETOOTH)
                .setUuid(new SbtUserUuid(UBytes.create(new byte[] {1, 2, 3, 4}))).build()).build();
        // The user is encoded as a TLV array; the open response carries these bytes back and the
        // task decodes the user from them.
        final byte[] selfTlv = tlvBytes(codecs.getUserTlvCodec().encode(self));
        // Two responses in order: an empty one for the login and one with the user's TLV for the
        // open.
        lock.script(response(SbtCmdConstants.OPCODE_TLV_LOGIN, 0, new byte[0]), response(SbtCmdConstants.OPCODE_TLV_OPEN, 0, selfTlv));

        // as SbtArgoDevice.performUserLoginAsync(null) and openAsync(openType) make them
        new SbtArgoTaskLoginBtUser(session, self.getId(), SbtUserExtraPin.fromString(null), null).call();
        final SbtUser openUser = new SbtUser.Builder().setId(self.getId()).setExtraPin(SbtUserExtraPin.fromString(null)).build();
        // Open returns the UUID info of the user decoded from the response, so equality shows the
        // response was read back.
        assertEquals(self.getId().getUuidInfo(), new SbtArgoTaskOpen(session, SbtOpenType.NORMAL, openUser).call());

        assertEquals(SbtCmdConstants.OPCODE_TLV_LOGIN, lock.sentFrame(0).getOpcode());
        // The login payload equals the user's TLV encoded without a PIN, so a null extra PIN adds
        // nothing to the frame.
        assertEquals(UBytes.create(selfTlv), lock.sentFrame(0).getPayloadData());
        assertEquals(SbtCmdConstants.OPCODE_TLV_OPEN, lock.sentFrame(1).getOpcode());
    }

    /** Fingerprint users on a lock of a large payload: a long template goes in blocks that fit their TLV's one-byte length. */
    @Test
    public void addFingerprintUserSendsBlocksThatFitTheirTlv() throws Exception {
        infoServer = infoServer(SbtFeatureLevel.FL_9, SbtDeviceOperationalMode.MASTER);
        // At 400 the 300-byte template would fit in one frame by payload size, so splitting it can
        // only come from the TLV length limit.
        sbtSession.setMaxPayloadSize(400);
        final SbtUser fpUser = new SbtUser.Builder().setId(new SbtUserId.Builder().setType(SbtUserType.FINGERPRINT)
                .setUuid(new SbtUserUuid(UBytes.create(new byte[16]))).build()).build();
        final SbtFpTemplateUserDataExt templates = new SbtFpTemplateUserDataExt.Builder()
                .setTemplateType(SbtFpTemplateType.ANSI_378)
                .addDetails(new SbtFpTemplateDetails(SbtFpTemplateId.TEMPLATE_1, new SbtFpTemplateQuality(80), UBytes.create(new byte[300])))
                .build();
        final byte[] none = new byte[0];
        // One start, two data blocks, one end and a read of the stored user: 300 bytes exceed the
        // 255 a one-byte length can hold, so the data goes in two blocks.
        lock.script(response(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_START, 0, none),
                response(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA, 0, none),
                response(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA, 0, none),
                response(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END, 0, none),
                response(SbtCmdConstants.OPCODE_TLV_READ_USER, 0, tlvBytes(codecs.getUserTlvCodec().encode(fpUser))));

        new SbtArgoTaskUserAddFp(session, fpUser, templates).call();

        // Five frames went out: one per scripted response, with none left unsent and no extra
        // frame.
        assertEquals(5, lock.sent.size());
        // The END frame is at index 3, so exactly two DATA frames were sent between START and END.
        assertEquals(SbtCmdConstants.OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END, lock.sentFrame(3).getOpcode());
    }

    /** A PASSWORD parameter written with the value the plug-in makes for it (a string) reaches the lock. */
    @Test
    public void passwordParamWriteReachesTheLock() throws Exception {
        infoServer = infoServer(SbtFeatureLevel.FL_9, SbtDeviceOperationalMode.MASTER);
        final SbtCfgParamKey key = new SbtCfgParamKey(0x0102);
        // The current value is a password string padded to 8; the new value below is built from
        // it.
        final SbtCfgParamTypedValue current = SbtCfgParamTypedValue.createPassword(SbtCfgValueString.fromStringPadded("1234", 8));
        final SbtCfgParamInfo info = new SbtCfgParamInfo.Builder().setKey(key).setGroup(new SbtCfgParamGroup(1))
                .setFlags(new SbtCfgParamFlags(1)).setCurrentValue(current).build();
        final SbtTlv keyTlv = (SbtTlv) codecs.getCfgParamTypedKeyTlvCodec().encode(new SbtCfgParamTypedKey(SbtCfgParamType.PASSWORD, key));
        // Three scripted responses: the key list holding only this key with its PASSWORD type, the
        // parameter's info with its current value, then an empty write acknowledgement.
        lock.script(response(SbtCmdConstants.OPCODE_TLV_READ_CONFIG_KEYS, 0,
                        (byte[]) new SbtCmdCfgTlvReadResponseCodec().encode(new SbtCfgReadTlvResponse(new SbtTlv[] {keyTlv}, 0))),
                response(SbtCmdConstants.OPCODE_TLV_READ_CONFIG_BY_KEY, 0, tlvBytes(codecs.getCfgParamInfoTlvDecoder().encode(info))),
                response(SbtCmdConstants.OPCODE_TLV_WRITE_CONFIG_BY_KEY, 0, new byte[0]));

        // as ArgoCfgParamTypeBuilder (PASSWORD) and SbtArgoDeviceConfiguration.writeParamAsync make it
        final DefaultArgoSbtCfgModelAdapter cfgAdapter = adapters.getCfgModelAdapter();
        // The string factory takes the wrapped current value as its template, so the new value
        // keeps the parameter's type.
        final ArgoCfgParamTypedValue newValue = new DefaultArgoCfgParamTypedValueFactory(cfgAdapter)
                .createString("4321", cfgAdapter.wrapParamTypedValue(current));
        // The plug-in value is unwrapped back into an SBT typed value, the form the write task
        // sends.
        new SbtArgoTaskCfgParamWrite(session, new SbtCfgParamEntry(key, cfgAdapter.unwrapParamTypedValue(newValue))).call();

        // The write task first reads the key list and the parameter's info, then writes: three
        // frames in that order.
        assertEquals(3, lock.sent.size());
        assertEquals(SbtCmdConstants.OPCODE_TLV_WRITE_CONFIG_BY_KEY, lock.sentFrame(2).getOpcode());
    }

    /**
     * Wraps one TLV in a one-element array and encodes it, the form the scripted responses carry.
     */
    private static byte[] tlvBytes(final Object tlv) throws Exception {
        return new SbtTlvArrayCodec().encode(new SbtTlv[] {(SbtTlv) tlv});
    }
}

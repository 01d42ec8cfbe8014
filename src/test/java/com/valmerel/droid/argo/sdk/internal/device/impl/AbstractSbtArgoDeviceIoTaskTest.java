package com.valmerel.droid.argo.sdk.internal.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * The checks every device I/O task makes before its own work (not canceled, connected, feature
 * level of the last info exchange high enough, master mode where required), and how failures of
 * the SBT client become I/O failure codes.
 */
public class AbstractSbtArgoDeviceIoTaskTest {

    /* device session state seen by the tasks */
    private boolean connected = true;
    private SbtInfoServer infoServer = null;

    /** The session, as a device I/O handler answers the task base. */
    private final IArgoSbtDeviceIoHandler session = (IArgoSbtDeviceIoHandler) Proxy.newProxyInstance(
            IArgoSbtDeviceIoHandler.class.getClassLoader(),
            new Class<?>[] {IArgoSbtDeviceIoHandler.class},
            new InvocationHandler() {
                private final DefaultArgoSbtModelAdapterProvider adapters = new DefaultArgoSbtModelAdapterProvider();

                @Override
                public Object invoke(final Object proxy, final Method method, final Object[] args) {
                    if (method.getName().equals("isConnected")) {
                        return connected;
                    }
                    if (method.getName().equals("getInfoServer")) {
                        return infoServer;
                    }
                    if (method.getName().equals("isDeviceFeatureLevelAtLeast")) {
                        return (infoServer != null) && (((SbtFeatureLevel) args[0]).compareTo(infoServer.getFeatureLevel()) <= 0);
                    }
                    if (method.getName().equals("getDeviceModelAdapter")) {
                        return adapters.getDeviceModelAdapter();
                    }
                    throw new UnsupportedOperationException(method.getName());
                }
            });

    /** A task with the given needs, whose own work counts its runs or fails as told. */
    private final class ProbeTask extends AbstractSbtArgoDeviceIoTask<String> {
        private final SbtFeatureLevel minFeatureLevel;
        private final boolean masterModeRequired;
        private Exception failure = null;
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
        final ProbeTask masterTask = new ProbeTask(SbtFeatureLevel.FL_3, true);
        final ProbeTask normalTask = new ProbeTask(SbtFeatureLevel.FL_3, false);

        connected = false;
        assertFails(ArgoDeviceIoFailureCode.NOT_CONNECTED, masterTask);
        connected = true;
        // no info exchange yet: the device's level is unknown
        assertFails(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, normalTask);
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        assertFails(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, masterTask);
        infoServer = infoServer(SbtFeatureLevel.FL_3, SbtDeviceOperationalMode.NORMAL);
        assertFails(ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, masterTask);
        infoServer = infoServer(SbtFeatureLevel.FL_3, SbtDeviceOperationalMode.OFFLINE);
        assertFails(ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, masterTask);
        assertEquals(0, masterTask.runs + normalTask.runs);

        assertEquals("done", normalTask.call());
        infoServer = infoServer(SbtFeatureLevel.FL_9, SbtDeviceOperationalMode.MASTER);
        assertEquals("done", masterTask.call());
        assertEquals(1, masterTask.runs);
    }

    @Test
    public void clientFailuresBecomeIoFailureCodes() throws Exception {
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        final ProbeTask task = new ProbeTask(SbtFeatureLevel.FL_2, false);
        final SbtOpcode opcode = new SbtOpcode(0x10);

        // a command refused by the lock: its status is mapped (87 = denied; unknown = generic)
        task.failure = new SbtClientCmdFailureException(opcode, new SbtStatus(87));
        assertFails(ArgoDeviceIoFailureCode.CMD_EC_DENIED, task);
        task.failure = new SbtClientCmdFailureException(opcode, new SbtStatus(200));
        assertFails(ArgoDeviceIoFailureCode.CMD_EC_GENERIC, task);
        task.failure = new SbtClientCmdTimeoutException(opcode, new SbtClientTimeoutException());
        assertFails(ArgoDeviceIoFailureCode.CMD_TIMEOUT, task);
        task.failure = new SbtClientNotConnectedException("link lost");
        assertFails(ArgoDeviceIoFailureCode.NOT_CONNECTED, task);
        task.failure = new InterruptedException();
        assertFails(ArgoDeviceIoFailureCode.IO_INTERRUPTED, task);
        task.failure = new IllegalStateException();
        assertFails(ArgoDeviceIoFailureCode.INTERNAL_ERROR, task);
        assertEquals(6, task.runs);
    }

    @Test
    public void aCanceledTaskFailsBeforeItsWork() throws Exception {
        infoServer = infoServer(SbtFeatureLevel.FL_2, SbtDeviceOperationalMode.MASTER);
        final ProbeTask task = new ProbeTask(SbtFeatureLevel.FL_2, false);
        final Future<String> future = task.new SbtDeviceIoTaskFuture<String>(new FutureTask<String>(task));
        future.cancel(true);
        assertTrue(future.isCancelled());
        assertFails(ArgoDeviceIoFailureCode.IO_INTERRUPTED, task);
        assertEquals(0, task.runs);
    }
}

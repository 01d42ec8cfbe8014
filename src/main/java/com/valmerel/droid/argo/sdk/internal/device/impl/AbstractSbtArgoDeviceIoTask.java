package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.util.concurrent.Callable;

/**
 * Base of the I/O tasks run on a connected SBT device. Before the task's own work runs, it
 * checks that the task was not canceled, that the device is connected, that its feature level is
 * high enough and, where needed, that it is in master mode. Failures of the SBT client are
 * reported as {@link ArgoDeviceIoException} with the matching failure code.
 *
 * @see IArgoSbtDeviceIoHandler#submitIoTask(Callable)
 */
/*package*/ abstract class AbstractSbtArgoDeviceIoTask<R> extends AbstractCancelableSbtArgoDeviceIoTask
        implements Callable<R> {

    final IArgoSbtDeviceIoHandler deviceIoHandler;

    AbstractSbtArgoDeviceIoTask(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        super();

        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceIoHandler = deviceIoHandler;
    }

    /**
     * @return the lowest device feature level the task works with
     */
    protected abstract SbtFeatureLevel getMinFeatureLevel();

    /**
     * @return true if the device must be in master mode for the task
     */
    protected abstract boolean isMasterModeRequired();

    /**
     * The task's own work, run after the common checks have passed.
     */
    protected abstract R doCall() throws ArgoDeviceIoException,
                                         InterruptedException,
                                         SbtClientNotConnectedException,
                                         SbtClientCmdException;

    @Override
    public R call() throws ArgoDeviceIoException {
        try {
            doCheckCanceled();

            if (!this.deviceIoHandler.isConnected()) {
                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.NOT_CONNECTED, "device not connected");
            }

            final SbtFeatureLevel minFeatureLevel = getMinFeatureLevel();
            if (!this.deviceIoHandler.isDeviceFeatureLevelAtLeast(minFeatureLevel)) {
                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.CMD_UNSUPPORTED,
                        "unsupported by device - feature level required: " + minFeatureLevel);
            }

            if (isMasterModeRequired()) {
                // The mode is taken from the system state of the last info exchange, which a
                // login refreshes.
                final SbtInfoServer infoServer = this.deviceIoHandler.getInfoServer();
                if ((infoServer == null)
                        || !SbtDeviceOperationalMode.MASTER.equals(infoServer.getSystemState().getOperationalMode())) {
                    throw new ArgoDeviceIoException(
                            ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED, "master mode required");
                }
            }

            return doCall();
        }
        catch (final RuntimeException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.INTERNAL_ERROR, "internal i/o execution error", e);
        }
        catch (final SbtClientNotConnectedException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.NOT_CONNECTED, e.getMessage(), e);
        }
        catch (final SbtClientCmdFailureException e) {
            final SbtStatus cmdStatus = e.getCmdStatus();

            ArgoDeviceIoFailureCode ioErrorCode = null;
            if (cmdStatus != null) {
                ioErrorCode = this.deviceIoHandler.getDeviceModelAdapter().wrapCmdFailureStatus(cmdStatus);
            }
            if (ioErrorCode == null) {
                ioErrorCode = ArgoDeviceIoFailureCode.INTERNAL_ERROR;
            }

            throw new ArgoDeviceIoException(ioErrorCode, e.getMessage(), e);
        }
        catch (final SbtClientCmdInvalidRequestException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST, e.getMessage(), e);
        }
        catch (final SbtClientCmdInvalidResponseException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.CMD_INVALID_RESPONSE, e.getMessage(), e);
        }
        catch (final SbtClientCmdTimeoutException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.CMD_TIMEOUT, "timeout", e);
        }
        catch (final SbtClientCmdPipeException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.IO_GENERIC, e.getMessage(), e);
        }
        catch (final SbtClientCmdException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        }
        catch (final InterruptedException e) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.IO_INTERRUPTED, "interrupted", e);
        }
    }

    /**
     * Run by the login tasks once the login succeeded, in the same I/O thread.
     */
    interface PostLoginTaskExecutionHook {

        /** For internal use only. */
        void afterLoginSucceeded() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    }
}

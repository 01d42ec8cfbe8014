package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.net.Uri;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.EArgoFwFileType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl0EncFirmwareUpdateTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientLegacyPlainFirmwareUpdateTask;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmware;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.io.IOException;

/**
 * Updates one firmware of the device with the bundled file of the given firmware info. The way
 * the file is sent depends on its type and on the download type the device reports for that
 * firmware:
 * <ul>
 * <li>a Nordic DFU package goes to the radio module through Nordic DFU;</li>
 * <li>any other file with download type 1 (or none reported) is sent over SBT, a ".bin" file as
 * plain firmware and the others as encrypted firmware;</li>
 * <li>any other file with another download type is uploaded over CSR.</li>
 * </ul>
 * Before Nordic DFU and CSR uploads of a download type other than 1, the device is asked to
 * enter the download mode of that type. The result is the firmware info of the installed file.
 *
 * @see SbtArgoDeviceFirmwareUpdMgr
 */
final class SbtArgoTaskFirmwareUpd extends AbstractSbtArgoDeviceIoTaskWithProgress<ArgoDeviceFirmwareInfo>
{
    /** The minimum required SBT feature level: devices in compatibility mode are updated too. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_0;

    /** The type of the device, which selects the bundled files. */
    private final ArgoDeviceType deviceType;

    /** The firmware to install. */
    private final ArgoDeviceFirmwareInfo firmwareInfo;

    /** Constructor. */
    SbtArgoTaskFirmwareUpd(IArgoSbtDeviceIoHandler deviceIoHandler, ArgoTaskProgressListener progressListener,
        ArgoDeviceType deviceType, ArgoDeviceFirmwareInfo firmwareInfo) throws IllegalArgumentException
    {
        super(deviceIoHandler, progressListener);

        if (deviceType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceType = deviceType;
        this.firmwareInfo = firmwareInfo;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#getMinFeatureLevel()
     */
    @Override
    protected final SbtFeatureLevel getMinFeatureLevel()
    {
        return FEATURE_LEVEL_MIN;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        // A device in compatibility mode (FL_0) takes the update without master mode.
        final SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        return (infoServer != null) && !SbtFeatureLevel.FL_0.equals(infoServer.getFeatureLevel());
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#doCall()
     */
    @Override
    protected final ArgoDeviceFirmwareInfo doCall() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        // load the bundled file
        final IArgoFwFile fwFile;
        try {
            fwFile = deviceIoHandler.getFwFileProvider().load(deviceType, firmwareInfo, false);
        } catch (final IOException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR,
                "failed to load firmware file: " + firmwareInfo.getFullName(), e);
        }

        final EArgoFwFileType fileType = fwFile.getInfo().getFileType();
        final SbtDeviceFwDwnldType dwnldType = doFindDwnldType();
        final boolean isDirectDwnld = (dwnldType == null) || SbtDeviceFwDwnldType.TYPE_1.equals(dwnldType);

        // forward the progress of the Nordic DFU and CSR paths to our listener
        final ArgoTaskProgressListener progressForwarder = new ArgoTaskProgressListener() {
            @Override
            public void onTaskStarted() {/* reported by this task */}

            @Override
            public void onTaskProgress(int currentProgress, int maxProgress) {
                doFireTaskProgress(currentProgress, maxProgress);
            }

            @Override
            public void onTaskFinished() {/* reported by this task */}
        };

        if (EArgoFwFileType.NRF_DFU.equals(fileType)) {
            if (!isDirectDwnld) {
                doEnterDownloadMode(dwnldType);
            }
            // The file's only comment is the URI of its zip copy.
            final String[] comments = fwFile.getComments();
            if (comments.length == 0) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR,
                    "missing NRF-DFU file for: " + firmwareInfo.getFullName());
            }
            deviceIoHandler.getNrfDfuDeviceIoHandler().performDfu(Uri.parse(comments[0]), progressForwarder);
        } else if (isDirectDwnld) {
            doSbtFirmwareUpdate(fileType, fwFile);
        } else {
            doEnterDownloadMode(dwnldType);
            deviceIoHandler.getCsrDeviceIoHandler().performFwUpdate(
                new CsrFuFileType(dwnldType.getValue()), fwFile.getData(), progressForwarder, this);
        }

        return firmwareInfo;
    }

    /**
     * The download type the device reports for the firmware with the same base name, or null if
     * it reports none.
     */
    private SbtDeviceFwDwnldType doFindDwnldType()
    {
        final SbtDeviceFwDwnldInfo[] fwDwnldInfos = deviceIoHandler.getDeviceFwDwnldInfos();
        if (fwDwnldInfos == null) {
            return null;
        }
        final String baseName = firmwareInfo.getBaseName();
        for (final SbtDeviceFwDwnldInfo fwDwnldInfo : fwDwnldInfos) {
            if (fwDwnldInfo.getFirmwareInfo().getValue().startsWith(baseName)) {
                return fwDwnldInfo.getDwnldType();
            }
        }
        return null;
    }

    /**
     * Asks the device to enter the download mode of the given download type.
     */
    private void doEnterDownloadMode(final SbtDeviceFwDwnldType dwnldType) throws ArgoDeviceIoException, InterruptedException,
        SbtClientNotConnectedException, SbtClientCmdException
    {
        doCheckCanceled();
        deviceIoHandler.getFl4MasterCmdHandler().enterDownloadMode(new SbtDeviceFwDwnldMode(dwnldType.getValue()));
    }

    /**
     * Sends the firmware over SBT through a cancelable SBT client task.
     */
    private void doSbtFirmwareUpdate(final EArgoFwFileType fileType, final IArgoFwFile fwFile) throws ArgoDeviceIoException,
        InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
    {
        final DefaultSbtClientFl0FwUpdateCmdHandler cmdHandler = deviceIoHandler.getFl0FwUpdateCmdHandler();
        final SbtDeviceFirmware sbtFirmware = new SbtDeviceFirmware(
            new SbtDeviceFirmwareInfo(fwFile.getInfo().getFirmwareInfo().getFullName()), fwFile.getData());

        final AbstractSbtClientTask fwUpdateTask = EArgoFwFileType.BIN.equals(fileType)
            ? new SbtClientLegacyPlainFirmwareUpdateTask(cmdHandler, sbtFirmware)
            : new SbtClientFl0EncFirmwareUpdateTask(cmdHandler, sbtFirmware);
        // The SBT task's own progress and maximum are passed through unscaled.
        fwUpdateTask.setListener(new ISbtClientTaskListener() {
            @Override
            public void onTaskProgress(int progress, int maxProgress) {
                doFireTaskProgress(progress, maxProgress);
            }
        });
        try {
            doRunCancelableSbtTask(fwUpdateTask);
        } catch (final SbtClientTaskException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, e.getMessage(), e);
        } finally {
            fwUpdateTask.setListener(null);
        }
    }
}

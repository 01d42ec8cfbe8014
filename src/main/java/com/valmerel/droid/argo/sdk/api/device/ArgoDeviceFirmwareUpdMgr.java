package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;

import java.util.concurrent.Future;

/**
 * Firmware update of a connected lock.
 *
 * @see ArgoDevice#getFirmwareUpdMgr()
 */
public interface ArgoDeviceFirmwareUpdMgr {

    boolean isDeveloperMode();

    void setDeveloperMode(boolean developerMode);

    /**
     * @return The firmware currently installed on the lock.
     */
    ArgoDeviceFirmwareInfo[] getCurrentInfos();

    boolean isUpdateAvailable();

    /**
     * @return The updates available for the lock.
     */
    ArgoDeviceFirmwareUpdateInfo[] getUpdateInfos();

    boolean isUpdateAppliedAfterDisconnect(ArgoDeviceFirmwareInfo firmwareInfo) throws IllegalArgumentException;

    /**
     * Performs the given update.
     *
     * @param updateInfo The mandatory update to perform.
     * @param progressListener The listener that receives the progress.
     * @return The firmware installed by the update.
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO error and the update
     * cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoDeviceFirmwareInfo performUpdate(ArgoDeviceFirmwareUpdateInfo updateInfo, ArgoTaskProgressListener progressListener) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoDeviceFirmwareInfo> performUpdateAsync(ArgoDeviceFirmwareUpdateInfo updateInfo, ArgoTaskProgressListener progressListener) throws IllegalArgumentException;
}

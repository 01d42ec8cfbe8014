package com.valmerel.droid.argo.sdk.api.model.device;

import java.util.List;

/**
 * Represents a report on current and updatable firmware versions in Smart Reader device.<br>
 */
public interface ArgoDeviceBtrFirmwareReport {
    /**
     * Provides a list of firmware items deployed to the device. Doesn't guarantee that all the deployed firmware modules / files are listed here.
     * @return A list of deployed firmware items.
     * @see ArgoDeviceFirmwareInfo
     */
    List<ArgoDeviceFirmwareInfo> getCurrent();
    /**
     * Provides a list of firmware items readily available for deployment to the device. Doesn't guarantee that all the updatable firmware modules / files are listed here.
     * @return A list of updatable firmware items.
     * @see ArgoDeviceFirmwareUpdateInfo
     */
    List<ArgoDeviceFirmwareUpdateInfo> getUpdatable();
    /**
     * Indicates whether a firmware update is available.
     * @return {@code true} if update is available, {@code false} otherwise.
     */
    boolean isUpdateAvailable();
}

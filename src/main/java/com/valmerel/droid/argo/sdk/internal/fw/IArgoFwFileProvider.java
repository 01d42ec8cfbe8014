/*
 * Declares two operations: listing the firmware versions offered for a device type and generation,
 * and loading one version of a device type as a firmware file, where the includeUninitialized flag
 * is passed in by the caller. Only load may also fail with IOException.
 */
package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;

import java.io.IOException;

public interface IArgoFwFileProvider {
    ArgoDeviceFirmwareInfo[] getAvailable(ArgoDeviceType deviceType, ArgoDeviceGeneration generation) throws IllegalArgumentException;

    IArgoFwFile load(ArgoDeviceType deviceType, ArgoDeviceFirmwareInfo firmwareInfo, boolean includeUninitialized) throws IllegalArgumentException, IOException;
}

/*
 * Implements the provider with no firmware at all: nothing is listed and nothing can be loaded.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class NoOpArgoFwFileProvider implements IArgoFwFileProvider {

    /**
     * Takes no arguments and does nothing; the declared exception is never thrown here.
     */
    public NoOpArgoFwFileProvider() throws IllegalArgumentException {
    }

    @Override
    public final ArgoDeviceFirmwareInfo[] getAvailable(final ArgoDeviceType deviceType,
                                                       final ArgoDeviceGeneration deviceGeneration)
            throws IllegalArgumentException {
        // Arguments are not checked here, so even a null type or generation gets a new empty
        // array.
        return new ArgoDeviceFirmwareInfo[0];
    }

    @Override
    public final synchronized IArgoFwFile load(final ArgoDeviceType deviceType,
                                               final ArgoDeviceFirmwareInfo fwInfo,
                                               final boolean includeUninitialized)
            throws IllegalArgumentException, IOException {
        // The null checks run first, as in the default provider, so null arguments raise
        // IllegalArgumentException rather than FileNotFoundException.
        if (deviceType == null) throw new IllegalArgumentException("'null' argument");
        if (fwInfo == null) throw new IllegalArgumentException("'null' argument");
        // Every valid request fails, with the same message format the default provider uses for
        // unknown firmware.
        throw new FileNotFoundException("no file for: " +
                                        deviceType +
                                        " - " +
                                        fwInfo);
    }

}

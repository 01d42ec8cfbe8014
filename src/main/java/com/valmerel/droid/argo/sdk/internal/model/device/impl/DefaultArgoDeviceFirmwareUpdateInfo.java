package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Default {@link ArgoDeviceFirmwareUpdateInfo} implementation.
 */
public final class DefaultArgoDeviceFirmwareUpdateInfo extends AbstractSimplePojo implements ArgoDeviceFirmwareUpdateInfo
{
    /**
     * Ctor.
     *
     * @param currentVersion   Current version.
     * @param availableVersion Updatable version.
     * @throws IllegalArgumentException If {@code availableVersion} argument is {@code null}.
     * @throws IllegalArgumentException If {@code currentVersion} argument is {@code null}.
     */
    public DefaultArgoDeviceFirmwareUpdateInfo( final ArgoDeviceFirmwareInfo currentVersion, final ArgoDeviceFirmwareInfo availableVersion )
        throws IllegalArgumentException
    {
        super();

        // Both references are checked before either is stored, so an instance never holds null.
        if ( currentVersion == null )
        {
            throw new IllegalArgumentException( "'null' argument" );
        }

        if ( availableVersion == null )
        {
            throw new IllegalArgumentException( "'null' argument" );
        }

        // The instances are stored as given, not copied. No ordering between the current and
        // available versions is enforced here.
        this.currentFirmwareInfo = currentVersion;
        this.availableFirmwareInfo = availableVersion;
    }


    /**
     * {@link ArgoDeviceFirmwareUpdateInfo#getCurrentFirmwareInfo()} impl.
     */
    @Override
    public final ArgoDeviceFirmwareInfo getCurrentFirmwareInfo()
    {
        return currentFirmwareInfo;
    }


    /**
     * {@link ArgoDeviceFirmwareUpdateInfo#getAvailableFirmwareInfo()} impl.
     */
    @Override
    public final ArgoDeviceFirmwareInfo getAvailableFirmwareInfo()
    {
        return availableFirmwareInfo;
    }

    private final ArgoDeviceFirmwareInfo currentFirmwareInfo;


    private final ArgoDeviceFirmwareInfo availableFirmwareInfo;
}

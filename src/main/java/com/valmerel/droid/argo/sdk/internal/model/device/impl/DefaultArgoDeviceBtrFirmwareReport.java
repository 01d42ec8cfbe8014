package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrFirmwareReport;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Default {@link ArgoDeviceBtrFirmwareReport} implementation.
 */
public final class DefaultArgoDeviceBtrFirmwareReport extends AbstractSimplePojo implements ArgoDeviceBtrFirmwareReport
{
    /**
     * Ctor.
     *
     * @param current   List of current firmwares of SBT reader.
     * @param updatable List of updatables.
     * @throws NullPointerException If any argument is {@code null} or contains {@code null} elements.
     */
    public DefaultArgoDeviceBtrFirmwareReport( final ArrayList<ArgoDeviceFirmwareInfo> current, final ArrayList<ArgoDeviceFirmwareUpdateInfo> updatable )
        throws IllegalArgumentException
    {
        // List.copyOf throws NullPointerException for a null list or any null element, and gives
        // an unmodifiable copy. Later changes to the caller's lists never show up here.
        super();
        this.current = List.copyOf( current );
        this.updatable = List.copyOf( updatable );
    }


    /**
     * {@link ArgoDeviceBtrFirmwareReport#getCurrent()} impl.
     */
    @Override
    public final List<ArgoDeviceFirmwareInfo> getCurrent()
    {
        // The list is unmodifiable, so callers cannot add or remove entries.
        return current;
    }


    /**
     * {@link ArgoDeviceBtrFirmwareReport#isUpdateAvailable()} impl.
     */
    @Override
    public final boolean isUpdateAvailable()
    {
        // An update is reported exactly when at least one updatable entry was given.
        return !updatable.isEmpty();
    }


    /**
     * {@link ArgoDeviceBtrFirmwareReport#getUpdatable()} impl.
     */
    @Override
    public final List<ArgoDeviceFirmwareUpdateInfo> getUpdatable()
    {
        return updatable;
    }


    private final List<ArgoDeviceFirmwareInfo>       current;


    private final List<ArgoDeviceFirmwareUpdateInfo> updatable;
}

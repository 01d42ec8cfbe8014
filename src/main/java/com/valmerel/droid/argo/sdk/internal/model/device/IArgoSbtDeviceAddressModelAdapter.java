package com.valmerel.droid.argo.sdk.internal.model.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddress;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

/**
 * Internal model adapter for {@link ArgoDeviceAddress} and {@link SbtDeviceMacAddress}.
 */
public interface IArgoSbtDeviceAddressModelAdapter
{

    /**
     * Wraps a Bluetooth device address from core Simply library.
     *
     * @param btDeviceAddress Address to be wrapped.
     * @return Instance of android implementation of Bluetooth MAC.
     */
    SbtArgoDeviceAddress wrapDeviceAddress( final BtDeviceAddress btDeviceAddress );


    /**
     * Wraps a Simply MAC address.
     *
     * @param sbtDeviceMacAddress Mac address to be wrapped.
     * @return Wrapped argument value.
     */
    SbtArgoDeviceAddress wrapDeviceAddress( final SbtDeviceMacAddress sbtDeviceMacAddress );


    /**
     * Unwraps an argo model Bluetooth device mac argument.
     *
     * @param argoDeviceAddress Mac address to be unwrapped.
     * @return The unwrapped Simply mac address.
     * @throws IllegalArgumentException If {@code argoDeviceAddress} argument is {@code null}.
     */
    SbtDeviceMacAddress unwrapDeviceAddress( final ArgoDeviceAddress argoDeviceAddress ) throws IllegalArgumentException;
}

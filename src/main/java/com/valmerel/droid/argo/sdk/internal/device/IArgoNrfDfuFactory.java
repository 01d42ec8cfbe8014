package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuDeviceIoHandler;

/**
 * Creates the Nordic DFU handler of one device.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuFactory
 */
public interface IArgoNrfDfuFactory {

    DefaultArgoNrfDfuDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress argoDeviceAddress)
            throws IllegalArgumentException;

}

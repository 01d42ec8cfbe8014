package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;

import java.util.concurrent.ExecutorService;

/**
 * Creates the device I/O handler of one device connection and gives the providers shared by all
 * of them.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtDeviceIoHandlerFactory
 */
public interface IArgoSbtDeviceIoHandlerFactory {

    IArgoTzDataProvider getTzDataProvider();

    IArgoFwFileProvider getFwFileProvider();

    /**
     * Declares ArgoDeviceConnectException, so creating a handler can fail with a connection
     * error, not only on bad arguments.
     */
    DefaultArgoSbtDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress argoDeviceAddress,
                                                        ArgoDeviceConnectionSettings argoDeviceConnectionSettings,
                                                        ExecutorService executorService)
            throws IllegalArgumentException, ArgoDeviceConnectException;

}

package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.content.Context;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuFactory;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;

/**
 * Default {@link IArgoNrfDfuFactory} implementation
 *
 */
public final class DefaultArgoNrfDfuFactory implements IArgoNrfDfuFactory {

    /* ye olde application-context */
    private final Context appContext;

    /* our btle-adapter instance */
    private final DefaultAndroidBtleAdapter btleAdapter;

    /* our supplier of unix-timestamps */
    private final DefaultUnixTimestampProvider tsProvider;

    /**
     * Creates a new <code>DefaultArgoNrfDfuFactory</code> instance
     * @param appContext an <code>Context</code> instance(must not be <code>null</code>)
     * @param btleAdapter a <code>DefaultAndroidBtleAdapter</code> instance(must not be <code>null</code>)
     * @param tsProvider a <code>DefaultUnixTimestampProvider</code> instance (not checked here)
     * @throws IllegalArgumentException if <code>appContext</code> or <code>btleAdapter</code> is <code>null</code>
     */
    public DefaultArgoNrfDfuFactory(
            final Context appContext,
            final DefaultAndroidBtleAdapter btleAdapter,
            final DefaultUnixTimestampProvider tsProvider
    ) throws IllegalArgumentException {
        if (null == appContext) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == btleAdapter) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Every handler created by this factory shares these three instances.
        this.appContext = appContext;
        this.btleAdapter = btleAdapter;
        // A null tsProvider is not rejected here. It is rejected when a handler is created,
        // because the handler constructor checks it.
        this.tsProvider = tsProvider;
    }



    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    //IArgoNrfDfuFactory implementations

    @Override
    public final DefaultArgoNrfDfuDeviceIoHandler createDeviceIoHandler(
            final ArgoDeviceAddress deviceAddress
    ) throws IllegalArgumentException {
        // The DFU target is found by its advertised name, not by address. That name is the hex
        // string of these address bytes, and the scan compares it exactly.
        if (null == deviceAddress) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == deviceAddress) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* assemble device-name to connect */
        final String dfuDeviceName = HexStringUtils.ubyteArrToSimpleHexString(deviceAddress.getAsByteArr());

        /* create our 'nrf-dfu' logic */
        return new DefaultArgoNrfDfuDeviceIoHandler(
                dfuDeviceName,
                this.appContext,
                this.btleAdapter,
                this.tsProvider
        );
    }
}

/*
 * Builds the CSR client objects that talk to an Argo device over Bluetooth LE. The constructor
 * wires a BLE connector, a core factory, a basic client factory and a command-handler provider
 * factory once, and all later calls reuse them. createCsrClientConnection turns an Argo device
 * address into a public BT address, applies a minimum connect timeout, packs these into SLIP
 * connection settings with retry enabled, and asks the connection factory for a unicast connection
 * with a fresh client context. A connection made that way can then be passed to
 * createCsrClientCmdHandlerProvider, and the firmware decoder comes from the model codec factory.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrIoFactory;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.connector.btle.IBtleCsrClientConnector;
import com.valmerel.io.csr.client.connector.btle.conn.impl.DefaultBtleCsrClientConnectionFactory;
import com.valmerel.io.csr.client.connector.btle.impl.DefaultBtleCsrClientConnector;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.client.impl.DefaultCsrClientBasicFactory;
import com.valmerel.io.csr.core.ICsrCoreFactory;
import com.valmerel.io.csr.core.impl.DefaultCsrCoreFactory;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuIfbRawFirmwareDecoder;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Default {@link IArgoCsrIoFactory} implementation
 *
 */
public final class DefaultArgoCsrIoFactory implements IArgoCsrIoFactory {

    /* our csr-utility factories */
    private final DefaultCsrModelCodecFactory csrModelCodecFactory;
    /**
     * Bound to the BLE adapter given to the constructor, so every connection this factory creates
     * runs over that one adapter.
     */
    private final DefaultBtleCsrClientConnectionFactory csrClientConnectionFactory;
    /**
     * Built from the core factory's command-spec provider, I/O context factory and error-code
     * mnemonic helpers; it supplies a new client context for each connection and the
     * command-handler provider factory.
     */
    private final DefaultCsrClientBasicFactory csrClientBasicFactory;
    /**
     * Derived from the basic factory in the constructor, so every handler provider it makes shares
     * that factory's command specs and contexts.
     */
    private final LazyCsrClientCmdHandlerProviderFactory csrCmdHandlerProviderFactory;

    /**
     * Creates a new <code>DefaultArgoCsrIoFactory</code>
     * @param btleAdapter a <code>DefaultAndroidBtleAdapter</code> instance (must not be <code>null</code>)
     * @throws IllegalArgumentException if <code>btleAdapter</code> is <code>null</code>
     */
    public DefaultArgoCsrIoFactory(
            final DefaultAndroidBtleAdapter btleAdapter
    ) throws IllegalArgumentException {
        // Rejects a null adapter before any factory is built, so a constructed instance always has
        // all four factories set.
        if (null == btleAdapter) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* create btle client connector and csr core factory */
        final IBtleCsrClientConnector csrClientConnector = new DefaultBtleCsrClientConnector();
        // One core factory feeds both the model codec factory and the basic client factory, so
        // both work from the same core setup.
        final ICsrCoreFactory csrCoreFactory = new DefaultCsrCoreFactory();

        /* init csr-model factory */
        this.csrModelCodecFactory = csrCoreFactory.createModelCodecFactory();

        /* init csr client connection factory */
        this.csrClientConnectionFactory = csrClientConnector.createClientConnectionFactory(
                btleAdapter
        );

        /* init csr client infrastructure */
        this.csrClientBasicFactory = new DefaultCsrClientBasicFactory(
                csrCoreFactory.createCmdSpecFactoryProvider(),
                csrCoreFactory.createCoreIoContextFactory(),
                csrCoreFactory.createErrorCodeMnemonicUtils()
        );

        /* init csr client cmd handler factory */
        this.csrCmdHandlerProviderFactory = this.csrClientBasicFactory.createCmdHandlerProviderFactory();
    }


    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    //IArgoCsrIoFactory implementations

    @Override
    public final SimpleStackedCsrClientConnection createCsrClientConnection(
            final ArgoDeviceAddress deviceAddr,
            final ArgoDeviceConnectionSettings connSettings
    ) throws IllegalArgumentException, CsrClientCreationException {
        // Both arguments are required; the device address is always treated as a PUBLIC Bluetooth
        // address built from its raw bytes.
        if (null == deviceAddr) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The requested connect timeout is later raised to at least 5000 ms: a request of 2000 ms
        // becomes 5000 ms, while 8000 ms is kept as is.
        if (null == connSettings) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* assemble btle-device-address */
        final BtTypedDeviceAddress btDeviceAddr = new BtTypedDeviceAddress(
                EBtDeviceAddressType.PUBLIC,
                new BtDeviceAddress(deviceAddr.getAsByteArr())
        );

        /* we won't allow connection-attempts w/ any timeout < 5secs */
        final int connectTimeoutMs = Math.max(
                5000,
                connSettings.getConnectTimeoutMs()
        );

        /* assemble slip-connection-settings */
        final BtleSlipClientConnectionSettings slipConnSettings = new BtleSlipClientConnectionSettings.Builder()
                .setConnectTimeoutMs(connectTimeoutMs)
                .setDeviceAddress(btDeviceAddr)
                .setRetryOnConnectionFailure()
                .setPreferredAttMtu(connSettings.getPreferredAttMtu())
                .build();


        /* pull connection context from our (basic-)factory */
        final DefaultCsrClientContext ioContext = this.csrClientBasicFactory.createContext();

        /* use btle-connection-factory to instantiate a new csr client connection */
        return this.csrClientConnectionFactory.createUnicastClientConnection(
                ioContext,
                slipConnSettings
        );
    }

    /**
     * Wraps an existing connection, usually one from createCsrClientConnection, in a
     * command-handler provider from the shared provider factory.
     */
    @Override
    public final LazyCsrClientCmdHandlerProvider createCsrClientCmdHandlerProvider(
            final ICsrClientConnection csrClientConnection
    ) throws IllegalArgumentException {
        // A null connection is rejected here rather than passed on to the provider factory.
        if (null == csrClientConnection) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* use our simple factory to assemble the proper csr-cmd-handler-provider */
        return this.csrCmdHandlerProviderFactory.createCmdHandlerProvider(
                csrClientConnection
        );
    }

    /**
     * Takes no arguments and does no checks; the decoder comes from the model codec factory built
     * in the constructor.
     */
    @Override
    public final DefaultCsrFuIfbRawFirmwareDecoder createFuIfbRawFirmwareDecoder(

    ) {
        return this.csrModelCodecFactory.createFuIfbRawFirmwareDecoder();
    }
}

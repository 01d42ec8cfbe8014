/*
 * Builds the I/O handler for each gateway connection. The constructor sets up, once, the layers
 * every connection reuses: an ECDH/AES CSL core from a key provider map and KDF settings, a CSL
 * client factory on it, and a BLE connection factory from the Android adapter wrapped into a
 * CSL-based gateway configuration connection factory. createGwCfgIoHandler then builds, per call,
 * a CSL client context, BLE settings from the gateway address and caller settings, a gateway
 * configuration context and connection, a command handler factory and the layer reporting BLE link
 * info. It hands these with the executor to a new DefaultArgoGwCfgIoHandler.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.impl.DefaultBtleCslClientConnector;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.connector.csl.conn.impl.DefaultCslGwCfgClientConnectionFactory;
import com.valmerel.io.gwcfg.client.connector.csl.impl.DefaultCslGwCfgClientConnector;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.impl.DefaultGwCfgClientBasicFactory;

import java.io.IOException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.crypto.spec.SecretKeySpec;

public final class DefaultArgoGwCfgIoHandlerFactory implements IArgoGwCfgIoHandlerFactory {

    /**
     * Passed unchanged to every handler this factory creates.
     */
    private final DefaultArgoGwCfgModelAdapter gwCfgModelAdapter;

    /**
     * These three are built in the constructor and reused by every createGwCfgIoHandler call; only
     * the contexts and connections made from them are per gateway.
     */
    private final DefaultCslClientBasicFactory cslClientBasicFactory;
    private final DefaultGwCfgClientBasicFactory gwCfgClientBasicFactory;
    private final DefaultCslGwCfgClientConnectionFactory btleCslGwCfgClientConnFactory;

    public DefaultArgoGwCfgIoHandlerFactory(
            DefaultArgoGwCfgModelAdapter gwCfgModelAdapter,
            KeyPair gwCfgKeyPair,
            DefaultAndroidBtleAdapter btleAdapter)
            throws IllegalArgumentException, CslCryptoException {
        // The key pair feeds the crypto key provider map and the adapter feeds the BLE connection
        // factory, so both are required; CslCryptoException is declared for the crypto objects
        // built below.
        if (gwCfgKeyPair == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (btleAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Used only to make the BLE CSL connection factory further down.
        IBtleCslClientConnector btleCslConnector =
                new DefaultBtleCslClientConnector();

        //BLE Argo GW-CFG connection (over BLE)
        {
            {
                byte[] cslKe_kencBytes = {};
                ArgUtils.assertArraySize(cslKe_kencBytes, 16);
                SecretKeySpec cslKe_kenc = new SecretKeySpec(cslKe_kencBytes, 0, 16, "AES");

                byte[] cslKe_kmacBytes = {};
                ArgUtils.assertArraySize(cslKe_kmacBytes, 16);

                // Combines the two AES key specs with gwCfgKeyPair into the provider map from
                // which the ECDH/AES core factory takes its keys.
                HashMap cryptoKeyProvidersMap =
                        Csl2FactoryCryptoUtils.createCustomAesEcdhCryptoKeyProviderMap(
                                cslKe_kenc, new SecretKeySpec(cslKe_kmacBytes, 0, 16, "AES"), gwCfgKeyPair);

                CslCryptoKd56cSettings cslAesEcdhKdfSettings = new CslCryptoKd56cSettings.Builder()
                        .setKdf108LabelData(UBytes.createUnsafe(new byte[] {}))
                        .setKdf108ContextData(UBytes.createUnsafe(new byte[] {}))
                        .build();

                {
                    // The core factory couples the key providers with the KDF settings; the basic
                    // factory built on it supplies a new client context for each gateway
                    // connection.
                    DefaultCsl2EcdhAesCoreFactory cslCoreFactory =
                            new DefaultCsl2EcdhAesCoreFactory(
                                    cryptoKeyProvidersMap, cslAesEcdhKdfSettings);

                    cslClientBasicFactory = new DefaultCslClientBasicFactory(cslCoreFactory);
                }
            }

            // The BLE layer comes from the Android adapter, and the gateway configuration
            // connector stacks CSL on top of it, so each connection made from
            // btleCslGwCfgClientConnFactory runs gateway configuration over CSL over BLE.
            DefaultBtleCslClientConnectionFactory btleConnFactory =
                    btleCslConnector.createClientConnectionFactory(btleAdapter);

            btleCslGwCfgClientConnFactory = new DefaultCslGwCfgClientConnector()
                    .createClientConnectionFactory(cslClientBasicFactory, btleConnFactory);
        }

        {
            // Takes no configuration; it later supplies the gateway configuration context and the
            // command handler factory for each connection.
            gwCfgClientBasicFactory = new DefaultGwCfgClientBasicFactory();
        }

        this.gwCfgModelAdapter = gwCfgModelAdapter;
    }

    @Override
    public final DefaultArgoGwCfgIoHandler createGwCfgIoHandler(
            ArgoGwBtAddress gatewayAddr,
            ArgoGwBtConnectionSettings gatewayConnectionSettings,
            ExecutorService gwIoService)
            throws IllegalArgumentException, ArgoGatewayConnectException {
        if (gatewayAddr == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (gatewayConnectionSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (gwIoService == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            // A new context per handler, so I/O settings changed on it apply only to this
            // connection.
            DefaultCslClientContext cslClientContext = cslClientBasicFactory.createClientContext();

            {
                CslClientIoSettings cslIoSettings = cslClientContext.getClientIoSettings();
                cslIoSettings.setSessionIoTimeout();
                cslIoSettings.setBaseIoTimeout();
            }

            BtleSlipClientConnectionSettings gatewayIoConnectionSettings;
            {
                // The gateway's address bytes are always treated as a public BLE device address.
                BtTypedDeviceAddress gwBtleAddr =
                        new BtTypedDeviceAddress(
                                EBtDeviceAddressType.PUBLIC, new BtDeviceAddress(gatewayAddr.getAsByteArr()));

                // The connect timeout and preferred ATT MTU come from the caller's settings; the
                // MTU the link actually uses is read back by the handler after connecting.
                BtleSlipClientConnectionSettings.Builder builder =
                        new BtleSlipClientConnectionSettings.Builder()
                                .setDeviceAddress(gwBtleAddr)
                                .setConnectTimeoutMs(gatewayConnectionSettings.getConnectTimeoutMs())
                                .setPreferredAttMtu(gatewayConnectionSettings.getPreferredAttMtu())
                                .setRetryOnConnectionFailure();

                gatewayIoConnectionSettings = builder.build();
            }

            // Built from the CSL context configured just above.
            DefaultGwCfgClientContext gwCfgClientContext =
                    gwCfgClientBasicFactory.createContext(cslClientContext);

            // Combines the per-connection context and BLE settings with the shared CSL-over-BLE
            // factory; the handler's connect() opens this connection.
            SimpleStackedGwCfgClientConnection gwCfgClientConnection =
                    btleCslGwCfgClientConnFactory.createClientConnection(
                            gwCfgClientContext, gatewayIoConnectionSettings);

            DefaultGwCfgClientCmdHandlerFactory gwCfgClientCmdHandlerFactory =
                    gwCfgClientBasicFactory.createCmdHandlerFactory();

            IBtleSlipClientConnectionInfoProvider btleConnInfoProvider = null;

            {
                // walk down the connection layers (at most 20) looking for the BLE link
                IConnectionInfoProvider connInfoChainElement = gwCfgClientConnection;
                // Starts at the top-level connection and follows getLowerLayerConnectionInfo until
                // a layer implements the BLE info interface; a null lower layer ends the walk
                // early, and if nothing matches, the provider stays null.
                for (int depth = 0; connInfoChainElement != null && depth < 20; depth++) {
                    if (connInfoChainElement instanceof IBtleSlipClientConnectionInfoProvider) {
                        btleConnInfoProvider = (IBtleSlipClientConnectionInfoProvider)connInfoChainElement;
                        break;
                    }
                    connInfoChainElement = connInfoChainElement.getLowerLayerConnectionInfo();
                }
            }

            // If no BLE layer was found, the handler constructor rejects the null provider with
            // IllegalArgumentException, which the catch below reports as INTERNAL_ERROR.
            return new DefaultArgoGwCfgIoHandler(
                    gwCfgModelAdapter,
                    gwCfgClientCmdHandlerFactory,
                    gwCfgClientConnection,
                    btleConnInfoProvider,
                    gwIoService);
        }
        catch (IOException | RuntimeException e) {
            throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR,
                    "internal error - " + e.getMessage(), e);
        }
    }
}

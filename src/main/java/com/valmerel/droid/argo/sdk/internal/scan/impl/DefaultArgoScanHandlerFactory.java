package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.scan.IArgoScanHandlerFactory;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleIseoAdvServiceDataUtils;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;

/**
 * The default implementation for a factory for creating scan listeners.
 */
public final class DefaultArgoScanHandlerFactory implements IArgoScanHandlerFactory {

    /** The model adapter for Argo devices to be used by the instance. */
    private final DefaultArgoSbtDeviceModelAdapter argoSbtDeviceModelAdapter;
    /** The advertising data parser to be used by the instance. */
    private final DefaultSbtBtAdvertisingParser sbtBtAdvertisingParser;
    /** The model adapter for Argo gateways configuration to be used by the instance. */
    private final DefaultArgoGwCfgModelAdapter argoGwCfgModelAdapter;
    /**
     * One instance is shared by every gateway handler this factory creates.
     */
    private final DefaultBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;

    /**
     * Constructor. Used internally by the SDK.
     * @param argoSbtDeviceModelAdapter the model adapter for Argo devices to be used by the created scan listener. Must not be {@code null}.
     * @param sbtBtAdvertisingParser the advertising data parser to be used by the created scan listener. Must not be {@code null}.
     * @param argoGwCfgModelAdapter the model adapter for Argo gateways configuration to be used by the created scan listener.
     * @param iseoAdvServiceDataUtils the ISEO advertising service data parser to be used by the created scan listener. Must not be {@code null}.
     * @throws IllegalArgumentException if invalid argument.
     */
    public DefaultArgoScanHandlerFactory(final DefaultArgoSbtDeviceModelAdapter argoSbtDeviceModelAdapter,
                                         final DefaultSbtBtAdvertisingParser sbtBtAdvertisingParser,
                                         final DefaultArgoGwCfgModelAdapter argoGwCfgModelAdapter,
                                         final DefaultBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils)
            throws IllegalArgumentException {
        super();
        // Only three arguments are checked here. A null gateway adapter is accepted and only
        // rejected by the DefaultArgoGwScanHandler constructor, so createGatewayScanHandler would
        // then throw IllegalArgumentException.
        if (argoSbtDeviceModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtBtAdvertisingParser == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (iseoAdvServiceDataUtils == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // These collaborators are shared by all handlers from this factory. Each handler gets only
        // its own listener and its own main-thread Handler.
        this.argoSbtDeviceModelAdapter = argoSbtDeviceModelAdapter;
        this.sbtBtAdvertisingParser = sbtBtAdvertisingParser;
        this.argoGwCfgModelAdapter = argoGwCfgModelAdapter;
        this.iseoAdvServiceDataUtils = iseoAdvServiceDataUtils;
    }

    @Override
    public final DefaultArgoScanHandler createScanHandler(final ArgoScanListener argoScanListener) throws IllegalArgumentException {
        // Checked here as well as in the handler constructor, so a null listener fails before any
        // handler is built.
        if (argoScanListener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The argument order follows the handler constructor (listener, adapter, parser), not the
        // field order of this class.
        return new DefaultArgoScanHandler(
                argoScanListener,
                this.argoSbtDeviceModelAdapter,
                this.sbtBtAdvertisingParser
        );
    }

    @Override
    public final DefaultArgoGwScanHandler createGatewayScanHandler(final ArgoGwBtScanListener argoGwScanListener) throws IllegalArgumentException {
        if (argoGwScanListener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Uses only the gateway collaborators. The device adapter and advertising parser are not
        // involved.
        return new DefaultArgoGwScanHandler(
                argoGwScanListener,
                this.argoGwCfgModelAdapter,
                this.iseoAdvServiceDataUtils
        );
    }

}

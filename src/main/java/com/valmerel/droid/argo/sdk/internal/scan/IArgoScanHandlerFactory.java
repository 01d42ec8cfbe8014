package com.valmerel.droid.argo.sdk.internal.scan;

import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.internal.scan.impl.DefaultArgoGwScanHandler;
import com.valmerel.droid.argo.sdk.internal.scan.impl.DefaultArgoScanHandler;

/**
 * A factory for creating scan listeners.
 */
public interface IArgoScanHandlerFactory {

    /**
     * Create a new scan listener to be fed with Argo devices scan results. The resulting specialized
     * scan listener will notify the given listener of the Argo devices found.
     * @param argoScanListener the Argo scan listener to be notified of the scan results. Must not be {@code null}.
     * @return the resulting specialized scan listener. Never {@code null}.
     * @throws IllegalArgumentException
     */
    DefaultArgoScanHandler createScanHandler(ArgoScanListener argoScanListener) throws IllegalArgumentException;

    /**
     * Create a new scan listener to be fed with Argo gateways scan results. The resulting specialized
     * scan listener will notify the given listener of the Argo gateways found.
     * @param argoGwScanListener the Argo gateway scan listener to be notified of the scan results. Must not be {@code null}.
     * @return the resulting specialized scan listener. Never {@code null}.
     * @throws IllegalArgumentException
     */
    DefaultArgoGwScanHandler createGatewayScanHandler(ArgoGwBtScanListener argoGwScanListener) throws IllegalArgumentException;
}

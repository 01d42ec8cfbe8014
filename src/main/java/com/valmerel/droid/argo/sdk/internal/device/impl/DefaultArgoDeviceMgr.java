package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserId;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Default {@link IArgoDeviceMgr} implementation
 *
 */
public final class DefaultArgoDeviceMgr implements IArgoDeviceMgr {

    /* io-bound sbt service for connect ops */
    private final ExecutorService deviceIoService = Executors.newSingleThreadExecutor();

    /* bag of asynchronous connect-op results */
    private final ArrayList pendingConnects = new ArrayList<Future<ArgoDevice>>();

    /* bag of connected devices */
    private final ArrayList connectedDevices = new ArrayList<ArgoDevice>();

    /* the 'self' user's id (and public-key) */
    private final SbtArgoUserId selfUserId;
    private final SbtArgoUserPublicKey selfUserPublicKey;

    /* device i/o handler factory middleware */
    private final DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory;

    /**
     * Creates a new <code>DefaultArgoDeviceMgr</code> instance
     * @param selfUserId the 'self' user's id (must not be <code>null</code>)
     * @param selfUserPublicKey the 'self' user's public-key (must not be <code>null</code>)
     * @param deviceIoHandlerFactory the device i/o handler factory
     * @throws IllegalArgumentException if <code>selfUserId</code> or <code>selfUserPublicKey</code> is <code>null</code>
     */
    public DefaultArgoDeviceMgr(
            final SbtArgoUserId selfUserId,
            final SbtArgoUserPublicKey selfUserPublicKey,
            final DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory
    ) throws IllegalArgumentException {
        if (null == selfUserId) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == selfUserPublicKey) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.selfUserId = selfUserId;
        this.selfUserPublicKey = selfUserPublicKey;
        this.deviceIoHandlerFactory = deviceIoHandlerFactory;
    }



    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    //IArgoDeviceMgr implementations

    @Override
    public final SbtArgoUserId getSelfUserId(

    ) {
        return this.selfUserId;
    }

    @Override
    public final SbtArgoUserPublicKey getSelfUserPublicKey(

    ) {
        return this.selfUserPublicKey;
    }

    @Override
    public final IArgoTzDataProvider getTzDataProvider(

    ) {
        return this.deviceIoHandlerFactory.getTzDataProvider();
    }

    @Override
    public final IArgoFwFileProvider getFwFileProvider(

    ) {
        return this.deviceIoHandlerFactory.getFwFileProvider();
    }

    /**
     * Connects run on a single-thread executor, so they execute one at a time in submission order.
     * The same executor is also handed to the connect op itself.
     */
    @Override
    public final Future<ArgoDevice> connectAsync(
            final ArgoDeviceAddress devAddr,
            final ArgoDeviceConnectionSettings connSettings
    ) throws IllegalArgumentException {
        if (null == devAddr) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == connSettings) {
            throw new IllegalArgumentException("'null' argument");
        }

        /*
         * clear out pending-connects list & try to generate connected-devices cache
         */
        final List<ArgoDevice> newConnected = new ArrayList<ArgoDevice>();
        // Housekeeping runs on every connect request. Finished futures are drained from
        // pendingConnects, and only devices still connected at that moment move into
        // connectedDevices. The two lists are locked one after the other, never together.
        synchronized (this.pendingConnects) {
            /* traverse list of registered futures */
            final ListIterator li = this.pendingConnects.listIterator();
            //noinspection WhileLoopReplaceableByForEach
            while (li.hasNext()) {
                final Future<ArgoDevice> nextFuture = (Future<ArgoDevice>) li.next();

                if (nextFuture.isDone()) {
                    try {
                        // isDone() was checked first, so get() returns without blocking here.
                        final ArgoDevice completedConnect = nextFuture.get();
                        // A connect that failed, was cancelled or was interrupted is dropped
                        // silently here. Its failure reaches only whoever holds the returned
                        // Future.
                        if (completedConnect.isConnected()) {
                            newConnected.add(completedConnect);
                        }
                    } catch (CancellationException ignored) {/* swallow */}
                    catch (ExecutionException ignored) {/* swallow */}
                    catch (InterruptedException ignored) {/* swallow */}

                    // Every finished future is removed, whether it produced a device or threw. The
                    // list therefore only holds connects that were still running at the last
                    // check.
                    li.remove();
                }
            }
        }

        /*
         * traverse list of connected devices & merge all 'new' successful connects
         */
        synchronized (this.connectedDevices) {
            /* traverse list of cached (currently) connected devices */
            final ListIterator li = this.connectedDevices.listIterator();
            //noinspection WhileLoopReplaceableByForEach
            while (li.hasNext()) {
                final ArgoDevice nextCache = (ArgoDevice) li.next();
                // Cached devices that have since disconnected are pruned before the merge. The
                // cache then lists only devices found connected at this call.
                if (!nextCache.isConnected()) {
                    li.remove();
                }
            }

            /* merge completely new & successful connects to cached connected devices */
            if (!newConnected.isEmpty()) {
                this.connectedDevices.addAll(newConnected);
            }
        }

        /* execute the connect call */
        final Future<ArgoDevice> thisNewConnect = this.deviceIoService.submit(
                new SbtArgoDeviceOpConnect(
                        devAddr,
                        connSettings,
                        this.deviceIoHandlerFactory,
                        this.deviceIoService
                )
        );

        /* register the future to our pending-connects bag */
        synchronized (this.pendingConnects) {
            // The future is registered after submit. A connect that finishes before the next call
            // stays listed and is harvested on that call.
            this.pendingConnects.add(thisNewConnect);
        }

        // The caller gets the same future instance tracked here. If the caller cancels it, it is
        // dropped without notice on the next harvest.
        return thisNewConnect;
    }
}

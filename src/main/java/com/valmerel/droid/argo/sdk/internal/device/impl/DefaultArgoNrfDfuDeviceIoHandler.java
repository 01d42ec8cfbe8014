/*
 * Runs a Nordic DFU firmware update from a zip file on a device found by its advertised name.
 * performDfu first stops any running BLE scan and starts a new one. The first device whose name
 * matches and whose advertisement lists the DFU 16-bit service UUID is passed back through an
 * AtomicReference and its monitor. With that address it starts the Nordic DFU service and then
 * loops on progress events that ArgoNrfDfuProgressEvtHandler stores in shared atomics. Each new
 * percentage is posted to the caller's listener on the main thread. The loop ends on completion,
 * abort, error or a progress stall, and the log and progress listeners are unregistered in every
 * case.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.nrf.ArgoNrfDfuLogProxy;
import com.valmerel.droid.argo.sdk.nrf.ArgoNrfDfuService;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import no.nordicsemi.android.dfu.DfuController;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Default {@link IArgoNrfDfuDeviceIoHandler} implementation
 *
 */
public final class DefaultArgoNrfDfuDeviceIoHandler implements IArgoNrfDfuDeviceIoHandler {

    /**
     * Matched against each advertisement's 16-bit service UUID list, so only a device that
     * advertises this UUID under the expected name is chosen as the DFU target.
     */
    static final BtUuid NRF_DFU_SERVICE_UUID16 = BtUuid.fromUuid16Value(0xFE59);

    /**
     * Bound to the main looper so that progress callbacks reach the caller's listener on the UI
     * thread rather than on the thread blocked in performDfu.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /* the device-name we are looking for */
    final String dfuDeviceName;

    /* ye olde application context */
    private final Context appContext;

    /* our middleware's basic utillz */
    private final IAndroidBtleAdapter btleAdapter;
    /**
     * Passed to every awaitAndClearInfo call as its time source for the scan and progress waits.
     */
    private final DefaultUnixTimestampProvider tsProvider;

    /**
     * Creates a new <code>DefaultArgoNrfDfuDeviceIoHandler</code>
     * @param dfuDeviceName a string (must not be <code>null</code>/empty)
     * @param appContext a <code>Context</code> instance (must not be <code>null</code>)
     * @param btleAdapter a <code>IAndroidBtleAdapter</code> instance (must not be <code>null</code>)
     * @param tsProvider a <code>DefaultUnixTimestampProvider</code> instance (must not be <code>null</code>)
     * @throws IllegalArgumentException if any argument is <code>null</code> or <code>dfuDeviceName</code> is empty
     */
    public DefaultArgoNrfDfuDeviceIoHandler(
            final String dfuDeviceName,
            final Context appContext,
            final IAndroidBtleAdapter btleAdapter,
            final DefaultUnixTimestampProvider tsProvider
    ) throws IllegalArgumentException {
        // The device name must be non-null and non-empty because scan results are matched against
        // it with equals, and the other three collaborators are required as well.
        if (null == dfuDeviceName) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (0 == dfuDeviceName.length()) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        if (null == appContext) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == btleAdapter) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == tsProvider) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* init members */
        this.dfuDeviceName = dfuDeviceName;
        this.appContext = appContext;
        this.btleAdapter = btleAdapter;
        this.tsProvider = tsProvider;
    }



    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    //IArgoNrfDfuDeviceIoHandler implementations

    @Override
    public final void performDfu(
            final Uri zipFileUri,
            final ArgoTaskProgressListener firmwareUpdListener
    ) throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException {
        // Final local alias that the progress Runnable posted to the main thread captures.
        final ArgoTaskProgressListener notifListener = firmwareUpdListener;


        /* andro-arg-validation */
        if (null == zipFileUri) {
            throw new IllegalArgumentException("'null' argument");
        }



        /* start by registering a 'log-catcher'
         *  (simple proxy to android's log facility) */
        final ArgoNrfDfuLogProxy argoNrfDfuLogProxy = new ArgoNrfDfuLogProxy();
        // Registered before the try block and removed in finally, so the log listener is
        // unregistered whether the update succeeds, fails or is interrupted.
        DfuServiceListenerHelper.registerLogListener(
                this.appContext,
                argoNrfDfuLogProxy
        );

        /* progress event-listener, unregistered once done */
        ArgoNrfDfuProgressEvtHandler progressEvtProxy = null;

        // Any RuntimeException or BtleAdapterException from scanning, setup or waiting is rethrown
        // as an ArgoDeviceIoException with FIRMWARE_UPD_INIT_ERROR; InterruptedException is not
        // caught and goes to the caller.
        try {
            //----1)
            //locate device
            //-- <find-and-fetch-address-via-scan>
            if (this.btleAdapter.isScanning()) {
                // Stops a scan that is already running so that a new scan with this method's own
                // listener can start.
                this.btleAdapter.stopAsyncScan();
            }

            // Holds the matched address and also serves as the monitor that the scan callback
            // notifies to wake the waiting thread.
            final AtomicReference<BtTypedDeviceAddress> targetAddrRef = new AtomicReference<BtTypedDeviceAddress>(null);

            // Stays true until the adapter reports that the scan stopped; it is given to the wait
            // so that a stopped scan can end it, and it is checked later so the scan is stopped
            // only while it still runs.
            final AtomicBoolean scanRunningRef = new AtomicBoolean(true);
            this.btleAdapter.startAsyncScan(
                    new IBtleScanListener() {
                        @Override
                        public void onBtDeviceFound(
                                final BtleDeviceScanResult scanResult
                        ) {
                            // A device is chosen only if its advertised name equals dfuDeviceName
                            // and its 16-bit UUID list contains the DFU service UUID; an
                            // advertisement with no 16-bit UUID list never matches.
                            final IBtleAdvData advData = scanResult.getAdvData();
                            final BtTypedDeviceAddress deviceAddr = scanResult.getDeviceAddress();

                            /* match device-name first */
                            if (!dfuDeviceName.equals(advData.getDeviceName())) {
                                return;
                            }

                            /* match advertised 16bit-uuids */
                            final BtUuid[] advUuids16 = advData.getServiceUuid16Arr();
                            if (null != advUuids16) {
                                boolean dfuServiceMatch = false;
                                for (final BtUuid nextAdvUuid16 : advUuids16) {
                                    if (DefaultArgoNrfDfuDeviceIoHandler.NRF_DFU_SERVICE_UUID16.equals(nextAdvUuid16)) {
                                        dfuServiceMatch = true;
                                        break;
                                    }
                                }

                                if (dfuServiceMatch) {
                                    /* notify waiting thread */
                                    final AtomicReference<BtTypedDeviceAddress> addrRef = targetAddrRef;
                                    if (null == addrRef) {
                                        throw new IllegalArgumentException("'null' argument");
                                    }
                                    // The address is set and waiters are notified under the
                                    // reference's own monitor; a later matching advertisement
                                    // overwrites the stored address.
                                    synchronized (addrRef) {
                                        addrRef.set(deviceAddr);
                                        addrRef.notifyAll();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onBtScanStarted() {/* don't care */}

                        @Override
                        public void onBtScanStopped() {
                            scanRunningRef.set(false);
                        }
                    }
            );

            final BtTypedDeviceAddress dfuTargetDeviceAddr;
            try {
                // Waits with a bound of 15000 for the scan callback to store an address; a null
                // result counts as no match found.
                dfuTargetDeviceAddr = AsyncInterchangeUtils.awaitAndClearInfo(
                        targetAddrRef,
                        15000,
                        this.tsProvider,
                        scanRunningRef
                );
            } catch (InterruptedException intEx) {
                // On interrupt the scan is stopped if it still runs, and the interrupt is then
                // passed on to the caller.
                if (scanRunningRef.get()) {
                    this.btleAdapter.stopAsyncScan();
                }
                throw intEx;
            }

            // Stops the scan once the wait returns, whether an address was found or not.
            if (scanRunningRef.get()) {
                this.btleAdapter.stopAsyncScan();
            }

            // No address means no matching device advertised before the wait ended, which is
            // reported as a scan timeout.
            if (null == dfuTargetDeviceAddr) {
                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR,
                        "NRF-DFU connect failed for '" + this.dfuDeviceName + "' (scan timeout)"
                );
            }

            //----2)
            //invoke nrf-dfu service
            final String dfuTargetDeviceAddrStr = dfuTargetDeviceAddr.getAddress().toString();

            /* create notification-channel for API26+ */
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and later a notification channel is created through the DFU library
                // helper before the service starts.
                DfuServiceInitiator.createDfuNotificationChannel(
                        this.appContext
                );
            }

            /* create our event-listener(-proxy) */
            progressEvtProxy = new ArgoNrfDfuProgressEvtHandler();
            // The progress listener is registered before the DFU service starts, so early
            // completion, abort or error events also reach the wait loop.
            DfuServiceListenerHelper.registerProgressListener(
                    this.appContext,
                    progressEvtProxy
            );

            // Configures the DFU target by address string and name with 3 retries, background mode
            // and notifications disabled, and supplies the firmware only through the zip URI with
            // a null path.
            final DfuServiceInitiator dfuTaskBuilder = new DfuServiceInitiator(dfuTargetDeviceAddrStr)
                    .setDeviceName(this.dfuDeviceName)
                    .setForeground(false)
                    .setNumberOfRetries(3)
                    .setDisableNotification(true)
                    .setZip(
                            zipFileUri,
                            null
                    );
            // Starts the DFU in ArgoNrfDfuService; the returned controller is kept only so the
            // transfer can be aborted on interrupt or on a progress stall.
            final DfuController dfuTask = dfuTaskBuilder.start(
                    this.appContext,
                    ArgoNrfDfuService.class
            );


            //----3)
            //wait for result
            while (progressEvtProxy.dfuRunning.get()) {
                /* wait for progress-(evt) notifications */
                final Integer progress;
                try {
                    // Each loop round waits with a bound of 10000 for a new progress value; the
                    // wait also ends once dfuRunning turns false.
                    progress = AsyncInterchangeUtils.awaitAndClearInfo(
                            progressEvtProxy.dfuProgressRef,
                            10000,
                            this.tsProvider,
                            progressEvtProxy.dfuRunning
                    );
                } catch (InterruptedException intEx) {
                    // Aborts the running transfer before rethrowing, so the DFU service does not
                    // keep working after the caller is interrupted.
                    dfuTask.abort();
                    throw intEx;
                }

                // Reports the percentage against a total of 100; a value of 42 reaches the
                // listener as onTaskProgress(42, 100).
                if (null != progress) {
                    /* run progress callback on ui-thread */
                    this.mainThreadHandler.post(
                            new Runnable() {
                                @Override
                                public void run(

                                ) {
                                    notifListener.onTaskProgress(
                                            progress.intValue(),
                                            100
                                    );
                                }
                            }
                    );
                } else {
                    /* no progress received: either awaitAndClearInfo timed-out or the dfu stopped running */

                    if (progressEvtProxy.dfuRunning.get()) {
                        // No progress arrived within the bound while the DFU still reports
                        // running, so the transfer is aborted and the update fails with
                        // FIRMWARE_UPD_GENERIC.
                        dfuTask.abort();

                        /* -> looks like progress-evt timeout */
                        throw new ArgoDeviceIoException(
                                ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC,
                                "FAILED (progress timeout)"
                        );
                    }
                }
            }

            // After the loop, an error recorded by onError takes precedence and is thrown as
            // recorded.
            final ArgoDeviceIoException updCompletionFailure = progressEvtProxy.dfuFailureRef.get();
            if (null != updCompletionFailure) {
                /* -> looks like the fw-upd has failed via exception */

                throw updCompletionFailure;
            }

            // Reached when the DFU stopped without an error and without completion, as after
            // onDfuAborted, and reported as a generic failure.
            if (!progressEvtProxy.dfuSucceeded.get()) {
                /* -> looks like the fw-upd has failed wo/ exception */

                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC,
                        "FAILED (no details given)"
                );
            }
        } catch (RuntimeException rtIoEx) {
            // Runtime failures from the DFU library or the adapter are wrapped with
            // FIRMWARE_UPD_INIT_ERROR, with the original kept as the cause.
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR,
                    "failed to prepare NRF-DFU i/o stack",
                    rtIoEx
            );
        } catch (BtleAdapterException stdIoEx) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR,
                    "failed to prepare NRF-DFU i/o stack",
                    stdIoEx
            );
        } finally {
            /* ... and unregister -- regardless of result */
            if (null != progressEvtProxy) {
                // Registered only once the scan found a device, so it is unregistered only when it
                // was actually created.
                DfuServiceListenerHelper.unregisterProgressListener(
                        this.appContext,
                        progressEvtProxy
                );
            }
            // The log listener is registered before the try block, so it is always removed here.
            DfuServiceListenerHelper.unregisterLogListener(
                    this.appContext,
                    argoNrfDfuLogProxy
            );
        }
    }



    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    //support classes

    /**
     * Internal event-handler-proxy implementation
     *  <i>see {@link no.nordicsemi.android.dfu.DfuProgressListener}</i>
     *
     */
    private static final class ArgoNrfDfuProgressEvtHandler implements DfuProgressListener {

        /* dfu-running flag */
        protected final AtomicBoolean dfuRunning = new AtomicBoolean(true);

        /**
         * Set to true only by onDfuCompleted; after the loop, false means the DFU ended without
         * completing.
         */
        protected final AtomicBoolean dfuSucceeded = new AtomicBoolean(false);

        /* progress ref */
        protected final AtomicReference<Integer> dfuProgressRef = new AtomicReference<Integer>(null);

        /* failure ref */
        protected final AtomicReference<ArgoDeviceIoException> dfuFailureRef = new AtomicReference<ArgoDeviceIoException>(null);

        /**
         * All state starts as running, not succeeded, with no progress and no failure, and one
         * instance serves a single DFU run.
         */
        ArgoNrfDfuProgressEvtHandler(){
        }



        /**** ******* ***
         * DfuProgressListener impl.
         ** ******* **/

        @Override
        public void onDeviceConnecting(
                final String deviceAddress
        ) {/* don't care */}

        /**
         * Connection and phase callbacks are ignored; only progress, completion, abort and error
         * change the state that performDfu waits on.
         */
        @Override
        public void onDeviceConnected(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onDfuProcessStarting(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onDfuProcessStarted(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onEnablingDfuMode(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onProgressChanged(
                final String deviceAddress,
                final int percent,
                final float speed,
                final float avgSpeed,
                final int currentPart,
                final int partsTotal
        ) {
            final Integer newPercent = percent;
            final Float transferSpeedBps = speed;
            final Float averageTransferSpeedBps = Float.valueOf(avgSpeed);

            final Integer fwPartCurrent = Integer.valueOf(currentPart);
            final Integer fwPartsTotal = Integer.valueOf(partsTotal);

            /* only 'notify-progress' if progress is greater than already recorded progress */
            final Integer curProgress = this.dfuProgressRef.get();
            // Only a higher percentage is stored and notified: if the reference holds 40, another
            // 40 is dropped and 41 is stored; a null reference accepts any value.
            if ((null == curProgress) || (percent > curProgress.intValue())) {
                final AtomicReference<Integer> progressRef = this.dfuProgressRef;
                if (null == progressRef) {
                    throw new IllegalArgumentException("'null' argument");
                }
                synchronized (progressRef) {
                    progressRef.set(Integer.valueOf(percent));
                    progressRef.notifyAll();
                }
            }
        }

        @Override
        public void onFirmwareValidating(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onDeviceDisconnecting(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onDeviceDisconnected(
                final String deviceAddress
        ) {/* don't care */}

        @Override
        public void onDfuCompleted(
                final String deviceAddress
        ) {
            /* set success flag */
            this.dfuSucceeded.set(true);

            /* clear running flag & notify */
            this.dfuRunning.set(false);
            // dfuSucceeded is set before dfuRunning is cleared, so the loop that exits on the
            // cleared flag always sees the success; notifying on dfuProgressRef wakes the thread
            // waiting on that same monitor.
            synchronized (this.dfuProgressRef/* re-use this ref here as a notification monitor as well */) {
                this.dfuProgressRef.notifyAll();
            }
        }

        @Override
        public void onDfuAborted(
                final String deviceAddress
        ) {
            /* set & notify on (implicit) failure */
            this.dfuRunning.set(false);
            // Clears the running flag without setting success or a failure, so performDfu ends
            // with the generic "no details given" failure.
            synchronized (this.dfuProgressRef/* re-use this ref here as a notification monitor as well */) {
                this.dfuProgressRef.notifyAll();
            }
        }

        /**
         * The error type, code and message go into one exception, which is stored before the
         * running flag is cleared so that the post-loop check finds and throws it.
         */
        @Override
        public void onError(
                final String deviceAddress,
                final int error,
                final int errorType,
                final String message
        ) {
            final Integer errorCode = Integer.valueOf(error);
            final Integer errorTypeCode = Integer.valueOf(errorType);

            /* record 'error' message */
            this.dfuFailureRef.set(
                    new ArgoDeviceIoException(
                            ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR,
                            "NRF-DFU failed - et: " +
                                    errorType +
                                    ", ec: " +
                                    error +
                                    ", details: " +
                                    message
                    )
            );

            /* set & notify on (error) failure */
            this.dfuRunning.set(false);
            synchronized (this.dfuProgressRef/* re-use this ref here as a notification monitor as well */) {
                this.dfuProgressRef.notifyAll();
            }
        }
    }
}

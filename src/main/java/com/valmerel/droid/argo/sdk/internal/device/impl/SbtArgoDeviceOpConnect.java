/*
 * Opens a connection to one device and works out its device type, packaged as a Callable so it can
 * run on an executor. openDevice builds an IO handler from the factory. connectAndInit then
 * connects it, fetches the server info through checkDevice and resolves the type through
 * identifyDeviceType, producing an SbtArgoDevice that takes over the handler. Failures leave as
 * ArgoDeviceConnectException: IO problems in the info exchange become IO_ERROR, an unidentifiable
 * device becomes INCOMPATIBLE_DEVICE, and stray runtime exceptions become INTERNAL_ERROR. Once the
 * handler exists, any failure disconnects it before the exception propagates.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Task which opens connection to a device and identifies it.
 */
final class SbtArgoDeviceOpConnect implements Callable<ArgoDevice> {

    /**
     * Target device, passed to the handler factory and stored in the resulting device.
     */
    private final ArgoDeviceAddress address;
    private final ArgoDeviceConnectionSettings connSettings;
    /**
     * Executor handed to the factory for the handler's IO; this task only forwards it.
     */
    private final ExecutorService deviceIoService;
    /**
     * Source of the IO handler; openDevice calls it exactly once per call().
     */
    private final DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory;

    /**
     * All four arguments are required; a null one fails here with IllegalArgumentException, so
     * call() never works with null fields.
     */
    SbtArgoDeviceOpConnect(
        final ArgoDeviceAddress address,
        final ArgoDeviceConnectionSettings connSettings,
        DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory,
        ExecutorService ioExecutor)
        throws IllegalArgumentException {

        if (address == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (deviceIoHandlerFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (ioExecutor == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.address = address;
        this.connSettings = connSettings;
        this.deviceIoService = ioExecutor;

        this.deviceIoHandlerFactory = deviceIoHandlerFactory;
    }

    /**
     * Runs the whole open sequence on the calling thread; the return type narrows ArgoDevice to
     * SbtArgoDevice, which Java allows for overrides.
     */
    @Override
    public SbtArgoDevice call() throws Exception {

        return openDevice();
    }

    // >>>>> implementation ----------------------------------------------------

    private static SbtInfoServer checkDevice(DefaultArgoSbtDeviceIoHandler deviceIoHandler)
        throws ArgoDeviceConnectException {
        // A single info exchange that proves the link works. Each of its three failure types
        // becomes IO_ERROR with its own message, so callers see one exception type.
        try {
            return deviceIoHandler.exchangeInfo();
        } catch (final InterruptedException exc) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "interrupted", exc);
        } catch (final SbtClientNotConnectedException exc) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "connection lost", exc);
        } catch (final SbtClientCmdException exc) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "TLVInfo failed", exc);
        }
    }

    /**
     * Resolves the device type from the server info, first from its reported type and otherwise
     * from the firmware name. Any runtime failure along the way counts as an incompatible device.
     */
    private static ArgoDeviceType identifyDeviceType(
        DefaultArgoSbtDeviceIoHandler deviceIoHandler,
        SbtInfoServer pSrvInfo) throws ArgoDeviceConnectException {

        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (pSrvInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final SbtInfoServer srvInfo = pSrvInfo;

        try {
            ArgoDeviceType argoDeviceType = null;

            // Primary path: the device type reported in the server info, converted by the model
            // adapter; a null from the adapter is handled like a missing type.
            if (srvInfo.hasDeviceType()) {
                argoDeviceType =
                    deviceIoHandler
                        .getDeviceModelAdapter()
                        .wrapDeviceType(srvInfo.getDeviceType());
            }

            if (argoDeviceType == null) {
                // fallback - get device type from FirmwareInfo

                final SbtDeviceFirmwareInfo fwInfo;

                if (srvInfo != null) {
                    fwInfo = srvInfo.getFirmwareInfo();
                }
                else {
                    fwInfo = null;
                }

                if (fwInfo != null) {

                    // Uppercased with a fixed locale so matching does not depend on the default
                    // locale; e.g. a name "mh129" becomes "MH129" and maps to SMART_RELAY.
                    final String fwName =
                        SbtDeviceFirmwareInfo.extractFirmwareName(fwInfo).toUpperCase(Locale.ENGLISH);
                    if ("MH0Z5".equals(fwName)) {

                        argoDeviceType = ArgoDeviceType.ARIES;
                    }
                    else if ("MH0Z4".equals(fwName)) {

                        argoDeviceType = ArgoDeviceType.LIBRA;
                    }
                    else if ("MH128".equals(fwName)) {

                        argoDeviceType = ArgoDeviceType.LOCKER;
                    }
                    else if ("MH129".equals(fwName)) {

                        argoDeviceType = ArgoDeviceType.SMART_RELAY;
                    }
                    else if ("MH10L".equals(fwName)) {
                        // same firmware for both Stylos variants: the PIN capability tells them apart

                        if (srvInfo != null) {
                            final SbtDeviceCapabilities devCapInfo = srvInfo.getDeviceCapabilities();
                            // Missing capabilities count as no PIN capability, so MH10L with null
                            // capabilities resolves to STYLOS_LED.
                            boolean pinCap = false;
                            if (devCapInfo != null) {
                                pinCap = devCapInfo.isPinCapability();
                            }
                            if (pinCap) {

                                argoDeviceType = ArgoDeviceType.STYLOS_KD;
                            }
                            else {

                                argoDeviceType = ArgoDeviceType.STYLOS_LED;

                            }
                        }
                    }
                    else if ("MH0YX".equals(fwName)) {

                        argoDeviceType = ArgoDeviceType.X1R_EVO;
                    }
                }
            }

            // Still null when the firmware info is absent or its name matches none of the listed
            // names; the message carries the raw firmware value, or "none".
            if (argoDeviceType == null) {
                throw new ArgoDeviceConnectException(
                    ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE,
                    "unable to identify device type - unknown firmware: "
                        + (srvInfo.getFirmwareInfo() != null ? srvInfo.getFirmwareInfo().getValue() : "none"));
            }

            return argoDeviceType;
        } catch (final RuntimeException exc) {
            // Runtime failures from the adapter or the firmware-name extraction are reported as an
            // incompatible device rather than an internal error.
            throw new ArgoDeviceConnectException(
                ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE,
                "unable to identify device type - internal error",
                exc);
        }
    }

    /**
     * Order matters: connect must succeed before the info exchange, and the type is resolved from
     * that info before the device object is built. On success the returned device owns the
     * handler; on failure openDevice disconnects it.
     */
    private SbtArgoDevice connectAndInit(DefaultArgoSbtDeviceIoHandler deviceIoHandler)
        throws ArgoDeviceConnectException {
        try {
            // connect
            deviceIoHandler.connect();

            final SbtInfoServer srvInfo;
            final ArgoDeviceType argoDeviceType;

            srvInfo = checkDevice(deviceIoHandler);
            argoDeviceType = identifyDeviceType(deviceIoHandler, srvInfo);

            return new SbtArgoDevice(address, argoDeviceType, deviceIoHandler);
        } catch (final RuntimeException exc) {
            // Catches runtime exceptions from connect or the SbtArgoDevice constructor; those
            // raised inside identifyDeviceType are already wrapped as INCOMPATIBLE_DEVICE.
            throw new ArgoDeviceConnectException(
                ArgoDeviceConnectFailureCode.INTERNAL_ERROR,
                "internal error - " + exc.getMessage(),
                exc);
        }
    }

    /**
     * Creates the handler, then connects and identifies it, keeping handler creation separate so
     * cleanup only happens when there is a handler to clean up.
     */
    private SbtArgoDevice openDevice() throws ArgoDeviceConnectException {

        final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

        try {
            deviceIoHandler =
                deviceIoHandlerFactory.createDeviceIoHandler(address,
                                                             connSettings,
                                                             deviceIoService);
        } catch (final RuntimeException exc) {
            // No handler exists yet, so there is nothing to disconnect.
            throw new ArgoDeviceConnectException(
                ArgoDeviceConnectFailureCode.INTERNAL_ERROR,
                "internal error - " + exc.getMessage(),
                exc);
        }

        try {
            return connectAndInit(deviceIoHandler);
        } catch (final ArgoDeviceConnectException exc) {
            // Disconnect before rethrowing so a half-opened connection is not left behind; the
            // original exception and its failure code are kept.
            deviceIoHandler.disconnect();
            throw exc;
        } catch (final RuntimeException exc) {
            deviceIoHandler.disconnect();
            // Runtime exceptions escaping connectAndInit get the same cleanup and become
            // INTERNAL_ERROR.
            throw new ArgoDeviceConnectException(
                ArgoDeviceConnectFailureCode.INTERNAL_ERROR,
                "internal error - " + exc.getMessage(),
                exc);
        }
    }
}

/*
 * Reads the progress entries carried by the device's notification for a fingerprint enrollment
 * step and turns each entry into the SDK's ArgoFpEnrollmentProgressNotification model. The two
 * overrides state the task's needs: FL_4 and master mode. doCall makes one read through the FL4
 * master handler, builds a list sized to the returned array and wraps every entry with the
 * fingerprint model adapter. An empty notification yields an empty list, and command or connection
 * failures leave doCall unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the progress entries of the fingerprint enrollment step notification. It uses the FL4
 * master handler, hence FL_4 and master mode.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskNotifReadFpEnrollStep extends AbstractSbtArgoDeviceIoTask<List<ArgoFpEnrollmentProgressNotification>> {

    /**
     * getMinFeatureLevel returns this value, which matches the FL4 handler that doCall reads
     * through.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    /**
     * Adds no checks or state of its own; doCall reaches the handler passed here through the
     * inherited deviceIoHandler field.
     */
    SbtArgoTaskNotifReadFpEnrollStep(final IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        super(deviceIoHandler);
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        // Always true, because the read goes through the master command handler.
        return true;
    }

    @Override
    protected final List<ArgoFpEnrollmentProgressNotification> doCall() throws ArgoDeviceIoException,
                                                                               InterruptedException,
                                                                               SbtClientNotConnectedException,
                                                                               SbtClientCmdException {
        // A single read returns the whole notification; the entries are then taken from it, not
        // fetched one by one.
        final SbtNotificationFingerprintData sbtNotifData =
            deviceIoHandler.getFl4MasterCmdHandler().readNotificationFpEnrollStep();

        // The entries keep the order in which the device reported them.
        final SbtFpEnrollNotification[] sbtEnrollNotifs = sbtNotifData.getEnrollNotifications();
        // Capacity equals the entry count, so three entries give a list presized to three that
        // never regrows.
        final List<ArgoFpEnrollmentProgressNotification> result =
            new ArrayList<ArgoFpEnrollmentProgressNotification>(sbtEnrollNotifs.length);

        // The fingerprint adapter, not the user adapter, does the conversion here, and it is
        // fetched once for all entries.
        final IArgoSbtFingerprintModelAdapter fingerprintModelAdapter = deviceIoHandler.getFingerprintModelAdapter();
        for (final SbtFpEnrollNotification sbtEnrollNotif : sbtEnrollNotifs) {
            result.add(fingerprintModelAdapter.wrapFpEnrollNotification(sbtEnrollNotif));
        }

        return result;
    }
}

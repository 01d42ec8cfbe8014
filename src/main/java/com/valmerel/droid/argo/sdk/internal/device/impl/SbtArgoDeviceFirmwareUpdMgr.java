/*
 * Decides whether firmware updates apply to the connected device and starts them. The constructor
 * keeps a private copy of the available firmware list. getCurrentInfos and getUpdateInfos each
 * query the device's download infos through the IO handler, and any RuntimeException makes them
 * return an empty array instead of failing. getUpdateInfos pairs each device entry with the first
 * available entry that has the same base name, and keeps the pair only when the available version
 * is higher, or equal while developer mode is on. performUpdateAsync accepts only update infos
 * naming a known full name and submits a firmware update task, and performUpdate waits on that
 * task's future.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareUpdateInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class SbtArgoDeviceFirmwareUpdMgr implements ArgoDeviceFirmwareUpdMgr {
    // Data
    private static final ArgoDeviceFirmwareInfo[] EMPTY_INFO_ARR = {};
    /**
     * Also serves as the type argument to List.toArray; because its length is zero, toArray
     * allocates a new array of the list's size rather than filling this shared instance.
     */
    private static final ArgoDeviceFirmwareUpdateInfo[] EMPTY_UPDATE_INFO_ARR = {};

    private final ArgoDeviceType deviceType;
    private final IArgoSbtDeviceIoHandler deviceIoHandler;
    /**
     * Firmware this manager may install; matched to device entries by base name and to update
     * requests by full name.
     */
    private final ArgoDeviceFirmwareInfo[] availFwInfos;

    // Constructors/initializers
    SbtArgoDeviceFirmwareUpdMgr(
        final ArgoDeviceType deviceType, final ArgoDeviceFirmwareInfo[] availFwInfos,
        final DefaultArgoSbtDeviceIoHandler deviceIoHandler
    ) throws IllegalArgumentException {
        if (deviceType == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        ArgUtils.assertArrayNotNull(availFwInfos);

        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceType = deviceType;
        this.deviceIoHandler = deviceIoHandler;

        // clone array
        this.availFwInfos = availFwInfos.clone();
    }

    // Overridden methods from ArgoDeviceFirmwareUpdMgr
    @Override
    public final boolean isDeveloperMode() {
        // Developer mode lives in the IO handler rather than here, so doFindUpdate reads the
        // current value on every comparison.
        return deviceIoHandler.isFwUpdDeveloperMode();
    }

    @Override
    public final void setDeveloperMode(final boolean developerMode) {
        // Takes effect on the next getUpdateInfos or isUpdateAvailable call; arrays already
        // returned are not recomputed.
        deviceIoHandler.setFwUpdDeveloperMode(developerMode);
    }

    @Override
    public final ArgoDeviceFirmwareInfo[] getCurrentInfos() {
        // Any RuntimeException from the query or the conversion is swallowed and turns into the
        // empty array, so callers cannot tell a failed query from a device with no firmware
        // entries.
        try {
            // Query info from current connected device
            final SbtDeviceFwDwnldInfo[] currFwDwnldInfos = deviceIoHandler.getDeviceFwDwnldInfos();

            final ArgoDeviceFirmwareInfo[] result;
            // A null or empty answer yields the shared empty array; otherwise each device entry is
            // converted one for one, keeping the device's order.
            if ((currFwDwnldInfos == null) || (currFwDwnldInfos.length == 0)) {
                result = EMPTY_INFO_ARR;
            } else {
                result = new ArgoDeviceFirmwareInfo[currFwDwnldInfos.length];
                for (int i = 0, len = result.length; i < len; ++i) {
                    result[i] = DefaultArgoDeviceFirmwareInfo.fromSbtValue(currFwDwnldInfos[i].getFirmwareInfo());
                }
            }

            return result;
        } catch (RuntimeException ignore) {
            // Failed connected device query!
            return EMPTY_INFO_ARR; // return as empty
        }
    }

    @Override
    public final boolean isUpdateAvailable() {
        // Runs the full getUpdateInfos comparison, including a fresh device query, only to test
        // for a non-empty result; a failed query therefore reads as no update.
        return (getUpdateInfos().length != 0);
    }

    @Override
    public final ArgoDeviceFirmwareUpdateInfo[] getUpdateInfos() {
        try {
            // Checked first so that an empty available list skips the device query entirely.
            if (availFwInfos.length == 0) {
                return EMPTY_UPDATE_INFO_ARR; // No available updates - nothing to compare with device's
            }

            final SbtDeviceFwDwnldInfo[] currFwDwnldInfos = deviceIoHandler.getDeviceFwDwnldInfos();
            if ((currFwDwnldInfos == null) || (currFwDwnldInfos.length == 0)) {
                return EMPTY_UPDATE_INFO_ARR;
            }

            final ArgoDeviceFirmwareUpdateInfo[] result;
            final int currFwDwnldInfosLen = currFwDwnldInfos.length;
            // A single device entry needs no temporary list; the result is either empty or a
            // one-element array.
            if (currFwDwnldInfosLen == 1) {
                final DefaultArgoDeviceFirmwareUpdateInfo updateInfo = this.doFindUpdate(currFwDwnldInfos[0]);
                result = (updateInfo == null ? EMPTY_UPDATE_INFO_ARR : new ArgoDeviceFirmwareUpdateInfo[] { updateInfo });
            } else {
                final List<ArgoDeviceFirmwareUpdateInfo> tmpList = new ArrayList<>();
                // Entries with no same-named available firmware, or no qualifying version, give
                // null from doFindUpdate and are dropped, so the result can be shorter than the
                // device list.
                for (final SbtDeviceFwDwnldInfo currFwDwnldInfo : currFwDwnldInfos) {
                    final DefaultArgoDeviceFirmwareUpdateInfo updateInfo = this.doFindUpdate(currFwDwnldInfo);
                    if (updateInfo != null) {
                        tmpList.add(updateInfo);
                    }
                }

                result = (tmpList.isEmpty() ? EMPTY_UPDATE_INFO_ARR : tmpList.toArray(EMPTY_UPDATE_INFO_ARR));
            }

            return result;
        } catch (RuntimeException ignore) {
            return EMPTY_UPDATE_INFO_ARR; // return as empty
        }
    }

    /**
     * Pairs one device entry with its available counterpart, or returns null when none qualifies.
     */
    private DefaultArgoDeviceFirmwareUpdateInfo doFindUpdate(final SbtDeviceFwDwnldInfo currFwDwnldInfo) {
        if (currFwDwnldInfo == null) {
            return null;
        }
        final DefaultArgoDeviceFirmwareInfo currFwInfo = DefaultArgoDeviceFirmwareInfo.fromSbtValue(currFwDwnldInfo.getFirmwareInfo());

        final ArgoDeviceFirmwareInfo availInfo = this.doFindAvail(currFwInfo);
        if (availInfo == null) {
            return null;
        }

        final int currentVersion = currFwInfo.getVersionInt();
        final int availVersion = availInfo.getVersionInt();
        // An update qualifies when the available version is higher, or equal while developer mode
        // is on. Example: device 3 and available 4 gives an update; 4 and 4 gives one only in
        // developer mode; device 5 and available 4 gives null, so a lower version is never
        // offered.
        if (!((availVersion > currentVersion) || (availVersion == currentVersion && deviceIoHandler.isFwUpdDeveloperMode()))) {
            return null;
        }

        return new DefaultArgoDeviceFirmwareUpdateInfo(currFwInfo, availInfo);
    }

    private ArgoDeviceFirmwareInfo doFindAvail(final DefaultArgoDeviceFirmwareInfo currentInfo) {
        if (currentInfo == null) {
            return null;
        }

        // Linear scan in array order; the first entry with an equal base name wins, so a later
        // entry with the same base name is never chosen.
        for (final ArgoDeviceFirmwareInfo availInfo : availFwInfos) {
            if (currentInfo.getBaseName().equals(availInfo.getBaseName()))
                return availInfo;
        }

        return null;
    }

    /**
     * Returns false when the query fails or no device entry's firmware value starts with the given
     * base name; otherwise reports whether the first such entry's download type equals TYPE_1.
     */
    @Override
    public final boolean isUpdateAppliedAfterDisconnect(final ArgoDeviceFirmwareInfo firmwareInfo) throws IllegalArgumentException {
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Query info from current connected device.
        try {
            final String firmwareBaseName = firmwareInfo.getBaseName();

            final SbtDeviceFwDwnldInfo[] currFwDwnldInfos = deviceIoHandler.getDeviceFwDwnldInfos();
            // A null array from the handler throws inside the try and ends in false, like any
            // other RuntimeException.
            for (final SbtDeviceFwDwnldInfo info: currFwDwnldInfos) {
                if (info.getFirmwareInfo().getValue()
                    .startsWith(firmwareBaseName)) {

                    // Only the first matching entry decides; later entries with the same prefix
                    // are not examined.
                    return SbtDeviceFwDwnldType.TYPE_1.equals(info.getDwnldType());
                }
            }
        } catch (RuntimeException ignore) {}

        return false;
    }

    @Override
    public final ArgoDeviceFirmwareInfo performUpdate(
        final ArgoDeviceFirmwareUpdateInfo updateInfo, final ArgoTaskProgressListener progressListener
    ) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        // Routing through the async method keeps validation and task creation in one place; the
        // handler then waits for the future, which is why this can throw InterruptedException.
        final Future<ArgoDeviceFirmwareInfo> ioFuture = this.performUpdateAsync(updateInfo, progressListener);
        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    @Override
    public final Future<ArgoDeviceFirmwareInfo> performUpdateAsync(
        final ArgoDeviceFirmwareUpdateInfo updateInfo, final ArgoTaskProgressListener progressListener
    ) throws IllegalArgumentException {
        if (updateInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // We have the candidate for update - check if valid one
        final ArgoDeviceFirmwareInfo avFwInfo = updateInfo.getAvailableFirmwareInfo();
        // The request must name firmware this manager was built with, compared by full name; an
        // updateInfo built from another list is rejected with IllegalArgumentException before any
        // IO task is queued.
        boolean isValidInfo = false;
        for (final ArgoDeviceFirmwareInfo info : availFwInfos) {
            if (info.getFullName().equals(avFwInfo.getFullName())) {
                isValidInfo = true;
                break;
            }
        }
        if (!isValidInfo) {
            throw new IllegalArgumentException("INVALID updateInfo");
        }

        // Wrap as IO task
        final SbtArgoTaskFirmwareUpd task = new SbtArgoTaskFirmwareUpd(
            deviceIoHandler, progressListener, deviceType,
            updateInfo.getAvailableFirmwareInfo()
        );

        // The future from submitIoTask is wrapped in an inner SbtDeviceIoTaskFuture bound to this
        // task instance.
        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }
}

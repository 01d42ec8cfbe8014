/*
 * Declares BTR management for a lock: support queries, the pairing role and device user details,
 * plus operations that clear, read, register, unregister, initialize and deinitialize BTR entries.
 * Firmware data for a registered ArgoUserId can be read either as a list or as one extended
 * report. Each IO operation has a blocking form that can throw ArgoDeviceIoException or
 * InterruptedException and an Async twin returning a Future, which ArgoDevice.getIoFutureResult
 * accepts.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrFirmwareReport;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrPairingRole;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.List;
import java.util.concurrent.Future;

/**
 * <p>
 * Public API interface for BTR management.
 * </p>
 */
public interface ArgoDeviceBtrMgr
{

    /**
     * These three support queries declare no IO exceptions, so they can be called before
     * attempting the matching blocking operations.
     */
    boolean isRegisteredBtrFwInfoSupported();

    boolean isBtrInitializationSupported();

    boolean isBtrRegistrationSupported();

    ArgoDeviceBtrPairingRole getBtrPairingRole();

    ArgoUser getBtrDeviceUserDetails();

    void clearRegisteredBtrList() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> clearRegisteredBtrListAsync();

    /**
     * Marked deprecated; readRegisteredBtrUserAsync takes the same ArgoUserId argument and yields
     * the same Future<ArgoUser> type.
     */
    @Deprecated
    Future<ArgoUser> readRegisterBtrUserAsync(final ArgoUserId argoUserId) throws IllegalArgumentException;

    ArgoUser readRegisteredBtrUser(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUser> readRegisteredBtrUserAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

    List<ArgoUser> readRegisteredBtrUsers() throws ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoUser>> readRegisteredBtrUsersAsync();

    List<ArgoDeviceFirmwareInfo> readRegisteredBtrFwInfo(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoDeviceFirmwareInfo>> readRegisteredBtrFwInfoAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

    /**
     * Returns one ArgoDeviceBtrFirmwareReport rather than the list of ArgoDeviceFirmwareInfo
     * produced by readRegisteredBtrFwInfo for the same user id.
     */
    ArgoDeviceBtrFirmwareReport readRegisteredBtrFwInfoExt(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoDeviceBtrFirmwareReport> readRegisteredBtrFwInfoExtAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

    ArgoUser registerBtr(ArgoUser argoUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUser> registerBtrAsync(ArgoUser argoUser) throws IllegalArgumentException;

    boolean unregisterBtr(ArgoUserId argoUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Boolean> unregisterBtrAsync(ArgoUserId argoUserId) throws IllegalArgumentException;

    /**
     * Takes and returns an ArgoUser, while deinitializeBtr takes no argument and returns nothing.
     */
    ArgoUser initializeBtr(final ArgoUser argoUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoUser> initializeBtrAsync(final ArgoUser argoUser) throws IllegalArgumentException;

    void deinitializeBtr() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> deinitializeBtrAsync();
}

/*
 * Adapts the public device user-list API onto a device I/O handler, which every method here
 * reaches through the one shared field. The methods fall into two groups. Capability queries are
 * answered from the handler's info server data and SbtFeatureLevel thresholds, and they submit no
 * task. User-list operations check their arguments and convert public model objects into Sbt
 * objects through the handler's model adapters. They then build one I/O task, submit it to the
 * handler and return a future bound to that task; each blocking variant calls its async twin and
 * waits on the handler. Silent mode is held by the handler, not by this object, so every user of
 * that handler sees the same flag.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtReaderCapabilities;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The SIMPLY-BT based implementation of the {@linkplain ArgoDeviceUserList
 * manageable device user list} interface.
 */
public final class SbtArgoDeviceUserList
    implements ArgoDeviceUserList {

    /**
     * Shared by every task this class creates; it supplies the info server, the model adapters,
     * task submission and blocking waits.
     */
    private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;
    /**
     * Used only by isOptionOverridePrivacySupported, as the fallback answer when the device's
     * feature level or info server cannot decide.
     */
    private final ArgoDeviceType deviceType;

    /**
     * Package-private, so only code in this package builds instances; both arguments are required,
     * and a null in either throws before any field is set.
     */
    SbtArgoDeviceUserList(final ArgoDeviceType deviceType,
                          final DefaultArgoSbtDeviceIoHandler deviceIoHandler)
        throws IllegalArgumentException {
        if (deviceIoHandler == null)
            throw new IllegalArgumentException("'null' argument");
        if (deviceType == null)
            throw new IllegalArgumentException("'null' argument");
        this.deviceIoHandler = deviceIoHandler;
        this.deviceType = deviceType;
    }

    /**
     * Reads the handler's flag rather than a field of its own, so a change made through any holder
     * of the same handler shows up here.
     */
    @Override
    public final boolean isSilentMode() {
        return deviceIoHandler.isUserListSilentMode();
    }
    @Override
    public final void setSilentMode(boolean silentMode) {
        deviceIoHandler.setUserListSilentMode(silentMode);
    }

    /**
     * Answers from the info server without talking to the device. With no info server, or at FL_0,
     * every type is unsupported. Past those checks BLUETOOTH is always supported, and FINGERPRINT,
     * INVITATION and PIN follow their capability flags. Any other type is reported as unsupported.
     */
    @Override
    public final boolean isUserTypeDirectlySupported(final ArgoUserType userType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) return false;
        SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
        if (SbtFeatureLevel.FL_0.equals(featureLevel)) return false;
        SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
        switch (userType) {
            case BLUETOOTH:
                return true;
            case FINGERPRINT:
                return capabilities.isFingerprintCapability();
            case INVITATION:
                return capabilities.isInvitationCapability();
            case PIN:
                return capabilities.isPinCapability();
            // RFID is gated by feature level: at FL_4 or above, in SbtFeatureLevel's ordering, the
            // RFID capability flag decides. Below FL_4 the flag is not consulted and the answer is
            // true. For example, an FL_3 device reports RFID as supported even when its flag is
            // false, while an FL_5 device with the flag false reports it as unsupported.
            case RFID:
                if ((infoServer != null)) {
                    SbtFeatureLevel deviceFeatureLevel = infoServer.getFeatureLevel();
                    if (SbtFeatureLevel.FL_4.compareTo(deviceFeatureLevel) <= 0) {
                        return capabilities.isRfidCapability();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Indirect support, where enrollment goes through another device, needs an info server and a
     * feature level of FL_7 or above. Only FINGERPRINT, PIN and RFID can qualify, each by its own
     * indirect capability flag. BLUETOOTH, INVITATION and any other type are always false here.
     */
    @Override
    public final boolean isUserTypeIndirectlySupported(final ArgoUserType userType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) return false;
        if ((infoServer != null)) {
            SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            if (SbtFeatureLevel.FL_7.compareTo(featureLevel) <= 0) {
                SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
                switch (userType) {
                    case FINGERPRINT:
                        return capabilities.isFingerprintIndirectCapability();
                    case PIN:
                        return capabilities.isPinIndirectCapability();
                    case RFID:
                        return capabilities.isRfidIndirectCapability();
                    default:
                        return false;
                }
            } else return false;
        }
        else return false;
    }

    /**
     * True if either check passes. The direct check runs first, and when it succeeds the indirect
     * check is skipped.
     */
    @Override
    public final boolean isUserTypeSupported(final ArgoUserType userType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        return
            isUserTypeDirectlySupported(userType)
                    ||
                    isUserTypeIndirectlySupported(userType);
    }

    /**
     * With a null subtype this returns the combined one-argument answer, so indirect support
     * counts too. With a subtype given, only BLUETOOTH and RFID can be true, and no info server or
     * FL_0 makes everything false.
     */
    @Override
    public final boolean isUserTypeDirectlySupported(
        final ArgoUserType userType, final ArgoUserSubType userSubType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        if (userSubType == null)
            return this.isUserTypeSupported(userType);
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) return false;
        SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
        if (SbtFeatureLevel.FL_0.equals(featureLevel)) return false;
        // Each Bluetooth subtype needs a minimum level: smartphones any level above FL_0, gateways
        // FL_5, readers and remote controls FL_6, locks FL_7, UWB anchors FL_9. For example, an
        // FL_6 device accepts BT_READER but rejects BT_LOCK.
        if (ArgoUserType.BLUETOOTH.equals(userType)) {
            switch (userSubType) {
                case BT_SMARTPHONE:
                    return true;
                case BT_READER:
                case BT_RC: {
                    // These checks ask the handler for the level again rather than reusing the
                    // featureLevel read above.
                    return deviceIoHandler.isDeviceFeatureLevelAtLeast(
                            SbtFeatureLevel.FL_6);
                }
                case BT_LOCK: {
                    return deviceIoHandler.isDeviceFeatureLevelAtLeast(
                            SbtFeatureLevel.FL_7);
                }
                case BT_GATEWAY: {
                    return deviceIoHandler.isDeviceFeatureLevelAtLeast(
                            SbtFeatureLevel.FL_5);
                }
                case BT_UWB_ANCHOR: {
                    return deviceIoHandler.isDeviceFeatureLevelAtLeast(
                            SbtFeatureLevel.FL_9);
                }
                default:
                    return false;
            }
        }
        else if (ArgoUserType.RFID.equals(userType)) {
            SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
            switch (userSubType) {
                case RFID_GENERIC:
                // Generic and ISEO RFID subtypes follow the same rule as RFID in the one-argument
                // check: the capability flag decides from FL_4 on, and below FL_4 the answer is
                // true.
                case RFID_ISEO: {
                    if ((infoServer != null)) {
                        SbtFeatureLevel deviceFeatureLevel = infoServer.getFeatureLevel();
                        if (SbtFeatureLevel.FL_4.compareTo(deviceFeatureLevel) <= 0) {
                            return capabilities.isRfidCapability();
                        }
                    }
                    return true;
                }
                // DESFIRE needs both the RFID capability flag and at least FL_5. An FL_4 device
                // with the flag set still gets false, and unlike the generic subtypes there is no
                // below-FL_4 default of true.
                case RFID_ISEO_DESFIRE: {
                        return (capabilities.isRfidCapability()
                                &&
                                deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5));
                    }
                default:
                    return false;
            }
        }
        // Any other user type given with a non-null subtype, such as FINGERPRINT or PIN, ends here
        // as unsupported.
        return false;

    }

    /**
     * As in the one-argument form, a null subtype returns the combined one-argument answer.
     * Otherwise indirect support is possible only from FL_7 upward and only for the three RFID
     * subtypes, which all share the single RFID indirect capability flag.
     */
    @Override
    public final boolean isUserTypeIndirectlySupported(
        final ArgoUserType userType, final ArgoUserSubType userSubType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        if (userSubType == null)
            return this.isUserTypeSupported(userType);
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) return false;
        if ((infoServer != null)) {
            SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            if (SbtFeatureLevel.FL_7.compareTo(featureLevel) <= 0) {
                if (ArgoUserType.RFID.equals(userType)) {
                    SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
                    switch (userSubType) {
                        case RFID_GENERIC:
                        case RFID_ISEO:
                        case RFID_ISEO_DESFIRE: {
                            return capabilities.isRfidIndirectCapability();
                        }
                        default:
                            return false;
                    }
                }
                else return false;
            }
            else return false;
        }
        else return false;
    }

    /**
     * The direct check runs first and short-circuits. With a null subtype both sides return the
     * same combined one-argument result.
     */
    @Override
    public final boolean isUserTypeSupported(
        final ArgoUserType userType, final ArgoUserSubType userSubType)
        throws IllegalArgumentException {
        if (userType == null)
            throw new IllegalArgumentException("'null' argument");
        return
            isUserTypeDirectlySupported(userType, userSubType)
                    ||
                    isUserTypeIndirectlySupported(userType, userSubType);
    }

    /**
     * From FL_4 upward the device's privacy capability flag decides. Below FL_4, or with no info
     * server, the answer depends only on the device type: true for ARIES and false for every other
     * type.
     */
    @Override
    public final boolean isOptionOverridePrivacySupported() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer != null) {
            SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            if (SbtFeatureLevel.FL_4.compareTo(featureLevel) <= 0) {
                SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
                return capabilities.isPrivacyCapability();
            }
        }
        return (ArgoDeviceType.ARIES.equals(deviceType));
    }

    /**
     * From FL_4 the passage-mode capability flag decides. Older devices and a missing info server
     * both default to true, unlike the privacy and master-login options.
     */
    @Override
    public final boolean isOptionTogglePassageModeSupported() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer != null) {
            SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            if (SbtFeatureLevel.FL_4.compareTo(featureLevel) <= 0) {
                SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
                return capabilities.isPassageModeCapability();
            }
        }
        return true;
    }

    /**
     * From FL_4 the TLV login capability flag decides. Below that, or with no info server, the
     * option is reported as unsupported.
     */
    @Override
    public final boolean isOptionMasterLoginSupported() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer != null) {
            SbtFeatureLevel featureLevel = infoServer.getFeatureLevel();
            if (SbtFeatureLevel.FL_4.compareTo(featureLevel) <= 0) {
                SbtDeviceCapabilities capabilities = infoServer.getDeviceCapabilities();
                return capabilities.isTlvLoginCapability();
            }
        }
        return false;
    }

    /**
     * Kept only as an alias: it returns exactly what isOptionMasterLoginSupported returns.
     */
    @Deprecated
    @Override
    public final boolean isOptionBtUserMasterLoginSupported() {
        return isOptionMasterLoginSupported();
    }

    /**
     * This and the next three checks are plain feature-level thresholds: extended options need
     * FL_6, Bluetooth user public keys FL_4, time profiles FL_2 and VFU profiles FL_4.
     */
    @Override
    public final boolean isOptionsExtSupported() {
        return (deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_6));
    }

    @Override
    public final boolean isBtUserPublicKeySupported() {

        return (deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4));
    }

    @Override
    public final boolean isTimeProfileSupported() {

        return (deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_2));
    }

    @Override
    public final boolean isVfuProfileSupported() {

        return (deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_4));
    }

    /**
     * With no info server the caller gets the options from a fresh builder with no settings
     * applied. Otherwise the device-reported defaults are wrapped into the public model.
     */
    @Override
    public final ArgoUserOptions getNewUserDefaultOptions() {
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return userModelAdapter.createUserOptionsBuilder().build();
        }
        return userModelAdapter.wrapUserOptions(infoServer.getNewUserDefaultOptions());
    }

    /**
     * Reports whether the device itself supplies a default time profile; with no info server this
     * is false.
     */
    @Override
    public final boolean hasSpecificNewUserDefaultTimeProfile() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        return infoServer.hasNewUserDefaultTimeProfile();
    }

    /**
     * Returns null when time profiles are unsupported, that is below FL_2. Otherwise it returns
     * the device-supplied profile if the info server has one, and falls back to the adapter's
     * default profile when there is none or no info server.
     */
    @Override
    public final ArgoTimeProfile getNewUserDefaultTimeProfile() {
        if (!isTimeProfileSupported())
            return null;
        IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter
               = deviceIoHandler.getTimeProfileModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if ((infoServer != null) && infoServer.hasNewUserDefaultTimeProfile()) {
            return timeProfileModelAdapter.wrapTimeProfile(infoServer.getNewUserDefaultTimeProfile());
        }
        else return timeProfileModelAdapter.getDefaultTimeProfile();
    }

    /**
     * Same rule as the time-profile check above: it is false without an info server.
     */
    @Override
    public final boolean hasSpecificNewUserDefaultVfuProfile() {
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if (infoServer == null) {
            return false;
        }
        return infoServer.hasNewUserDefaultVfuProfile();
    }

    /**
     * Returns null below FL_4. Past that it returns the device's own VFU profile when reported,
     * and otherwise the adapter's default VFU profile.
     */
    @Override
    public final ArgoVfuProfile getNewUserDefaultVfuProfile() {
        if (!isVfuProfileSupported())
            return null;
        IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter
                = deviceIoHandler.getVfuProfileModelAdapter();
        SbtInfoServer infoServer = deviceIoHandler.getInfoServer();
        if ((infoServer != null) && infoServer.hasNewUserDefaultVfuProfile()) {
            return vfuProfileModelAdapter.wrapVfuProfile(infoServer.getNewUserDefaultVfuProfile());
        }
        else return vfuProfileModelAdapter.getDefaultVfuProfile();
    }

    /**
     * Blocking form: it submits through the async variant and then waits on the handler. I/O
     * failures and interruption reach the caller as the declared exceptions.
     */
    @Override
    public final void clearUserList()
        throws ArgoDeviceIoException, InterruptedException {
        Future<Void> future = clearUserListAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Every async operation follows this pattern: build a task with the shared handler, submit it,
     * and wrap the handler's future in the task's inner future type, bound to this task instance.
     * The caller receives that wrapper, not the raw future.
     */
    @Override
    public final Future<Void> clearUserListAsync() {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserClearList(deviceIoHandler);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocks until the device returns a count for each user type.
     */
    @Override
    public final Map<ArgoUserType, Integer> readUserCount()
        throws ArgoDeviceIoException, InterruptedException {
        Future<Map<ArgoUserType, Integer>> future = readUserCountAsync();
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    @Override
    public final Future<Map<ArgoUserType, Integer>> readUserCountAsync() {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserReadCount(deviceIoHandler);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Argument checking happens in readUserAsync, so a null id throws before anything is
     * submitted.
     */
    @Override
    public final ArgoUser readUser(final ArgoUserId userId)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<ArgoUser> future = readUserAsync(userId);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The id is converted on the caller's thread before submission, so a conversion failure
     * surfaces here rather than inside the task.
     */
    @Override
    public final Future<ArgoUser> readUserAsync(final ArgoUserId userId)
        throws IllegalArgumentException {
        if (userId == null)
            throw new IllegalArgumentException("'null' argument");
        SbtUserId sbtUserId =
                deviceIoHandler.getUserModelAdapter().unwrapUserId(userId);
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserReadSingle(deviceIoHandler, sbtUserId);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    @Override
    public final List<ArgoUser> readUsers()
        throws ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUser>> future = readUsersAsync();
        return deviceIoHandler.doWaitIoFutureDone(future);
    }


    /**
     * Delegates with a null progress listener, so this and the listener-taking overload build the
     * same kind of task.
     */
    @Override
    public final Future<List<ArgoUser>> readUsersAsync() {
        return readUsersAsync(null);
    }

    @Override
    public final List<ArgoUser> readUsers(
        final ArgoTaskProgressListener readProgressListener)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<List<ArgoUser>> future = readUsersAsync(readProgressListener);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The listener is passed to the task unchecked; both no-listener overloads rely on this by
     * passing null.
     */
    @Override
    public final Future<List<ArgoUser>> readUsersAsync(
        final ArgoTaskProgressListener readProgressListener) {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserReadAll(
                        deviceIoHandler, readProgressListener);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking single-user erase; the null check happens in the async variant.
     */
    @Override
    public final void eraseUser(final ArgoUserId userId)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<Void> future = eraseUserAsync(userId);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    @Override
    public final Future<Void> eraseUserAsync(final ArgoUserId userId)
        throws IllegalArgumentException {
        if (userId == null)
            throw new IllegalArgumentException("'null' argument");
        SbtUserId sbtUserId = deviceIoHandler.getUserModelAdapter()
                .unwrapUserId(userId);
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserEraseSingle(deviceIoHandler, sbtUserId);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Delegates with a null listener to the blocking overload, which waits on the async one.
     */
    @Override
    public final void eraseUsers(final List<ArgoUserId> userIds)
        throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        eraseUsers(userIds, null);
    }

    @Override
    public final Future<Void> eraseUsersAsync(final List<ArgoUserId> userIds)
        throws IllegalArgumentException {
        return eraseUsersAsync(userIds, null);
    }

    @Override
    public final void eraseUsers(final List<ArgoUserId> userIds,
                                 final ArgoTaskProgressListener eraseProgressListener)
        throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<Void> future = eraseUsersAsync(userIds, eraseProgressListener);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Every id is converted on the caller's thread into a new list presized to the input, keeping
     * input order, before the task is built. Later changes to the caller's list therefore do not
     * reach the submitted task. Only the list itself is null-checked, not its elements.
     */
    @Override
    public final Future<Void> eraseUsersAsync(final List<ArgoUserId> userIds,
                                              final ArgoTaskProgressListener eraseProgressListener)
        throws IllegalArgumentException {
        if (userIds == null)
            throw new IllegalArgumentException("'null' argument");
        List<SbtUserId> sbtUserIds = new ArrayList<>(userIds.size());
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (ArgoUserId userId : userIds) {
            sbtUserIds.add(userModelAdapter.unwrapUserId(userId));
        }
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserEraseBlock(
                        deviceIoHandler, eraseProgressListener, sbtUserIds);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking single-user store; conversion and the null check happen in storeUserAsync.
     */
    @Override
    public final void storeUser(final ArgoUser user)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<Void> future = storeUserAsync(user);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The user is converted to its Sbt form before submission, so adapter errors are thrown on the
     * caller's thread.
     */
    @Override
    public final Future<Void> storeUserAsync(final ArgoUser user)
        throws IllegalArgumentException {
        if (user == null)
            throw new IllegalArgumentException("'null' argument");
        SbtUser sbtUser = deviceIoHandler.getUserModelAdapter()
                .unwrapUser(user);
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserStoreSingle(deviceIoHandler, sbtUser);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Delegates with a null listener.
     */
    @Override
    public final void storeUsers(final List<ArgoUser> users)
        throws IllegalArgumentException, ArgoDeviceIoException,
        InterruptedException {
        storeUsers(users, null);
    }

    @Override
    public final Future<Void> storeUsersAsync(final List<ArgoUser> users)
        throws IllegalArgumentException {
        return storeUsersAsync(users, null);
    }

    @Override
    public final void storeUsers(final List<ArgoUser> users,
                                 final ArgoTaskProgressListener storeProgressListener)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<Void> future = storeUsersAsync(users, storeProgressListener);
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Same eager, order-preserving conversion as eraseUsersAsync, here over whole user objects.
     * The task receives a snapshot list independent of the caller's list.
     */
    @Override
    public final Future<Void> storeUsersAsync(final List<ArgoUser> users,
                                              final ArgoTaskProgressListener storeProgressListener)
        throws IllegalArgumentException {
        if (users == null)
            throw new IllegalArgumentException("'null' argument");
        ArrayList<SbtUser> sbtUsers = new ArrayList<>(users.size());
        IArgoSbtUserModelAdapter userModelAdapter = deviceIoHandler.getUserModelAdapter();
        for (ArgoUser user : users) {
            sbtUsers.add(userModelAdapter.unwrapUser(user));
        }
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserStoreBlock(
                        deviceIoHandler, storeProgressListener, sbtUsers);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking template read; the type check happens in the async variant, so a non-fingerprint id
     * throws before any wait.
     */
    @Override
    public final ArgoFpTemplateUserDataExt readFingerprintUserTemplate(final ArgoUserId userId)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<ArgoFpTemplateUserDataExt> future = readFingerprintUserTemplateAsync(userId);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The id must be a FINGERPRINT id. Any other type throws IllegalArgumentException before
     * conversion or submission.
     */
    @Override
    public final Future<ArgoFpTemplateUserDataExt> readFingerprintUserTemplateAsync(final ArgoUserId userId)
        throws IllegalArgumentException {
        if (userId == null)
            throw new IllegalArgumentException("'null' argument");
        ArgoUserType userType = userId.getType();
        if (!ArgoUserType.FINGERPRINT.equals(userType))
            throw new IllegalArgumentException("invalid user type: " + userType);
        SbtUserId sbtUserId =
                deviceIoHandler.getUserModelAdapter().unwrapUserId(userId);
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskFpReadTemplate(deviceIoHandler, sbtUserId);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Returns the user produced by the task once it completes.
     */
    @Override
    public final ArgoUser addFingerprintUser(
        final ArgoUser user, final ArgoFpTemplateUserDataExt userTemplate)
        throws IllegalArgumentException, ArgoDeviceIoException,
            InterruptedException {
        Future<ArgoUser> future = addFingerprintUserAsync(user, userTemplate);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Both arguments are required, and the user's id must be of FINGERPRINT type. The user and the
     * template are each converted through their own adapter before the task is submitted.
     */
    @Override
    public final Future<ArgoUser> addFingerprintUserAsync(
        final ArgoUser user, final ArgoFpTemplateUserDataExt userTemplate)
        throws IllegalArgumentException {
        if (user == null)
            throw new IllegalArgumentException("'null' argument");
        if (userTemplate == null)
            throw new IllegalArgumentException("'null' argument");
        ArgoUserType userType = user.getId().getType();
        if (!ArgoUserType.FINGERPRINT.equals(userType))
            throw new IllegalArgumentException("invalid user type: " + userType);
        SbtUser sbtUser =
                deviceIoHandler.getUserModelAdapter().unwrapUser(user);
        SbtFpTemplateUserDataExt sbtUserTemplate =
                deviceIoHandler.getFingerprintModelAdapter().unwrapFpTemplateUserDataExt(userTemplate);
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskUserAddFp(deviceIoHandler, sbtUser, sbtUserTemplate);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Equivalent to the one-argument direct check for FINGERPRINT: true when the device is above
     * FL_0 and has the fingerprint capability flag.
     */
    @Override
    public final boolean isFingerprintUserDirectEnrollmentSupported() {
        return
                isUserTypeDirectlySupported(ArgoUserType.FINGERPRINT);
    }

    /**
     * Equivalent to the one-argument indirect check for FINGERPRINT, so it needs FL_7 or above and
     * the indirect fingerprint flag.
     */
    @Override
    public final boolean isFingerprintUserIndirectEnrollmentSupported() {
        return
                isUserTypeIndirectlySupported(ArgoUserType.FINGERPRINT);
    }

    /**
     * Decided locally from the given user, without contacting the device. The user must be a
     * Bluetooth user of subtype BT_READER, or the call throws. A reader with no capabilities
     * object counts as not supporting fingerprints.
     */
    @Override
    public final boolean isFingerprintUserIndirectEnrollmentSupportBy(
        final ArgoUser intermediateDeviceUser) throws IllegalArgumentException {
        if (intermediateDeviceUser == null)
            throw new IllegalArgumentException("'null' argument");
        ArgoUserType userType = intermediateDeviceUser.getId().getType();
        ArgoUserSubType userSubType = intermediateDeviceUser.getId().getSubType();
        if (!ArgoUserType.BLUETOOTH.equals(userType))
            throw new IllegalArgumentException("invalid user type: " + userType);
        if (!ArgoUserSubType.BT_READER.equals(userSubType))
            throw new IllegalArgumentException("invalid user subType: " + userSubType);
        ArgoUserBtReaderCapabilities capabilities = intermediateDeviceUser.getBtReaderCapabilities();
        if (capabilities == null) return false;
        return capabilities.isFingerprintSupported();
    }

    /**
     * Blocks until the device's registered Bluetooth reader users have been read.
     */
    @Override
    public final List<ArgoUser> readRegisteredBtReaderUsers()
        throws ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUser>> future = readRegisteredBtReaderUsersAsync();
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Builds the task with only the handler; it takes no filter or listener.
     */
    @Override
    public final Future<List<ArgoUser>> readRegisteredBtReaderUsersAsync() {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskBtrRegListReadAll(deviceIoHandler);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking form: it returns once the start task's future completes.
     */
    @Override
    public final void startFingerprintUserEnrollment()
        throws ArgoDeviceIoException, InterruptedException {
        final Future<Void> future = startFingerprintUserEnrollmentAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The start task carries no user data, only the shared handler.
     */
    @Override
    public final Future<Void> startFingerprintUserEnrollmentAsync() {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskFpEnrollmentStart(deviceIoHandler);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking form of the abort request.
     */
    @Override
    public final void abortFingerprintUserEnrollment()
        throws ArgoDeviceIoException, InterruptedException {
        final Future<Void> future = abortFingerprintUserEnrollmentAsync();
        deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * The abort task, like the start task, takes only the handler.
     */
    @Override
    public final Future<Void> abortFingerprintUserEnrollmentAsync() {
        final AbstractSbtArgoDeviceIoTask deviceIoTask =
                new SbtArgoTaskFpEnrollmentAbort(deviceIoHandler);
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking form: an unsupported notification type throws from the async variant before any
     * wait.
     */
    @Override
    public final List<ArgoUserId> receiveUserIdNotifications(
        final ArgoDeviceNotificationType deviceNotificationType)
        throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoUserId>> future = receiveUserIdNotificationsAsync(deviceNotificationType);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Maps each of the six whitelist notification types, add and duplicate for fingerprint, RFID
     * and PIN, to its own read task. Any other value, including the fingerprint enrollment types,
     * throws IllegalArgumentException before anything is submitted.
     */
    @Override
    public final Future<List<ArgoUserId>> receiveUserIdNotificationsAsync(
        final ArgoDeviceNotificationType deviceNotificationType)
        throws IllegalArgumentException {
        if (deviceNotificationType == null)
            throw new IllegalArgumentException("'null' argument");
        AbstractSbtArgoDeviceIoTask deviceIoTask;
        switch (deviceNotificationType) {
            case WL_ADD_FINGERPRINT: {
                deviceIoTask = new SbtArgoTaskNotifReadFpAdd(deviceIoHandler);
                break;
            }
            case WL_DUP_FINGERPRINT: {
                deviceIoTask = new SbtArgoTaskNotifReadFpDup(deviceIoHandler);
                break;
            }
            case WL_ADD_RFID: {
                deviceIoTask = new SbtArgoTaskNotifReadRfidAdd(deviceIoHandler);
                break;
            }
            case WL_DUP_RFID: {
                deviceIoTask = new SbtArgoTaskNotifReadRfidDup(deviceIoHandler);
                break;
            }
            case WL_ADD_PIN: {
                deviceIoTask = new SbtArgoTaskNotifReadPinAdd(deviceIoHandler);
                break;
            }
            case WL_DUP_PIN: {
                deviceIoTask = new SbtArgoTaskNotifReadPinDup(deviceIoHandler);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid type: " + deviceNotificationType);
        }
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

    /**
     * Blocking form of the enrollment-progress read.
     */
    @Override
    public final List<ArgoFpEnrollmentProgressNotification> receiveFpEnrollmentProgressNotifications(
        final ArgoDeviceNotificationType deviceNotificationType)
        throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        Future<List<ArgoFpEnrollmentProgressNotification>> future
                = receiveFpEnrollmentProgressNotificationsAsync(deviceNotificationType);
        return deviceIoHandler.doWaitIoFutureDone(future);
    }

    /**
     * Accepts only the three fingerprint enrollment types, start, step and end, each mapped to its
     * own read task. Every other type, including the whitelist types, throws
     * IllegalArgumentException before submission.
     */
    @Override
    public final Future<List<ArgoFpEnrollmentProgressNotification>> receiveFpEnrollmentProgressNotificationsAsync(
        final ArgoDeviceNotificationType deviceNotificationType)
        throws IllegalArgumentException {
        if (deviceNotificationType == null)
            throw new IllegalArgumentException("'null' argument");
        AbstractSbtArgoDeviceIoTask deviceIoTask;
        switch (deviceNotificationType) {
            case FINGERPRINT_ENROLL_START: {
                deviceIoTask = new SbtArgoTaskNotifReadFpEnrollStart(deviceIoHandler);
                break;
            }
            case FINGERPRINT_ENROLL_STEP: {
                deviceIoTask = new SbtArgoTaskNotifReadFpEnrollStep(deviceIoHandler);
                break;
            }
            case FINGERPRINT_ENROLL_END: {
                deviceIoTask = new SbtArgoTaskNotifReadFpEnrollEnd(deviceIoHandler);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid type: " + deviceNotificationType);
        }
        return deviceIoTask.new SbtDeviceIoTaskFuture<>(
                deviceIoHandler.submitIoTask(deviceIoTask));
    }

}

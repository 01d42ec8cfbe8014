/*
 * Exposes Bluetooth pairing operations of a connected device on top of a shared
 * DefaultArgoSbtDeviceIoHandler. That handler supplies the server info, the device public key, the
 * model adapters and the IO task queue. The pairing role is derived from the server info's device
 * capabilities and decides which operations report themselves as supported. Each blocking method
 * calls its Async twin and waits on the returned future through the handler's doWaitIoFutureDone.
 * Each Async method validates its arguments on the calling thread, unwraps the Argo model into the
 * SimplyBT model, submits one task and wraps the submitted future in that task's
 * SbtDeviceIoTaskFuture, so invalid input fails with IllegalArgumentException before anything is
 * queued.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceBtrMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrFirmwareReport;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrPairingRole;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserBtReaderCapabilities;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Holds only its two constructor-supplied references, so all device state lives in the shared IO
 * handler and every call re-reads it from there.
 */
public final class SbtArgoDeviceBtrMgr implements ArgoDeviceBtrMgr {

    /**
     * Shared handler providing server info, public key, model adapters, task submission and
     * blocking waits; it is never null after construction.
     */
    private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

    /**
     * Handed unchanged to the register, unregister and clear-list tasks, the three operations here
     * that alter the registration list; it is stored without a null check.
     */
    private final PostBtrRegTaskExecutionHook postBtrRegTaskExecutionHook;

    /**
     * Package-private, so only code in the same package creates instances; only the handler is
     * required to be non-null.
     */
    SbtArgoDeviceBtrMgr(
            final DefaultArgoSbtDeviceIoHandler deviceIoHandler,
            final PostBtrRegTaskExecutionHook postBtrRegTaskExecutionHook
    ) throws IllegalArgumentException {
        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.deviceIoHandler = deviceIoHandler;
        this.postBtrRegTaskExecutionHook = postBtrRegTaskExecutionHook;
    }

    /**
     * Returns NONE while the handler has no server info yet. When a device reports both
     * capabilities, central wins because it is tested first. For example, central=false and
     * peripheral=true gives BT_LOCK_PERIPHERAL, and both false gives NONE.
     */
    @Override
    public final ArgoDeviceBtrPairingRole getBtrPairingRole() {
        // server info is ensured to not be 'null' after target device successfully connected
        final SbtInfoServer serverInfo = this.deviceIoHandler.getInfoServer();
        if (serverInfo == null) {
            return ArgoDeviceBtrPairingRole.NONE;
        }
        // get device capabilities (ensured to not be 'null' by server info)
        final SbtDeviceCapabilities deviceCapabilities = serverInfo.getDeviceCapabilities();
        if (deviceCapabilities.isBtReaderCentralCapability()) {
            return ArgoDeviceBtrPairingRole.BT_READER_CENTRAL;
        } else if (deviceCapabilities.isBtReaderPeripheralCapability()) {
            return ArgoDeviceBtrPairingRole.BT_LOCK_PERIPHERAL;
        } else {
            return ArgoDeviceBtrPairingRole.NONE;
        }
    }

    /**
     * Describes this device itself as an ArgoUser: null in role NONE, otherwise a BLUETOOTH user
     * whose UUID and address come from the server info and whose public key comes from the
     * handler. The role is computed first, which is why server info is not re-checked for null in
     * the else branch.
     */
    @Override
    public final ArgoUser getBtrDeviceUserDetails() {
        // do nothing if BT  pairing role is 'NONE'
        final ArgoDeviceBtrPairingRole deviceBtrPairingRole = this.getBtrPairingRole();
        if (ArgoDeviceBtrPairingRole.NONE.equals(deviceBtrPairingRole)) {
            return null;
        } else {
            // get current server info and device public key
            final SbtInfoServer serverInfo = this.deviceIoHandler.getInfoServer();
            final SbtPublicKey devicePublicKey = this.deviceIoHandler.getDevicePublicKey();
            final SbtUserBtReaderCapabilities btReaderCapabilities;
            final SbtUserSubType btUserSubType;
            // In the central role the device is described as a BT_READER carrying a capability
            // bitmask; in the peripheral role (the else branch) it is a BT_LOCK without
            // capabilities.
            if (ArgoDeviceBtrPairingRole.BT_READER_CENTRAL.equals(deviceBtrPairingRole)) {
                // initialize BT user sub-type and capabilities
                btUserSubType = SbtUserSubType.BT_READER;
                // get device capabilities
                final SbtDeviceCapabilities deviceCapabilities = serverInfo.getDeviceCapabilities();
                // Missing capabilities are reported as IllegalArgumentException, so no user is
                // built.
                if (deviceCapabilities == null) {
                    throw new IllegalArgumentException("'null' argument");
                }
                // define sync capabilities
                int capabilities = 0;
                // -> fingerprint(s)
                if (deviceCapabilities.isFingerprintCapability()) {
                    // Bit 2 marks fingerprint, bit 1 PIN and bit 0 RFID, and each assertInRange
                    // call checks its constant shift amount against the bounds 0 and 31. For
                    // example, fingerprint and RFID without PIN gives (1 << 2) | (1 << 0) = 4 | 1
                    // = 5; all three give 7, and none gives 0.
                    ArgUtils.assertInRange(2, 0, 31);
                    capabilities |= (1 << 2);
                }
                // -> PIN(s)
                if (deviceCapabilities.isPinCapability()) {
                    ArgUtils.assertInRange(1, 0, 31);
                    capabilities |= (1 << 1);
                }
                // -> transponder(s) / RFID UID(s)
                if (deviceCapabilities.isRfidCapability()) {
                    ArgUtils.assertInRange(0, 0, 31);
                    capabilities |= (1 << 0);
                }
                btReaderCapabilities = (new SbtUserBtReaderCapabilities(capabilities));
            } else {
                btUserSubType = SbtUserSubType.BT_LOCK;
                btReaderCapabilities = null;
            }
            // create device user for current device
            return this.deviceIoHandler.getUserModelAdapter().wrapUser(
                    new SbtUser.Builder()
                            .setId(new SbtUserId.Builder()
                                    .setType(SbtUserType.BLUETOOTH) // Bluetooth
                                    .setSubType(btUserSubType)
                                    .setUuid(serverInfo.getDeviceUuid())
                                    .build()
                            )
                            .setDeviceAddress(serverInfo.getMacAddress())
                            .setPublicKey(devicePublicKey)
                            .setBtReaderCapabilities(btReaderCapabilities)
                            .build()
            );
        }
    }

    @Override
    public final boolean isBtrInitializationSupported() {
        // Initialization is offered only in the central role; registration, checked by
        // isBtrRegistrationSupported, is the peripheral-role counterpart.
        return ArgoDeviceBtrPairingRole.BT_READER_CENTRAL.equals(this.getBtrPairingRole());
    }

    /**
     * Blocks until the queued initialize task finishes; argument errors are thrown by
     * initializeBtrAsync before any wait starts.
     */
    @Override
    public final ArgoUser initializeBtr(final ArgoUser deviceUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.initializeBtrAsync(deviceUser)
        );
    }

    /**
     * Expects a BLUETOOTH/BT_LOCK user with a device address, the subtype that
     * getBtrDeviceUserDetails gives a peripheral-role device. Checks run in the order null, type,
     * subtype, address, so the first failing check determines the exception message.
     */
    @Override
    public final Future<ArgoUser> initializeBtrAsync(final ArgoUser deviceUser) throws IllegalArgumentException {
        // make sure 'deviceUser' is no 'null'
        if (deviceUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID type/subtype
        doAssertBtUserType(deviceUser.getId(), ArgoUserSubType.BT_LOCK);
        // ensure mandatory device-address is assigned
        if (! deviceUser.hasDeviceAddress()) {
            throw new IllegalArgumentException("mandatory deviceAddress property not set");
        }
        // unwrap user
        final SbtUser unwrappedUser = this.deviceIoHandler.getUserModelAdapter().unwrapUser(deviceUser);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoUser> task = new SbtArgoTaskBtrInitialize(this.deviceIoHandler, unwrappedUser);
        // SbtDeviceIoTaskFuture is an inner class of the task, hence the task.new form; it wraps
        // the future returned by submitIoTask.
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final void deinitializeBtr() throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        this.deviceIoHandler.doWaitIoFutureDone(
                this.deinitializeBtrAsync()
        );
    }

    /**
     * Takes no input, so nothing can fail before the deinitialize task is queued.
     */
    @Override
    public final Future<Void> deinitializeBtrAsync() throws IllegalArgumentException {
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<Void> task = new SbtArgoTaskBtrDeinitialize(this.deviceIoHandler);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final boolean isBtrRegistrationSupported() {
        // Registration is offered only in the BT_LOCK_PERIPHERAL role.
        return ArgoDeviceBtrPairingRole.BT_LOCK_PERIPHERAL.equals(this.getBtrPairingRole());
    }

    @Override
    public final ArgoUser readRegisteredBtrUser(final ArgoUserId deviceUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readRegisteredBtrUserAsync(deviceUserId)
        );
    }

    /**
     * Looks up one registered entry by ID. The ID must be BLUETOOTH/BT_READER, the same kind of
     * user that registerBtrAsync accepts.
     */
    @Override
    public final Future<ArgoUser> readRegisteredBtrUserAsync(final ArgoUserId deviceUserId) throws IllegalArgumentException {
        // verify 'deviceUserId' is no 'null'
        if (deviceUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID (type/subtype)
        doAssertBtUserType(deviceUserId, ArgoUserSubType.BT_READER);
        // unwrap user-ID
        final SbtUserId unwrappedUserId = this.deviceIoHandler.getUserModelAdapter().unwrapUserId(deviceUserId);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoUser> task = new SbtArgoTaskUserReadSingle(this.deviceIoHandler, unwrappedUserId);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    /**
     * Deprecated name that delegates unchanged to readRegisteredBtrUserAsync, so both share the
     * same validation and task.
     */
    @Deprecated
    @Override
    public final Future<ArgoUser> readRegisterBtrUserAsync(final ArgoUserId deviceUserId) throws IllegalArgumentException {
        return this.readRegisteredBtrUserAsync(deviceUserId);
    }

    @Override
    public final ArgoUser registerBtr(final ArgoUser user) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.registerBtrAsync(user)
        );
    }

    /**
     * Requires a BLUETOOTH/BT_READER user carrying both a device address and BT reader
     * capabilities, which is what getBtrDeviceUserDetails builds on a central-role device. The
     * hook is passed to the task, as it is for unregister and clear.
     */
    @Override
    public final Future<ArgoUser> registerBtrAsync(final ArgoUser user) throws IllegalArgumentException {
        // verify 'user' is no 'null'
        if (user == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID (type/subtype)
        doAssertBtUserType(user.getId(), ArgoUserSubType.BT_READER);
        // validate device address is set
        if (! user.hasDeviceAddress()) {
            throw new IllegalArgumentException("mandatory deviceAddress property not set");
        }
        // validate BT-reader capabilities are set
        if (! user.hasBtReaderCapabilities()) {
            throw new IllegalArgumentException("mandatory BtReaderCapabilities property not set");
        }
        // unwrap user
        final SbtUser unwrappedUser = this.deviceIoHandler.getUserModelAdapter().unwrapUser(user);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoUser> task = new SbtArgoTaskBtrRegister(this.deviceIoHandler, unwrappedUser, this.postBtrRegTaskExecutionHook);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final boolean unregisterBtr(final ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.unregisterBtrAsync(userId)
        );
    }

    /**
     * Yields a Boolean from the unregister task. Like registration, it validates a BT_READER ID
     * and passes the hook to its task.
     */
    @Override
    public final Future<Boolean> unregisterBtrAsync(final ArgoUserId userId) throws IllegalArgumentException {
        // verify 'userId' is no 'null'
        if (userId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID (type/subtype)
        doAssertBtUserType(userId, ArgoUserSubType.BT_READER);
        // unwrap user-ID
        final SbtUserId unwrappedUserId = this.deviceIoHandler.getUserModelAdapter().unwrapUserId(userId);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<Boolean> task = new SbtArgoTaskBtrUnregister(this.deviceIoHandler, unwrappedUserId, this.postBtrRegTaskExecutionHook);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final void clearRegisteredBtrList() throws ArgoDeviceIoException, InterruptedException {
        this.deviceIoHandler.doWaitIoFutureDone(
                this.clearRegisteredBtrListAsync()
        );
    }

    /**
     * Clears the whole registration list without any argument checks; this task also receives the
     * hook.
     */
    @Override
    public final Future<Void> clearRegisteredBtrListAsync() {
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<Void> task = new SbtArgoTaskBtrRegListClear(this.deviceIoHandler, this.postBtrRegTaskExecutionHook);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final List<ArgoUser> readRegisteredBtrUsers() throws ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readRegisteredBtrUsersAsync()
        );
    }

    /**
     * Reads every registered entry; like the other read tasks, it gets no hook.
     */
    @Override
    public final Future<List<ArgoUser>> readRegisteredBtrUsersAsync() {
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<List<ArgoUser>> task = new SbtArgoTaskBtrRegListReadAll(this.deviceIoHandler);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final boolean isRegisteredBtrFwInfoSupported() {
        // Both conditions must hold: a feature level of at least FL_8 and the peripheral role.
        // Missing server info returns false before the feature level is read.
        final SbtInfoServer serverInfo = this.deviceIoHandler.getInfoServer();
        if (serverInfo == null) {
            return false;
        }
        final SbtFeatureLevel deviceFeatureLevel = serverInfo.getFeatureLevel();
        // The check relies on the declaration order of SbtFeatureLevel. It is true only for FL_8
        // or later, and only in the lock-peripheral role. Like getBtrPairingRole, it first
        // tests server info for null.
        return (SbtFeatureLevel.FL_8.compareTo(deviceFeatureLevel) <= 0)
                && ArgoDeviceBtrPairingRole.BT_LOCK_PERIPHERAL.equals(this.getBtrPairingRole());
    }

    @Override
    public final List<ArgoDeviceFirmwareInfo> readRegisteredBtrFwInfo(final ArgoUserId deviceUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readRegisteredBtrFwInfoAsync(deviceUserId)
        );
    }

    /**
     * Returns the firmware info of one registered BT_READER entry as a list. The Ext variant below
     * validates the ID the same way but returns a single ArgoDeviceBtrFirmwareReport instead.
     */
    @Override
    public final Future<List<ArgoDeviceFirmwareInfo>> readRegisteredBtrFwInfoAsync(final ArgoUserId deviceUserId) throws IllegalArgumentException {
        // verify 'deviceUserId' is no 'null'
        if (deviceUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID (type/subtype)
        doAssertBtUserType(deviceUserId, ArgoUserSubType.BT_READER);
        // unwrap user-ID
        final SbtUserId unwrappedUserId = this.deviceIoHandler.getUserModelAdapter().unwrapUserId(deviceUserId);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<List<ArgoDeviceFirmwareInfo>> task = new SbtArgoTaskBtrFwReadInfo(this.deviceIoHandler, unwrappedUserId);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final ArgoDeviceBtrFirmwareReport readRegisteredBtrFwInfoExt(final ArgoUserId deviceUserId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readRegisteredBtrFwInfoExtAsync(deviceUserId)
        );
    }

    @Override
    public final Future<ArgoDeviceBtrFirmwareReport> readRegisteredBtrFwInfoExtAsync(final ArgoUserId deviceUserId) throws IllegalArgumentException {
        // verify 'deviceUserId' is no 'null'
        if (deviceUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate ID (type/subtype)
        doAssertBtUserType(deviceUserId, ArgoUserSubType.BT_READER);
        // unwrap user-ID
        final SbtUserId unwrappedUserId = this.deviceIoHandler.getUserModelAdapter().unwrapUserId(deviceUserId);
        // enqueue device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoDeviceBtrFirmwareReport> task = new SbtArgoTaskBtrFwCreateReport(this.deviceIoHandler, unwrappedUserId);
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    /**
     * Checks type before subtype, so an ID with a non-BLUETOOTH type reports the type error even
     * when its subtype is also wrong. The method does not null-check userId; callers check their
     * own argument for null before calling it.
     */
    private static void doAssertBtUserType(final ArgoUserId userId, final ArgoUserSubType expectedSubType) throws IllegalArgumentException {
        // validate ID type
        if (! ArgoUserType.BLUETOOTH.equals(userId.getType())) {
            throw new IllegalArgumentException("invalid user type: " + userId.getType());
        }
        // validate ID sub-type
        if (! expectedSubType.equals(userId.getSubType())) {
            throw new IllegalArgumentException("invalid user subtype: " + userId.getSubType() + ", exp: " + expectedSubType);
        }
    }

    /** For internal use only. */
    @FunctionalInterface
    interface PostBtrRegTaskExecutionHook {

        /** For internal use only. */
        void afterBtrRegStatusChanged() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    }



}

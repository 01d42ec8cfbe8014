package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtConnCheckResult;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.concurrent.Future;

/**
 * One instance stands for one lock. Almost every operation comes as a blocking method and an
 * *Async twin that takes the same arguments and returns a Future. Only the blocking forms declare
 * InterruptedException, so they are the ones that tie up and can be interrupted on the calling
 * thread. Where an is...Supported query exists, the matching operation should only be called once
 * that query has returned true.
 */
public interface ArgoDevice {
    ArgoDeviceType getDeviceType();
    ArgoDeviceAddress getDeviceAddress();
    ArgoDeviceLog getLog();
    ArgoDeviceUserList getUserList();

    /**
     * Query the feature level of the BT communication with the lock.
     *
     * @return The feature level of the device.
     */
    ArgoDeviceFeatureLevel getFeatureLevel();

    int getAttMtu();

    /**
     * Declares no checked exceptions, so it cannot report a communication failure; ping() is the
     * call that reports IO failures with ArgoDeviceIoException.
     */
    boolean isConnected();

    /** Query whether the system supports user login.
     * @return whether user login is available or not.
     */
    boolean isUserLoginSupported();

    /** Query whether the system supports user login with options.
     * @return whether user login with options is available or not.
     */
    boolean isUserLoginWithOptionsSupported();

    /** Query whether the system supports the execution of the {@link #performBtConnCheck(ArgoDeviceAddress)} method. */
    boolean isBtConnCheckSupported();

    boolean isInCompatibilityMode();

    /**
     * Read this together with isPingWithoutMasterModeSupported() before relying on ping().
     */
    boolean isInMasterMode();

    /** Query whether the system supports the lock open function. */
    boolean isOpenSupported();

    /** Query whether the system supports the virtual lock open function. */
    boolean isOpenVirtualSupported();

    /** Query whether the system supports proxy lock open function. */
    boolean isProxyOpenSupported();

    /** Query whether the system supports opening via the GW. */
    boolean isGwOpenSupported();

    /** Query whether the GW mode is enabled or disabled. */
    boolean isGatewayModeEnabled();

    boolean isLoginPasswordValid(String pwd);

    /**
     * <p>
     *     Tries to open an Argo lock using the given openType mode.
     * </p>
     * @param openType The mandatory opening type.
     * @return A lock specific id, if successful; <code>throws</code> otherwise.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    String open(ArgoDeviceOpenType openType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    /**
     * The Async variants declare only IllegalArgumentException. Argument checks therefore fail on
     * the calling thread, while IO errors and interruption can only come out of the returned
     * Future. getIoFutureResult(Future) declares ArgoDeviceIoException, so it lets async callers
     * handle those failures the same way as with the blocking calls.
     */
    Future<String> openAsync(ArgoDeviceOpenType openType) throws IllegalArgumentException;
    /**
     * Tries to open an Argo lock with the additional
     * information stored within the expObj parameter.
     * @param openType The mandatory opening type.
     * @param expObj The additional opening information.
     * @return An argo lock specific ID, if successful; <code>throws</code> otherwise.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    String open(ArgoDeviceOpenType openType, String expObj) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<String> openAsync(ArgoDeviceOpenType openType, String expObj) throws IllegalArgumentException;

    /**
     * <p>
     *     Tries to open a virtual Argo lock with given deviceId
     *     using the given openType mode.
     * </p>
     * <p><strong>NOTE:</strong> This operation is only supported if
     * {@link #isOpenVirtualSupported()} returns <code>true</code>.</p>
     * @param deviceId The mandatory device identification.
     * @param openType The mandatory opening type.
     * @param virtualUser The user used for the virtual opening.
     * @return An argo lock specific ID, if successful; <code>throws</code> otherwise.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    String openVirtual(String deviceId, ArgoDeviceOpenType openType, ArgoUser virtualUser) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<String> openVirtualAsync(String deviceId, ArgoDeviceOpenType openType, ArgoUser virtualUser) throws IllegalArgumentException;


    /**
     * <p>
     *     Tries to open an Argo lock on behalf of the user with given userId
     *     using the given openType mode.
     * </p>
     * <p><strong>NOTE:</strong> This operation is only supported if
     * {@link #isProxyOpenSupported()} returns <code>true</code>.</p>
     * @param openType The mandatory opening type.
     * @param userId The mandatory id of the user that should be used for the
     *               open procedure.
     * @return An argo lock specific ID, if successful; <code>throws</code> otherwise.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    /**
     * This overload carries the PIN as raw bytes, unlike the String PINs taken by the login and
     * PIN-change methods. Keeping it as a byte array lets the caller overwrite it after use.
     */
    String proxyOpen(ArgoDeviceOpenType openType, ArgoUserId userId, byte[] pin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId userId) throws IllegalArgumentException;
    Future<String> proxyOpenAsync(ArgoDeviceOpenType openType, ArgoUserId userId, byte[] pin) throws IllegalArgumentException;

    /**
     * Tries to open the lock via a gateway (GW).
     *
     * @param openType The opening type.
     * @param gatewayId The id of the gateway.
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void gwOpen(ArgoDeviceOpenType openType, String gatewayId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    /**
     * Because gwOpen returns nothing, completion of this Future without an exception is the only
     * sign of success.
     */
    Future<Void> gwOpenAsync(ArgoDeviceOpenType openType, String gatewayId) throws IllegalArgumentException;

    /**
     * Performs a BT Connectivity Check towards the given device address.
     *
     * @param targetRtcAddr The address of the remote device to connect with.
     * @return The connectivity check result.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoDeviceBtConnCheckResult performBtConnCheck(ArgoDeviceAddress targetRtcAddr) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoDeviceBtConnCheckResult> performBtConnCheckAsync(ArgoDeviceAddress targetRtcAddr) throws IllegalArgumentException;

    /**
     * <p>
     *     Tries to authenticate the mobile device.
     * </p>
     * @throws ArgoDeviceIoException could occur if there is an IO
     * error and communication with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void performUserLogin() throws ArgoDeviceIoException, InterruptedException;
    /**
     * It takes no arguments and declares no exceptions, so every failure has to be read from the
     * Future.
     */
    Future<Void> performUserLoginAsync();

    /**
     * <p>
     *     Tries to authenticate the mobile device
     *     using the given login options.
     * </p>
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO
     * error and communication with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void performUserLogin(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions) throws IllegalArgumentException;

    /**
     * <p>
     *     Tries to authenticate the mobile device
     *     using the given login options and the given flicker sequence.
     * </p>
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO
     * error and communication with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void performUserLogin(ArgoDeviceLoginOptions loginOptions, String flickerSequence) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> performUserLoginAsync(ArgoDeviceLoginOptions loginOptions, String flickerSequence);

    /**
     * <p>
     *     Tries to authenticate the mobile device
     *     with the given password.
     * </p>
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO
     * error and communication with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void performPasswordLogin(String pin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> performPasswordLoginAsync(String pin) throws IllegalArgumentException;

    /**
     * Tries to authenticate the mobile device
     * with the given pin.
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO
     * error and communication with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void performUserLogin(String pin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    /**
     * performUserLogin(String) and performPasswordLogin(String) both take a single String. Picking
     * the wrong one still compiles, so check which login the lock expects.
     */
    Future<Void> performUserLoginAsync(String pin) throws IllegalArgumentException;

    /**
     * The account user is identified by the given id and comes back as an ArgoUser. This differs
     * from readUserAuthInfo(), which takes no id and returns an ArgoUserBtAuthInfo.
     */
    ArgoUser readAccountUserAuthInfo(ArgoUserId userId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoUser> readAccountUserAuthInfoAsync(ArgoUserId userId) throws IllegalArgumentException;

    /**
     * <p>
     *     Accepts a given invitation code and will retrieve an
     *     according {@link ArgoUserBtAuthInfo}.
     * </p>
     * @param icCode The mandatory invitation code that should
     *               be processed.
     * @return The extracted {@link ArgoUserBtAuthInfo}, if successful; throws otherwise.
     * @throws IllegalArgumentException could occur due to argument checks, e.g.
     * regarding non-null arguments.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoUserBtAuthInfo enrollInvitation(String icCode) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoUserBtAuthInfo> enrollInvitationAsync(String icCode) throws IllegalArgumentException;

    /**
     * <p>
     *     Reads the user specific authentication material.
     * </p>
     * @return An {@link ArgoUserBtAuthInfo}, if successful; throws otherwise.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoUserBtAuthInfo readUserAuthInfo() throws ArgoDeviceIoException, InterruptedException;
    Future<ArgoUserBtAuthInfo> readUserAuthInfoAsync();

    /**
     * <p>
     *  Triggers a change of the additional user-PIN.
     * </p>
     * @param currPin The mandatory current PIN.
     * @param newPin The mandatory new PIN
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    void changeUserExtraPin(String currPin, String newPin) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> changeUserExtraPinAsync(String currPin, String newPin) throws IllegalArgumentException;

    /**
     * @return The extended system state.
     */
    ArgoDeviceSystemStateExt getSystemStateExt();

    /** Tells if the {@link #getSystemStateExt()} is supported. */
    boolean hasSystemStateExt();

    <R> R getIoFutureResult(Future<R> future) throws IllegalArgumentException, ArgoDeviceIoException;

    /**
     * Consult this before calling ping() whenever isInMasterMode() returns false.
     */
    boolean isPingWithoutMasterModeSupported();

    /**
     * Only InterruptedException is declared, so the boolean result is the only sign of how the
     * disconnect went. Check it instead of waiting for an IO exception.
     */
    boolean disconnect() throws InterruptedException;

    Future<Boolean> disconnectAsync();

    /**
     * <p>
     * Checks whether the connection with the lock is available.
     * </p>
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    boolean ping() throws ArgoDeviceIoException, InterruptedException;
    Future<Boolean> pingAsync();


    /**
     * Only one listener is taken and no add/remove pair is declared, so the caller has to fan
     * notifications out to several consumers.
     */
    void setNotificationListener(ArgoDeviceNotificationListener listener);
    

    String getTimeZoneName();

    ArgoDeviceConfiguration getConfiguration();

    /**
     * Unlike getSystemStateExt(), this call has no hasSystemStateExt() style query guarding it.
     */
    ArgoDeviceSystemState getSystemState();

    /**
     * @return The device log notification manager instance.
     */
    ArgoDeviceLogNotif getLogNotif();

    /**
     * @return The firmware update manager instance.
     */
    ArgoDeviceFirmwareUpdMgr getFirmwareUpdMgr();

    /**
     * @return The BTR manager instance.
     */
    ArgoDeviceBtrMgr getBtrMgr();

    /**
     * @return The bluetooth uwb manager instance.
     */
    ArgoDeviceBtUwbMgr getBtUwbMgr();
}

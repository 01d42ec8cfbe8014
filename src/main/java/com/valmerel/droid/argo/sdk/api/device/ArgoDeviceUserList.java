/*
 * Declares the operations a device offers on its stored user list: capability checks, reading,
 * storing and erasing users, fingerprint templates and enrollment, defaults for new users, and
 * waiting for device notifications. Every operation that declares ArgoDeviceIoException and
 * InterruptedException has a Future-returning counterpart with an Async suffix and the same
 * parameters. Each of those counterparts declares only IllegalArgumentException. Batch reads,
 * stores and erases come in pairs, with and without an ArgoTaskProgressListener. The boolean
 * capability queries declare no device I/O failure, unlike the list operations.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public interface ArgoDeviceUserList
{
	/**
	 * Query counterpart to setSilentMode below.
	 */
	public abstract boolean isSilentMode();

	/**
	 * Controls whether all methods of this interface execute silently.
	 * 
	 * @param enable Boolean expression to set or clear the flag.
	 */
	public abstract void setSilentMode(boolean enable);

	public abstract boolean isTimeProfileSupported();

	public abstract boolean isVfuProfileSupported();

	@Deprecated
	public abstract boolean isOptionBtUserMasterLoginSupported();

	public abstract boolean isOptionOverridePrivacySupported();

	public abstract boolean isOptionMasterLoginSupported();

	public abstract boolean isOptionsExtSupported();

	public abstract boolean isOptionTogglePassageModeSupported();

	public abstract boolean isBtUserPublicKeySupported();

	/**
	 * The one-argument support queries take no ArgoUserSubType, and each overload declares
	 * IllegalArgumentException for an argument it rejects.
	 */
	public abstract boolean isUserTypeSupported(ArgoUserType userType)
			throws IllegalArgumentException;

	public abstract boolean isUserTypeSupported(ArgoUserType userType,
			ArgoUserSubType userSubType) throws IllegalArgumentException;

	/**
	 * Direct and indirect support are asked separately, each with and without a subtype, which
	 * gives three families of two overloads.
	 */
	public abstract boolean isUserTypeDirectlySupported(ArgoUserType userType)
			throws IllegalArgumentException;

	public abstract boolean isUserTypeDirectlySupported(ArgoUserType userType,
			ArgoUserSubType userSubType) throws IllegalArgumentException;

	public abstract boolean isUserTypeIndirectlySupported(ArgoUserType userType)
			throws IllegalArgumentException;

	public abstract boolean isUserTypeIndirectlySupported(ArgoUserType userType,
			ArgoUserSubType userSubType) throws IllegalArgumentException;

	public abstract boolean isFingerprintUserDirectEnrollmentSupported();

	public abstract boolean isFingerprintUserIndirectEnrollmentSupported();

	/**
	 * Unlike the other fingerprint capability queries, this one depends on the ArgoUser passed as
	 * onController, and it declares IllegalArgumentException for that argument.
	 */
	public abstract boolean isFingerprintUserIndirectEnrollmentSupportBy(
			ArgoUser onController) throws IllegalArgumentException;

	/**
	 * Takes the template in the same ArgoFpTemplateUserDataExt form that
	 * readFingerprintUserTemplate returns. Unlike storeUser, it hands back an ArgoUser rather than
	 * void.
	 */
	public abstract ArgoUser addFingerprintUser(ArgoUser user,
			ArgoFpTemplateUserDataExt fpTemplateData)
			throws IllegalArgumentException, ArgoDeviceIoException,
			InterruptedException;

	/**
	 * Single-ID form of eraseUsers. The list forms differ only in taking several IDs and,
	 * optionally, a progress listener.
	 */
	public abstract void eraseUser(ArgoUserId uid) throws IllegalArgumentException,
			ArgoDeviceIoException, InterruptedException;

	public abstract void eraseUsers(List<ArgoUserId> uids)
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	public abstract void eraseUsers(List<ArgoUserId> uids,
			ArgoTaskProgressListener progressListener)
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	/**
	 * Erased all user entries from the user list, including the
	 * technician/administrator user.
	 * 
	 * @throws ArgoDeviceIoException
	 * @throws InterruptedException
	 */
	public abstract void clearUserList() throws ArgoDeviceIoException,
			InterruptedException;

	public abstract ArgoUser readUser(ArgoUserId uid)
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	/**
	 * Counts come back keyed by ArgoUserType, so a total across all types means summing the map
	 * values.
	 */
	public abstract Map<ArgoUserType, Integer> readUserCount()
			throws ArgoDeviceIoException, InterruptedException;

	public abstract List<ArgoUser> readUsers() throws ArgoDeviceIoException,
			InterruptedException;

	public abstract List<ArgoUser> readUsers(
			ArgoTaskProgressListener progressListener) throws ArgoDeviceIoException,
			InterruptedException;

	public abstract List<ArgoUser> readRegisteredBtReaderUsers()
			throws ArgoDeviceIoException, InterruptedException;

	public abstract ArgoFpTemplateUserDataExt readFingerprintUserTemplate(
			ArgoUserId uid) throws IllegalArgumentException, ArgoDeviceIoException,
			InterruptedException;

	/**
	 * Pairs with abortFingerprintUserEnrollment, and neither takes a user or an ID.
	 */
	public abstract void startFingerprintUserEnrollment()
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	public abstract void abortFingerprintUserEnrollment()
			throws ArgoDeviceIoException, InterruptedException;

	/**
	 * Stores one user. The list overloads take several users and, optionally, a progress listener.
	 */
	public abstract void storeUser(ArgoUser user) throws IllegalArgumentException,
			ArgoDeviceIoException, InterruptedException;

	public abstract void storeUsers(List<ArgoUser> users)
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	public abstract void storeUsers(List<ArgoUser> users,
			ArgoTaskProgressListener progressListener)
			throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

	/**
	 * Each has-query pairs with the getter of the same profile type. getNewUserDefaultOptions has
	 * no such query.
	 */
	public abstract boolean hasSpecificNewUserDefaultTimeProfile();

	public abstract boolean hasSpecificNewUserDefaultVfuProfile();

	public abstract ArgoUserOptions getNewUserDefaultOptions();

	public abstract ArgoTimeProfile getNewUserDefaultTimeProfile();

	public abstract ArgoVfuProfile getNewUserDefaultVfuProfile();

	/**
	 * Waits for a user ID notification from the device.
	 * 
	 * @param type Notification type to wait for.
	 * @return Received notification information.
	 * @throws IllegalArgumentException
	 * @throws ArgoDeviceIoException
	 * @throws InterruptedException
	 */
	public abstract List<ArgoUserId> receiveUserIdNotifications(
			ArgoDeviceNotificationType type) throws IllegalArgumentException,
			ArgoDeviceIoException, InterruptedException;

	/**
	 * Waits for a fingerprint user enrollment progress notification from the
	 * device.
	 * 
	 * @param type Notification type to wait for.
	 * @return Received notification information.
	 * @throws IllegalArgumentException
	 * @throws ArgoDeviceIoException
	 * @throws InterruptedException
	 */
	public abstract List<ArgoFpEnrollmentProgressNotification> receiveFpEnrollmentProgressNotifications(
			ArgoDeviceNotificationType type) throws IllegalArgumentException,
			ArgoDeviceIoException, InterruptedException;

	/**
	 * The async forms declare no ArgoDeviceIoException or InterruptedException. A caller handles
	 * the InterruptedException and ExecutionException that Future.get declares instead.
	 */
	public abstract Future<Map<ArgoUserType, Integer>> readUserCountAsync();

	public abstract Future<List<ArgoUser>> readUsersAsync();

	public abstract Future<List<ArgoUser>> readUsersAsync(
			ArgoTaskProgressListener progressListener);

	public abstract Future<List<ArgoUser>> readRegisteredBtReaderUsersAsync();

	/**
	 * IllegalArgumentException is declared on the async call itself, so an invalid uid can be
	 * reported before any Future is returned.
	 */
	public abstract Future<ArgoFpTemplateUserDataExt> readFingerprintUserTemplateAsync(
			ArgoUserId uid) throws IllegalArgumentException;

	public abstract Future<ArgoUser> addFingerprintUserAsync(ArgoUser user,
			ArgoFpTemplateUserDataExt fpTemplateData) throws IllegalArgumentException;

	public abstract Future<ArgoUser> readUserAsync(ArgoUserId uid)
			throws IllegalArgumentException;

	public abstract Future<Void> eraseUserAsync(ArgoUserId uid)
			throws IllegalArgumentException;

	public abstract Future<Void> eraseUsersAsync(List<ArgoUserId> uids)
			throws IllegalArgumentException;

	public abstract Future<Void> eraseUsersAsync(List<ArgoUserId> uids,
			ArgoTaskProgressListener progressListener) throws IllegalArgumentException;

	public abstract Future<Void> clearUserListAsync();

	public abstract Future<Void> startFingerprintUserEnrollmentAsync();

	public abstract Future<Void> abortFingerprintUserEnrollmentAsync();

	public abstract Future<Void> storeUserAsync(ArgoUser user)
			throws IllegalArgumentException;

	public abstract Future<Void> storeUsersAsync(List<ArgoUser> users)
			throws IllegalArgumentException;

	public abstract Future<Void> storeUsersAsync(List<ArgoUser> users,
			ArgoTaskProgressListener progressListener) throws IllegalArgumentException;

	public abstract Future<List<ArgoUserId>> receiveUserIdNotificationsAsync(
			ArgoDeviceNotificationType type) throws IllegalArgumentException;

	public abstract Future<List<ArgoFpEnrollmentProgressNotification>> receiveFpEnrollmentProgressNotificationsAsync(
			ArgoDeviceNotificationType type) throws IllegalArgumentException;
}

/*
 * Bridges Flutter method-channel calls named with the ARGO_SDK_USERS_ prefix to the device user
 * list, turning SDK objects into maps with encoders and Dart maps into SDK objects with builders.
 * Each handler returns a success, error or not-implemented result instead of throwing. A local
 * cache keyed by uuid strings is rebuilt by readUsers and updated after store, erase and
 * fingerprint-add calls. Erase and template reads look users up in that cache, so readUsers must
 * run before them. setArgoDeviceUserList must be called before onMethodCall, because the handlers
 * read both fields directly. The service also acts as the progress listener for long device tasks
 * and forwards each callback as an event on argoUserStream.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.valmerel.argo_plugin.argo_sdk.model.IFlutterArgoUserList;
import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.fp.ArgoFpTemplateUserDataExtBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user.ArgoUserBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp.ArgoFpTemplateUserDataExtEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp.ArgoTimeProfileEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserOptionsEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserSupportedOptionsEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.vfu.ArgoVfuProfileEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.argo_plugin.argo_sdk.stream.ArgoUserStream;
import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the dispatcher and the progress listener, so long-running handlers can pass this
 * instance to the device as their listener.
 */
public class FlutterArgoUsersService implements IFlutterArgoMethod, ArgoTaskProgressListener {

    private static final String LOG_TAG = "FlutterArgoUsersService";

    /**
     * Threshold on the total user count at which readUsers switches to the progress-reporting
     * read: 25 users reports progress, 24 does not.
     */
    private static int MIN_NUM_USER_SHOW_READ_PROGRESS = 25;
    /**
     * Prefix for progress event names. readUsers, eraseUsers and storeUsers set it before their
     * device call, so the callbacks label events with the task that is running. It starts empty,
     * so a callback before any of those calls sends just "Started", "Progress" or "Finished".
     */
    private String eventProgressName = "";

    /**
     * Device-side user list. Every handler except resetArgoUserList queries or changes the device
     * through it.
     */
    private ArgoDeviceUserList argoDeviceUserList;
    /**
     * Cache of users known to the Flutter side, looked up by uuid string. Erase and template reads
     * can only act on users found here.
     */
    IFlutterArgoUserList flutterArgoUserList;
    /**
     * Created once with the service. Progress events from every task go through this single
     * stream.
     */
    ArgoUserStream argoUserStream = new ArgoUserStream();

    /**
     * Replaces both collaborators together, so the cache always belongs to the device list it is
     * paired with.
     */
    public void setArgoDeviceUserList(ArgoDeviceUserList argoDeviceUserList, IFlutterArgoUserList flutterArgoUserList) {
        this.argoDeviceUserList = argoDeviceUserList;
        this.flutterArgoUserList = flutterArgoUserList;
    }

    /**
     * Gives the caller the single event stream, so it can be wired to the Flutter side before any
     * progress events are sent.
     */
    public ArgoUserStream getArgoUserStream() {
        return argoUserStream;
    }

    @Override
    public IMethodResult onMethodCall(@NonNull MethodCall call)  {

        if (call.method.equals("ARGO_SDK_USERS_readUsers")) {
            return readUsers();
        } else if (call.method.equals("ARGO_SDK_USERS_resetUserList")) {
            return resetArgoUserList();
        } else if (call.method.equals("ARGO_SDK_USERS_eraseUsers")) {
            return eraseUsers(call);
        } else if (call.method.equals("ARGO_SDK_USERS_getUserTypeSupported")) {
            return getUserTypeSupported();
        } else if (call.method.equals("ARGO_SDK_USERS_getNewUserDefaultOptions")) {
            return getNewUserDefaultOptions();
        } else if (call.method.equals("ARGO_SDK_USERS_getUserSupportedOptions")) {
            return getUserSupportedOptions();
        } else if (call.method.equals("ARGO_SDK_USERS_getNewUserDefaultTimeProfile")) {
            return getNewUserDefaultTimeProfile();
        } else if (call.method.equals("ARGO_SDK_USERS_getNewUserDefaultVfuProfile")) {
            return getNewUserDefaultVfuProfile();
        } else if (call.method.equals("ARGO_SDK_USERS_storeUsers")) {
            return storeUsers(call);
        } else if (call.method.equals("ARGO_SDK_USERS_readFingerprintUserTemplate")) {
            return readFingerprintUserTemplate(call);
        } else if (call.method.equals("ARGO_SDK_USERS_addFingerprintUser")) {
            return addFingerprintUser(call);
        } else if (call.method.equals("ARGO_SDK_USERS_startFingerprintUserEnrollment")) {
            return startFingerprintUserEnrollment();
        } else if (call.method.equals("ARGO_SDK_USERS_abortFingerprintUserEnrollment")) {
            return abortFingerprintUserEnrollment();
        } else if (call.method.equals("ARGO_SDK_USERS_isFingerprintUserDirectEnrollmentSupported")) {
            return isFingerprintUserDirectEnrollmentSupported();
        } else if (call.method.equals("ARGO_SDK_USERS_isFingerprintUserIndirectEnrollmentSupported")) {
            return isFingerprintUserIndirectEnrollmentSupported();
        }

        // Any name not matched above, including other services' prefixes, yields a not-implemented
        // result rather than an error.
        return new NotImplementedResult();
    }

    /**
     * Tests every ArgoUserType constant against the device and returns the supported ones as enum
     * name strings. The list is empty if none are supported.
     */
    private IMethodResult getUserTypeSupported() {
        ArrayList userTypeSupportedList = new ArrayList();
        for (ArgoUserType userType : ArgoUserType.values() ) {
            if (this.argoDeviceUserList.isUserTypeSupported(userType) == true) {
                userTypeSupportedList.add(userType.name());
            }
        }

        return new SuccessResult(userTypeSupportedList);
    }

    private IMethodResult getNewUserDefaultOptions() {
        ArgoUserOptions argoUserOptions = argoDeviceUserList.getNewUserDefaultOptions();
        ArgoUserOptionsEncoder argoUserOptionsEncoder = new ArgoUserOptionsEncoder(argoUserOptions);
        return new SuccessResult(argoUserOptionsEncoder.toMap());
    }

    /**
     * When the device has no specific default, it returns success with null, so Dart receives null
     * instead of an encoded map.
     */
    private IMethodResult getNewUserDefaultTimeProfile() {
        if (argoDeviceUserList.hasSpecificNewUserDefaultTimeProfile() == false) {
            return new SuccessResult(null);
        }
        ArgoTimeProfile argoTimeProfile = argoDeviceUserList.getNewUserDefaultTimeProfile();
        ArgoTimeProfileEncoder argoTimeProfileEncoder = new ArgoTimeProfileEncoder(argoTimeProfile);
        return new SuccessResult(argoTimeProfileEncoder.toMap());
    }

    /**
     * Same null-when-absent rule as the time profile. An encoded map is sent only when the device
     * reports a specific default.
     */
    private IMethodResult getNewUserDefaultVfuProfile() {
        if (argoDeviceUserList.hasSpecificNewUserDefaultVfuProfile() == false) {
            return new SuccessResult(null);
        }
        ArgoVfuProfile argoVfuProfile = argoDeviceUserList.getNewUserDefaultVfuProfile();
        ArgoVfuProfileEncoder argoVfuProfileEncoder = new ArgoVfuProfileEncoder(argoVfuProfile);
        return new SuccessResult(argoVfuProfileEncoder.toMap());
    }

    private IMethodResult getUserSupportedOptions() {
        // The six capability flags are positional, so their order must match the encoder
        // constructor's parameter order.
        ArgoUserSupportedOptionsEncoder argoUserSupportedOptionsEncoder = new ArgoUserSupportedOptionsEncoder(
                argoDeviceUserList.isOptionOverridePrivacySupported(),
                argoDeviceUserList.isOptionMasterLoginSupported(),
                argoDeviceUserList.isBtUserPublicKeySupported(),
                argoDeviceUserList.isTimeProfileSupported(),
                argoDeviceUserList.isVfuProfileSupported(),
                argoDeviceUserList.isOptionTogglePassageModeSupported()
        );
        return new SuccessResult(argoUserSupportedOptionsEncoder.toMap());
    }

    /**
     * Reads every user from the device, refills the cache, and returns the users as a list of maps
     * in device order. Device failures become error results, and the cache is left as it was.
     */
    private IMethodResult readUsers() {
        try {
            this.eventProgressName =  "onReadTask";

            // read number users of each user type
            // if number users of all of them is over MIN_NUM_USER_SHOW_READ_PROGRESS, show read progress
            int totalUserCount = 0;
            // Sums the per-type counts to decide whether to report progress. For example, counts
            // of 20 and 10 give 30, which is at least 25, so the listener variant is used.
            Map<ArgoUserType, Integer> userCountMap = argoDeviceUserList.readUserCount();
            for (Integer userCount : userCountMap.values() ) {
                totalUserCount += userCount;
            }
            List<ArgoUser> argoUserList = null;
            if (totalUserCount >= MIN_NUM_USER_SHOW_READ_PROGRESS) {
                // read all user with progress
                argoUserList = argoDeviceUserList.readUsers(this);
            } else {
                // read all user without progress
                argoUserList = argoDeviceUserList.readUsers();
            }

            // fill users into flutterArgoUserList, waiting for the select list from flutter
            flutterArgoUserList.clear();
            // The cache is cleared just before this refill, so users no longer on the device do
            // not survive a new read.
            for (ArgoUser argoUser : argoUserList) {
                flutterArgoUserList.store(argoUser);
            }

            // encode users into maps for flutter
            List<HashMap> argoUserMapList = new ArrayList();
            // Encoded in the same order as read, so the Dart list lines up with the device order.
            for (ArgoUser argoUser : argoUserList) {
                ArgoUserEncoder argoUserEncoder = new ArgoUserEncoder(argoUser);
                argoUserMapList.add(argoUserEncoder.toMap());
            }

            return new SuccessResult(argoUserMapList);

        } catch (InterruptedException ie) {
            // An interrupted device call is reported with the generic error code and the exception
            // message.
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            // Translates the SDK failure code into the app's error enum, whose name becomes the
            // error code string sent to Dart.
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Clears only the local cache and leaves the device alone. Until readUsers runs again, erase
     * and template reads will find no uuids.
     */
    private IMethodResult resetArgoUserList() {
        // clear cached argo user list
        flutterArgoUserList.clear();
        return new SuccessResult(null);
    }

    /**
     * Erases users picked by uuid, then drops them from the cache. For example, three uuids with
     * one unknown to the cache erase two users, and the unknown one is skipped silently.
     */
    private IMethodResult eraseUsers(@NonNull MethodCall call) {
        try {
            this.eventProgressName =  "onEraseTask";

            // get params of calling
            Boolean showProgress = (Boolean) call.argument("progress");
            // Expects a "progress" flag and a "uuidInfoList" list of uuid strings from Dart.
            List<String> uuidList = (List<String>) call.argument("uuidInfoList");

            // filter
            List<ArgoUserId> argoUserIdList = new ArrayList<>();
            // Turns cached uuids into device user ids. The device never sees uuids that are not
            // cached.
            for (String uuidString : uuidList ) {
                if (flutterArgoUserList.contains(uuidString)) {
                    argoUserIdList.add( flutterArgoUserList.get(uuidString).getId() );
                }
            }

            // erase user
            if (showProgress) {
                // Passing this service as listener makes the device callbacks emit onEraseTask
                // events.
                argoDeviceUserList.eraseUsers(argoUserIdList, this);
            } else {
                argoDeviceUserList.eraseUsers(argoUserIdList);
            }

            // remove from local
            for (String uuidString : uuidList ) {
                // Cache entries are removed only after the device erase returns. If it throws, the
                // cache still matches what was last read.
                if (flutterArgoUserList.contains(uuidString)) {
                    flutterArgoUserList.remove(uuidString);
                }
            }

            return new SuccessResult(null);

        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Builds SDK users from Dart maps, writes them to the device, and only then puts them into the
     * cache. A device failure leaves the cache unchanged.
     */
    private IMethodResult storeUsers(MethodCall call) {
        try {
            this.eventProgressName =  "onStoreTask";

            // get params of calling
            List<HashMap> argoUserMapList = (List<HashMap>) call.argument("argoUserList");
            Boolean showProgress = (Boolean) call.argument("progress");

            // build argo user objects from flutter user maps
            ArgoUserBuilder argoUserBuilder = new ArgoUserBuilder();
            List<ArgoUser> argoUserList = new ArrayList<>();
            // One builder converts every map in turn, and the output list keeps the input order.
            for (HashMap argoUserMap : argoUserMapList) {
                ArgoUser argoUser = argoUserBuilder.toArgoObj(argoUserMap);
                argoUserList.add(argoUser);
            }

            // store user
            if (showProgress) {
                // This service is the listener, so progress arrives as onStoreTask events.
                argoDeviceUserList.storeUsers(argoUserList, this);
            } else {
                argoDeviceUserList.storeUsers(argoUserList);
            }

            // update local user
            for (ArgoUser argoUser : argoUserList) {
                // Runs only after the device store has returned without throwing.
                flutterArgoUserList.store(argoUser);
            }

            return new SuccessResult(null);

        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Returns the device's capability flag unchanged. It needs no device I/O error handling here.
     */
    private IMethodResult isFingerprintUserDirectEnrollmentSupported() {
        boolean supported = this.argoDeviceUserList.isFingerprintUserDirectEnrollmentSupported();
        return new SuccessResult(supported);
    }

    private IMethodResult isFingerprintUserIndirectEnrollmentSupported() {
        boolean supported = this.argoDeviceUserList.isFingerprintUserIndirectEnrollmentSupported();
        return new SuccessResult(supported);
    }

    /**
     * Reads the fingerprint template of a cached user. An unknown uuid returns a
     * Command_Not_Accept error without touching the device.
     */
    private IMethodResult readFingerprintUserTemplate(@NonNull MethodCall call) {
        try {

            String uuidInfo = (String) call.argument("uuidInfo");

            if (flutterArgoUserList.contains(uuidInfo)) {
                ArgoUserId userId = flutterArgoUserList.get(uuidInfo).getId();
                // The device is addressed by the cached user's id, not by the uuid string from
                // Dart.
                ArgoFpTemplateUserDataExt argoFpTemplateUserDataExt = argoDeviceUserList.readFingerprintUserTemplate(userId);

                // encode argo template object into a map for dart
                ArgoFpTemplateUserDataExtEncoder argoFpTemplateUserDataExtEncoder = new ArgoFpTemplateUserDataExtEncoder(argoFpTemplateUserDataExt);
                return new SuccessResult(argoFpTemplateUserDataExtEncoder.toMap());
            } else {
                Log.d(LOG_TAG, "uuid info not found");
                return new ErrorResult(ArgoAppErrorCode.Status_Code_Command_Not_Accept.name(), "uuid info not found", null);
            }
        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Requires both the template map and the user map. The template is built first and attached to
     * the user builder, then the same template object goes to the device. The user is cached only
     * after the device add succeeds.
     */
    private IMethodResult addFingerprintUser(@NonNull MethodCall call) {
        try {

            HashMap templateMap = (HashMap) call.argument("argoFpTemplateUserDataExtMap");
            HashMap userMap = (HashMap) call.argument("argoUserMap");

            if (templateMap != null && userMap != null) {

                // build argo template and user objects from dart maps
                ArgoFpTemplateUserDataExtBuilder argoFpTemplateUserDataExtBuilder = new ArgoFpTemplateUserDataExtBuilder();
                ArgoFpTemplateUserDataExt argoFpTemplateUserDataExt = argoFpTemplateUserDataExtBuilder.toArgoObj(templateMap);
                ArgoUserBuilder argoUserBuilder = new ArgoUserBuilder();
                // Must come before toArgoObj on the user map, so the built user carries the
                // template.
                argoUserBuilder.setArgoFpTemplateUserDataExt(argoFpTemplateUserDataExt);
                ArgoUser argoUser = argoUserBuilder.toArgoObj(userMap);

                // add user with template
                argoDeviceUserList.addFingerprintUser(argoUser, argoFpTemplateUserDataExt);

                // save user into local
                flutterArgoUserList.store(argoUser);

                return new SuccessResult(null);

            } else {
                // A missing map returns an error before anything is built or sent to the device.
                return new ErrorResult(ArgoAppErrorCode.Status_Code_Command_Not_Accept.name(), "params can't be null", null);
            }

        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Tells the device to begin enrollment and returns at once with no payload. The cache is not
     * changed.
     */
    private IMethodResult startFingerprintUserEnrollment() {
        try {
            argoDeviceUserList.startFingerprintUserEnrollment();
            return new SuccessResult(null);

        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    /**
     * Same error mapping as the other device calls. The cache is not touched.
     */
    private IMethodResult abortFingerprintUserEnrollment() {
        try {
            argoDeviceUserList.abortFingerprintUserEnrollment();
            return new SuccessResult(null);

        } catch (InterruptedException ie) {
            Log.w(LOG_TAG, ie.getMessage(), ie);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ie.getMessage(), null);

        } catch (ArgoDeviceIoException dev) {
            Log.d(LOG_TAG, dev.getMessage(), dev);
            String errorCode = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(dev.getFailureCode()).name();
            return new ErrorResult(errorCode, dev.getMessage(), null);
        }
    }

    @Override
    public void onTaskStarted() {
        // The event name joins the task prefix and a phase, for example "onReadTask" gives
        // "onReadTaskStarted".
        HashMap eventArgs = new HashMap();
        eventArgs.put("event", this.eventProgressName + "Started" );
        argoUserStream.sendFlutterEvent(eventArgs);
    }

    @Override
    public void onTaskProgress(int currProgress, int maxProgress) {
        // Carries the raw counters, for example {"event": "onStoreTaskProgress", "currProgress":
        // 3, "maxProgress": 10}.
        HashMap eventArgs = new HashMap();
        eventArgs.put("event", this.eventProgressName + "Progress" );
        eventArgs.put("currProgress", currProgress);
        eventArgs.put("maxProgress", maxProgress);
        argoUserStream.sendFlutterEvent(eventArgs);
    }

    @Override
    public void onTaskFinished() {
        // Sends the Finished event for the same task prefix the Started event used.
        HashMap eventArgs = new HashMap();
        eventArgs.put("event", this.eventProgressName + "Finished" );
        argoUserStream.sendFlutterEvent(eventArgs);
    }
}

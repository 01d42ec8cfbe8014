/*
 * Routes Flutter method-channel calls named "ARGO_SDK_DEVICE_…" to the single device object held
 * in a field, and turns each outcome into a result object for the channel. onMethodCall matches
 * the method name, and a private handler reads the call's arguments, calls the device or its
 * reader manager, and wraps the returned value in a SuccessResult, either raw or converted to maps
 * and lists by the encoder classes. Device I/O failures become ErrorResults whose code is the name
 * of the encoded failure code, and interruptions become a generic error code.
 * setArgoConnectedDevice must be called before any call is dispatched, because every handler uses
 * the field directly.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user.ArgoUserIdBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.device.ArgoDeviceSystemStateEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserBtAuthInfoEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user.ArgoUserEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtConnCheckResult;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBtrFirmwareReport;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlutterArgoDeviceService implements IFlutterArgoMethod {

    /**
     * Tag shared by every handler: interruptions are logged at warn level and device I/O failures
     * at debug level.
     */
    private static final String LOG_TAG = "FlutterArgDeviceService";
    /**
     * The device every handler acts on. It stays null until the setter is called.
     */
    private ArgoDevice argoConnectedDevice;
    public void setArgoConnectedDevice(ArgoDevice argoConnectedDevice) {
        this.argoConnectedDevice = argoConnectedDevice;
    }

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        if (call.method.equals("ARGO_SDK_DEVICE_open")) {
            return open(call);
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_ping")) {
            return ping();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_isInCompatibilityMode")) {
            return isInCompatibilityMode();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_enrollInvitation")) {
            return enrollInvitation(call);
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_readUserAuthInfo")) {
            return readUserAuthInfo();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_changeUserExtraPin")) {
            return changeUserExtraPin(call);
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_getSystemState")) {
            return getSystemState();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_getFeatureLevel")) {
            return getFeatureLevel();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_performUserLogin")) {
            return performUserLogin(call);
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_getBtrDeviceUserDetails")) {
            return getBtrDeviceUserDetails();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_getBtReaderRegisteredList")) {
            return getBtReaderRegisteredList();
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_checkDeviceConnection")) {
            return checkDeviceConnection(call);
        }
        else if (call.method.equals("ARGO_SDK_DEVICE_getBtReaderCurrentFwInfos")) {
            return getBtReaderCurrentFwInfos(call);
        }

        return new NotImplementedResult();
    }

    private IMethodResult open(MethodCall call) {
        try {
            // Arguments come from the Flutter side as strings and may be null when a key is
            // absent. The extra pin is passed to the device as received.
            String openType = call.argument("openType");
            String extraPin = call.argument("extraPin");
            String deviceName = call.argument("deviceName");

            // set the default as normal, used when openType matches no known type
            ArgoDeviceOpenType argoDeviceOpenType = ArgoDeviceOpenType.NORMAL;
            // Compares against each enum constant's exact name. A null openType equals no name, so
            // the loop finishes without a match and NORMAL is kept.
            for (ArgoDeviceOpenType argCurrentOpenType : ArgoDeviceOpenType.values()) {
                if (argCurrentOpenType.name().equals(openType)) {
                    argoDeviceOpenType = argCurrentOpenType;
                    break;
                }
            }

            // On success the device returns an address string, which is sent back to Flutter as
            // the result value.
            String bdAddress = argoConnectedDevice.open(argoDeviceOpenType, extraPin);
            return new SuccessResult(bdAddress);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            // An interrupted wait is not tied to a device failure code, so it is reported under
            // the generic reply error code with the exception's message and no details.
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            // The SDK failure code is translated by ErrorEncoder, and that enum constant's name
            // becomes the Flutter error code. The exception message becomes the error message.
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            // Exit because extra pin does not match
            Log.d(LOG_TAG, e.getMessage(), e);
            // A fixed failure code is passed through the same encoder, so Flutter gets the same
            // error code as when the device itself reports a pin mismatch.
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_MISMATCH).name(), e.getMessage(), null);
        }
    }

    private IMethodResult ping() {
        try {
            // Passes the device's boolean reply straight through as the result.
            boolean result = argoConnectedDevice.ping();
            return new SuccessResult(result);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult isInCompatibilityMode() {
        // There is no catch here, so any exception from this call leaves onMethodCall uncaught
        // instead of becoming an ErrorResult.
        boolean result = argoConnectedDevice.isInCompatibilityMode();
        return new SuccessResult(result);
    }

    private IMethodResult enrollInvitation(MethodCall call) {
        try {
            String invitationCode = call.argument("invitationCode");
            // Success carries no value, so Flutter receives null.
            argoConnectedDevice.enrollInvitation(invitationCode);
            return new SuccessResult(null);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            // exit because invitation code is invalid
            Log.d(LOG_TAG, e.getMessage(), e);
            // An argument rejected before any device I/O is reported under the same encoded code a
            // device-side invalid-invitation failure would produce.
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID).name(), e.getMessage(), null);
        }
    }

    private IMethodResult readUserAuthInfo() {
        try {
            ArgoUserBtAuthInfo aui = argoConnectedDevice.readUserAuthInfo();
            // The encoder turns the auth-info object into a map that the method channel can carry.
            ArgoUserBtAuthInfoEncoder authInfoEncoder = new ArgoUserBtAuthInfoEncoder(aui);
            return new SuccessResult(authInfoEncoder.toMap());
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult changeUserExtraPin(MethodCall call) {
        try {
            String oldPin = call.argument("oldPin");
            String newPin = call.argument("newPin");
            // Both pins are forwarded as received, so each is null if its key was missing from the
            // call.
            argoConnectedDevice.changeUserExtraPin(oldPin, newPin);
            return new SuccessResult(null);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult getSystemState() {
        // Not wrapped in try, so any exception propagates to the caller of onMethodCall.
        ArgoDeviceSystemState systemState = argoConnectedDevice.getSystemState();
        ArgoDeviceSystemStateEncoder systemStateEncoder = new ArgoDeviceSystemStateEncoder(systemState);
        return new SuccessResult(systemStateEncoder.toMap());
    }

    private IMethodResult getFeatureLevel() {
        ArgoDeviceFeatureLevel argoDeviceFeatureLevel = argoConnectedDevice.getFeatureLevel();
        // Only the feature level's value is sent, not the enum object itself.
        return new SuccessResult(argoDeviceFeatureLevel.getValue());
    }

    private IMethodResult performUserLogin(MethodCall call) {
        try {
            // A null call selects the SDK's no-argument login. Otherwise the optional arguments
            // decide which overload is used.
            if (call == null) {
                argoConnectedDevice.performUserLogin();
            }
            else {
                String extraPin = null;
                Boolean silentModeEnabled = null;

                // Each key is read again only when present. An absent key leaves the local at
                // null, and that null steers the branch choice below.
                if (call.argument("extraPin") != null) {
                    extraPin = call.argument("extraPin");
                }

                if (call.argument("silentModeEnabled") != null) {
                    silentModeEnabled = call.argument("silentModeEnabled");
                }

                // Examples: {silentModeEnabled: false} builds options and logs in with them only;
                // {silentModeEnabled: true, extraPin: "x"} uses options plus pin; {extraPin: "x"}
                // alone, or an empty map, takes the pin-only overload, with the pin null in the
                // empty case.
                if (silentModeEnabled != null) {
                    // The SDK instance is dereferenced directly, so the SDK must already be
                    // initialized before a login with silentModeEnabled. Options are built by the
                    // SDK's model manager.
                    ArgoDeviceLoginOptions options = ArgoSdk.getInstanceOrNull()
                            .getModelMgr().createDeviceLoginOptionsBuilder()
                            .setSilentModeEnabled(silentModeEnabled).build();

                    if (extraPin != null) {
                        argoConnectedDevice.performUserLogin(options, extraPin);
                    }
                    else {
                        argoConnectedDevice.performUserLogin(options);
                    }
                }
                else {
                    argoConnectedDevice.performUserLogin(extraPin);
                }
            }

            // Every path that returns normally reports success with a null value.
            return new SuccessResult(null);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult getBtrDeviceUserDetails() {
        // The details come from the device's reader manager with no catch, so any exception
        // propagates.
        ArgoUser user = argoConnectedDevice.getBtrMgr().getBtrDeviceUserDetails();
        ArgoUserEncoder userEncoder = new ArgoUserEncoder(user);
        return new SuccessResult(userEncoder.toMap());
    }

    private IMethodResult getBtReaderRegisteredList() {
        try {
            List<ArgoUser> users = argoConnectedDevice.getBtrMgr().readRegisteredBtrUsers();
            // Each user is encoded in the order the manager returned them. An empty list from the
            // device yields an empty list for Flutter.
            List<HashMap<String, Object>> listOfUsers = new ArrayList<>();
            for (ArgoUser user : users) {
                ArgoUserEncoder userEncoder = new ArgoUserEncoder(user);
                listOfUsers.add(userEncoder.toMap());
            }
            return new SuccessResult(listOfUsers);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult checkDeviceConnection(MethodCall call) {
        try {
            // The raw address text from Flutter is parsed by the SDK's address factory. This
            // relies on the SDK being initialized, because its instance is used without a check.
            String deviceAddressText = call.argument("deviceAddress");

            var argoSdk = ArgoSdk.getInstanceOrNull();
            ArgoDeviceAddress argoDeviceAddress = argoSdk.getModelMgr().getDeviceAddressFactory().create(deviceAddressText);
            ArgoDeviceBtConnCheckResult checkResult = argoConnectedDevice.performBtConnCheck(argoDeviceAddress);

            // Reachability is judged only by the presence of an RSSI reading. A null check result
            // or one without RSSI gives false, not an error.
            if (checkResult != null && checkResult.hasRssi()) {
                return new SuccessResult(true);
            }

            return new SuccessResult(false);

        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

    private IMethodResult getBtReaderCurrentFwInfos(MethodCall call) {
        try {

            // The reader's user id arrives as a map and is rebuilt into an SDK user id by the
            // builder.
            HashMap<String, Object> btReaderUserIdMap = call.argument("btReaderUserId");
            ArgoUserId btReaderUserId = new ArgoUserIdBuilder().toArgoObj(btReaderUserIdMap);

            // The result is a flat list of firmware full names, taken in pairs: the current
            // firmware, then the available firmware for each updatable entry.
            List<String> argoDeviceFirmwareUpdateInfo = new ArrayList<>();

            ArgoDeviceBtrFirmwareReport argoDeviceBtrFirmwareReport = argoConnectedDevice.getBtrMgr().readRegisteredBtrFwInfoExt(btReaderUserId);
            // Three outcomes: empty current info gives the single marker "notFound"; current info
            // with no update available gives an empty list; otherwise, for example two updatable
            // entries give four strings [current1, available1, current2, available2].
            if (!argoDeviceBtrFirmwareReport.getCurrent().isEmpty()) {
                if (argoDeviceBtrFirmwareReport.isUpdateAvailable()) {
                    for (ArgoDeviceFirmwareUpdateInfo currentArg : argoDeviceBtrFirmwareReport.getUpdatable()) {
                        argoDeviceFirmwareUpdateInfo.add(currentArg.getCurrentFirmwareInfo().getFullName());
                        argoDeviceFirmwareUpdateInfo.add(currentArg.getAvailableFirmwareInfo().getFullName());
                    }
                }
            }
            else {
                argoDeviceFirmwareUpdateInfo.add("notFound");
            }

            // The list is returned as is, so Flutter must tell the marker and the empty case apart
            // from the pair layout.
            return new SuccessResult(argoDeviceFirmwareUpdateInfo);

        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (ArgoDeviceIoException e) {
            Log.d(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(), e.getMessage(), null);
        }
    }

}

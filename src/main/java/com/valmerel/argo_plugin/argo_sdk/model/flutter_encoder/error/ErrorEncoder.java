/*
 * Translates a failure code reported by the device SDK into the plugin's own ArgoAppErrorCode
 * through one static lookup. Each listed device constant gets a fixed app code, and any constant
 * the switch does not list falls into a default branch that logs it and returns the generic code.
 * The only other state is the constant log tag, so the method needs no setup and can be called
 * from anywhere.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;

/**
 * Stateless holder for the mapping; nothing needs to be constructed, because the method is called
 * on the class.
 */
public class ErrorEncoder {

    /**
     * Tag for the info-level message written when a failure code reaches the default branch.
     */
    private static final String LOG_TAG = "ErrorEncoder";

    /**
     * Each input yields exactly one ArgoAppErrorCode: listed constants map to a named code and
     * unlisted ones go to Status_Code_Generic_ERR_RPY, so the result is never null. A null
     * argument throws NullPointerException at the switch, since switching on an enum dereferences
     * it.
     */
    public static ArgoAppErrorCode EncoderFromArgoDeviceIoFailureCode(ArgoDeviceIoFailureCode io_fail_code) {
        // Assigned in every branch, default included, which is what lets the return below compile
        // without an initial value.
        ArgoAppErrorCode publicErrorCode;

        switch (io_fail_code) {
            case CMD_EC_ALREADY_OPEN:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Already_Open_Error_RPY;
                break;
            case CMD_EC_DENIED_INVITATION_CODE_NOT_VALID:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Inv_Not_Valid_RPY;
                break;
            // CMD_EC_GENERIC shares its result with the default branch, so a caller receiving
            // Status_Code_Generic_ERR_RPY cannot tell it from an unmapped code; only the log line
            // separates them.
            case CMD_EC_GENERIC:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Generic_ERR_RPY;
                break;
            case CMD_EC_DENIED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Command_Not_Accept;
                break;
            case CMD_EC_DENIED_VIP:
                publicErrorCode = ArgoAppErrorCode.Status_Code_VIP_Error_RPY;
                break;
            case CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT:
                publicErrorCode = ArgoAppErrorCode.Status_Inv_Permission_Denied;
                break;
            case CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Validity_End_Exceeded;
                break;
            case CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Inv_Validity_End_Exceeded;
                break;
            case CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Validity_Start_Not_Reached;
                break;
            case CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Inv_Validity_Start_Not_Reached;
                break;
            case CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Inv_Timeprofile_Not_Fulfilled;
                break;
            case CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Timeprofile_Not_Fulfilled;
                break;
            case CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Toggle_Error_RPY;
                break;
            case CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_VIP_Plus_Error_RPY;
                break;
            case CMD_EC_DENIED_USER_AUTH_MISMATCH:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Authentication_Mismatch;
                break;
            case CMD_EC_DENIED_USER_OPEN_INHIBITED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Open_Inhibited;
                break;
            case CMD_EC_DENIED_USER_PASSWORD_MISMATCH:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Password_Error;
                break;
            case CMD_EC_DENIED_USER_ID_NOT_FOUND:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Not_Enabled_Error_RPY;
                break;
            case CMD_EC_DENIED_PRIVACY:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Privacy_Error_RPY;
                break;
            // Codes without the CMD_ prefix (IO_GENERIC, MASTER_MODE_REQUIRED, the FIRMWARE_UPD_
            // pair, NOT_CONNECTED) go through the same switch, so the caller receives one enum for
            // all of them.
            case IO_GENERIC:
                publicErrorCode = ArgoAppErrorCode.Status_Code_CRC_ERR_RPY;
                break;
            case MASTER_MODE_REQUIRED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Master_Login_ERR_RPY;
                break;
            case CMD_EC_INDEX:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Index_ERR_RPY;
                break;
            case CMD_EC_DENIED_PIN_REQUIRED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_PIN_Request_RPY;
                break;
            case CMD_EC_DENIED_PIN_MISMATCH:
                publicErrorCode = ArgoAppErrorCode.Status_Code_PIN_Error_RPY;
                break;
            case CMD_EC_DENIED_PIN_NOT_CHANGEABLE:
                publicErrorCode = ArgoAppErrorCode.Status_Code_PIN_Edit_Error_RPY;
                break;
            case CMD_EC_DENIED_PIN_NOT_DISABLEABLE:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Auto_PIN_Error_RPY;
                break;
            case CMD_EC_DENIED_PASSAGE_MODE_DISABLED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Toggle_Disable_Error;
                break;
            case CMD_EC_USER_FP_ID_ALREADY_REGISTERED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_UUID_Already_Enabled_Error_RPY;
                break;
            case CMD_INVALID_REQUEST:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Type_ERR_RPY;
                break;
            case CMD_EC_USER_LIST_FULL:
                publicErrorCode = ArgoAppErrorCode.Status_Code_User_Memory_Full_Error_RPY;
                break;
            case CMD_EC_USER_LIST_IO:
                publicErrorCode = ArgoAppErrorCode.Status_Code_User_List_Error_RPY;
                break;
            case CMD_EC_SYSTEM_BLOCKED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_System_Blocked_Error_RPY;
                break;
            case CMD_EC_OPEN_FAULT_PRECONDITION:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Open_Denied;
                break;
            case CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Open_Fault_XTRLW_Bttry_Error_RPY;
                break;
            case CMD_UNSUPPORTED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_OP_Code_ERR_RPY;
                break;
            case FIRMWARE_UPD_GENERIC:
                publicErrorCode = ArgoAppErrorCode.Status_Code_DWNL_Error_RPY;
                break;
            case FIRMWARE_UPD_DENIED_LOW_BATTERY:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Battery_Status_DWNL_Error_RPY;
                break;
            case CMD_EC_ALREADY_OPEN_PASSAGE_MODE:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Lock_In_Toggle_Error_RPY;
                break;
            // NOT_CONNECTED is returned as Status_Code_Disconnect rather than thrown, so callers
            // handle a missing connection through the same error path as a refused command.
            case NOT_CONNECTED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Disconnect;
                break;
            case CMD_EC_OP_NOT_ALLOWED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Permission_Denied;
                break;
            case CMD_EC_NOT_INITIALIZED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Op_Not_Allowed_Not_Initialized;
                break;
            case CMD_EC_LOGIN_REFUSED:
                publicErrorCode = ArgoAppErrorCode.Status_Code_Login_Refused;
                break;
            // Catches every constant not listed above, for example one the SDK enum gains; it does
            // not throw, so an unknown device code becomes the generic error instead of failing
            // the call.
            default:
                // name() gives the constant's identifier, so the log shows exactly which code has
                // no case of its own.
                Log.i(LOG_TAG, "FailureCode " + io_fail_code.name() + " not mapped");
                publicErrorCode = ArgoAppErrorCode.Status_Code_Generic_ERR_RPY;
                break;
        }

        // The mapping has no side effects apart from the log line in the default case.
        return publicErrorCode;
    }
}

/*
 * Checked exception whose failure code is a WidgetIoFailureCode translated from an SDK
 * ArgoDeviceIoFailureCode, so code that catches it reads widget-side constants instead of the SDK
 * enum. The two shorter constructors delegate to the three-argument one and fill the missing
 * message and cause with null. That constructor passes message and cause to Exception, then maps
 * the SDK code through a switch to the widget constant of the same name. getFailureCode exposes
 * the result.
 */
package com.valmerel.argo_plugin.argo_sdk_widget.exception;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;

public class WidgetException extends Exception {
    /**
     * Only the constructor switch writes this field, and nothing changes it afterwards. It stays
     * null when the SDK code matches none of the cases, because the switch has no default branch.
     */
    private WidgetIoFailureCode failureCode;

    public WidgetException(ArgoDeviceIoFailureCode exFailureCode) {
        // Both message and cause become null, so getMessage() and getCause() return null and the
        // failure code alone describes the error.
        this(exFailureCode, null, null);
    }

    public WidgetException(ArgoDeviceIoFailureCode exFailureCode, String exMessage) {
        // The message is kept but no cause is chained, so getCause() returns null.
        this(exFailureCode, exMessage, null);
    }

    public WidgetException(ArgoDeviceIoFailureCode exFailureCode, String exMessage, Throwable exThrowable) {
        // A Java constructor must call the superclass first, so message and cause are fixed before
        // the failure code is mapped.
        super(exMessage, exThrowable);

        // Switching on a null exFailureCode throws NullPointerException before any case runs, so
        // every caller must pass a non-null code; WidgetArgoSdkService passes the value of the SDK
        // exception's getFailureCode.
        switch (exFailureCode) {
            // Each case assigns the widget constant that has the same name as the SDK constant.
            // The mapping is written out case by case instead of being looked up by name or
            // ordinal, so the declaration order of the two enums does not matter.
            case NOT_CONNECTED:
                failureCode = WidgetIoFailureCode.NOT_CONNECTED;
                // Every case ends in break, so control does not fall through into the next case
                // and overwrite the code just set.
                break;
            case MASTER_MODE_REQUIRED:
                failureCode = WidgetIoFailureCode.MASTER_MODE_REQUIRED;
                break;
            // Example: an SDK IO_INTERRUPTED arrives here, failureCode becomes
            // WidgetIoFailureCode.IO_INTERRUPTED, and getFailureCode returns that constant to the
            // catcher.
            case IO_GENERIC:
                failureCode = WidgetIoFailureCode.IO_GENERIC;
                break;
            case IO_INTERRUPTED:
                failureCode = WidgetIoFailureCode.IO_INTERRUPTED;
                break;
            // The firmware-update codes also map one to one. A firmware code missing here would
            // leave failureCode null instead of falling back to FIRMWARE_UPD_GENERIC.
            case FIRMWARE_UPD_GENERIC:
                failureCode = WidgetIoFailureCode.FIRMWARE_UPD_GENERIC;
                break;
            case FIRMWARE_UPD_DENIED_LOW_BATTERY:
                failureCode = WidgetIoFailureCode.FIRMWARE_UPD_DENIED_LOW_BATTERY;
                break;
            case FIRMWARE_UPD_DENIED_UNSUPPORTED:
                failureCode = WidgetIoFailureCode.FIRMWARE_UPD_DENIED_UNSUPPORTED;
                break;
            case FIRMWARE_UPD_INIT_ERROR:
                failureCode = WidgetIoFailureCode.FIRMWARE_UPD_INIT_ERROR;
                break;
            case FIRMWARE_UPD_IO_ERROR:
                failureCode = WidgetIoFailureCode.FIRMWARE_UPD_IO_ERROR;
                break;
            // Command-level codes follow. Any constant added to the SDK enum needs a matching
            // WidgetIoFailureCode constant and a case in this switch, or exceptions built from it
            // carry a null code.
            case CMD_UNSUPPORTED:
                failureCode = WidgetIoFailureCode.CMD_UNSUPPORTED;
                break;
            case CMD_INVALID_REQUEST:
                failureCode = WidgetIoFailureCode.CMD_INVALID_REQUEST;
                break;
            case CMD_INVALID_RESPONSE:
                failureCode = WidgetIoFailureCode.CMD_INVALID_RESPONSE;
                break;
            case CMD_TIMEOUT:
                failureCode = WidgetIoFailureCode.CMD_TIMEOUT;
                break;
            case CMD_EC_GENERIC:
                failureCode = WidgetIoFailureCode.CMD_EC_GENERIC;
                break;
            case CMD_EC_ALREADY_OPEN:
                failureCode = WidgetIoFailureCode.CMD_EC_ALREADY_OPEN;
                break;
            case CMD_EC_ALREADY_OPEN_PASSAGE_MODE:
                failureCode = WidgetIoFailureCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE;
                break;
            case CMD_EC_INDEX:
                failureCode = WidgetIoFailureCode.CMD_EC_INDEX;
                break;
            case CMD_EC_DENIED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED;
                break;
            // Invitation denials keep their separate reasons, such as start not reached versus end
            // exceeded, instead of collapsing into CMD_EC_DENIED.
            case CMD_EC_DENIED_INVITATION_CODE_NOT_VALID:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID;
                break;
            case CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED;
                break;
            case CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED;
                break;
            case CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED;
                break;
            case CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT;
                break;
            case CMD_EC_DENIED_PASSAGE_MODE_DISABLED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED;
                break;
            // Example: an SDK CMD_EC_DENIED_PIN_MISMATCH ends with getFailureCode returning
            // WidgetIoFailureCode.CMD_EC_DENIED_PIN_MISMATCH, which stays distinct from
            // CMD_EC_DENIED_PIN_REQUIRED.
            case CMD_EC_DENIED_PIN_MISMATCH:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PIN_MISMATCH;
                break;
            case CMD_EC_DENIED_PIN_NOT_CHANGEABLE:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE;
                break;
            case CMD_EC_DENIED_PIN_NOT_DISABLEABLE:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE;
                break;
            case CMD_EC_DENIED_PIN_REQUIRED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PIN_REQUIRED;
                break;
            case CMD_EC_DENIED_PRIVACY:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_PRIVACY;
                break;
            case CMD_EC_DENIED_VIP:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_VIP;
                break;
            // User-level denials stay separate from the invitation denials above even where the
            // reason matches, as with the two VALIDITY_END_EXCEEDED codes.
            case CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED;
                break;
            case CMD_EC_DENIED_USER_AUTH_MISMATCH:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_AUTH_MISMATCH;
                break;
            case CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED;
                break;
            case CMD_EC_DENIED_USER_ID_NOT_FOUND:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_ID_NOT_FOUND;
                break;
            case CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED;
                break;
            case CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED;
                break;
            case CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED;
                break;
            case CMD_EC_DENIED_USER_PASSWORD_MISMATCH:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH;
                break;
            case CMD_EC_DENIED_USER_OPEN_INHIBITED:
                failureCode = WidgetIoFailureCode.CMD_EC_DENIED_USER_OPEN_INHIBITED;
                break;
            case CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY:
                failureCode = WidgetIoFailureCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY;
                break;
            case CMD_EC_OPEN_FAULT_PRECONDITION:
                failureCode = WidgetIoFailureCode.CMD_EC_OPEN_FAULT_PRECONDITION;
                break;
            case CMD_EC_PASSWORD_AUTHENTICATION:
                failureCode = WidgetIoFailureCode.CMD_EC_PASSWORD_AUTHENTICATION;
                break;
            case CMD_EC_USER_LIST_IO:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_LIST_IO;
                break;
            case CMD_EC_USER_LIST_FULL:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_LIST_FULL;
                break;
            case CMD_EC_SYSTEM_BLOCKED:
                failureCode = WidgetIoFailureCode.CMD_EC_SYSTEM_BLOCKED;
                break;
            case CMD_EC_USER_FP_TEMPLATE_NOT_FOUND:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND;
                break;
            case CMD_EC_USER_FP_TEMPLATE_READ_FAILED:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED;
                break;
            case CMD_EC_USER_FP_ID_ALREADY_REGISTERED:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_FP_ID_ALREADY_REGISTERED;
                break;
            case CMD_EC_USER_FP_TEMPLATE_SIMILAR:
                failureCode = WidgetIoFailureCode.CMD_EC_USER_FP_TEMPLATE_SIMILAR;
                break;
            case CMD_EC_CFG_GENERIC:
                failureCode = WidgetIoFailureCode.CMD_EC_CFG_GENERIC;
                break;
            case CMD_EC_CFG_PARAM_KEY_NOT_FOUND:
                failureCode = WidgetIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND;
                break;
            case CMD_EC_CFG_PARAM_VALUE_INVALID:
                failureCode = WidgetIoFailureCode.CMD_EC_CFG_PARAM_VALUE_INVALID;
                break;
            case CMD_EC_CFG_PARAM_TYPE_MISMATCH:
                failureCode = WidgetIoFailureCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH;
                break;
            case CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED:
                failureCode = WidgetIoFailureCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED;
                break;
            case CMD_EC_LNS_NO_FREE_SLOTS:
                failureCode = WidgetIoFailureCode.CMD_EC_LNS_NO_FREE_SLOTS;
                break;
            case CMD_EC_LNS_DENIED:
                failureCode = WidgetIoFailureCode.CMD_EC_LNS_DENIED;
                break;
            // INTERNAL_ERROR is an ordinary case, not a catch-all, so codes with no case still
            // leave failureCode null.
            case INTERNAL_ERROR:
                failureCode = WidgetIoFailureCode.INTERNAL_ERROR;
                break;
        }
    }


    /**
     * Returns the code fixed at construction, or null when the SDK code had no matching case.
     */
    public WidgetIoFailureCode getFailureCode() {
        return failureCode;
    }
}

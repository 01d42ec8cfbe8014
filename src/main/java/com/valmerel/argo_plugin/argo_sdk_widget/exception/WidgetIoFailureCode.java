package com.valmerel.argo_plugin.argo_sdk_widget.exception;

/**
 * Numeric codes for widget I/O failures, grouped by range: 1-2 connection and mode, 10-11 BLE
 * transport, 20-24 firmware update, 50-53 command handling in the library, 1000-1103 errors
 * reported by the locking station, 2000-2083 fingerprint, 3000-3089 configuration, 4001-4002 LNS,
 * and 9999 internal. Constants are not declared in numeric order (for example 1077 comes before
 * 1007), so ordinal() and declaration position never match the code. Anything that crosses a
 * boundary must use getValue().
 */
public enum WidgetIoFailureCode {

    /**
     * Device is not connected.
     */
    NOT_CONNECTED(1),

    /**
     * This feature is only available when a locking station is in master mode and is connected to this device.
     */
    MASTER_MODE_REQUIRED(2),

    /**
     * Indicates a generic BLE communication error.
     */
    IO_GENERIC(10),

    /**
     * Can be used by timeout mechanisms to indicate BLE communication timeout errors.
     */
    IO_INTERRUPTED(11),

    /**
     * Indicates a generic firmware update error.
     */
    FIRMWARE_UPD_GENERIC(20),

    /**
     * Used when the remaining battery level is too low while updating the firmware, in order to avoid damaging the device.
     */
    FIRMWARE_UPD_DENIED_LOW_BATTERY(21),

    /**
     * The version of the device is not supported.
     */
    FIRMWARE_UPD_DENIED_UNSUPPORTED(22),

    /**
     * Indicates an initialization error. retry to start a new update process.
     */
    FIRMWARE_UPD_INIT_ERROR(23),

    /**
     * Indicates an error due to generic IO error while updating the firmware.
     */
    FIRMWARE_UPD_IO_ERROR(24),

    /**
     * This command is intended for features not supported by the connected product.
     */
    CMD_UNSUPPORTED(50),

    /**
     * The request is malformed and cannot be processed by the locking station. This is probably a programming error from the library.
     */
    CMD_INVALID_REQUEST(51),

    /**
     * The response is malformed. This is probably a programming error from the library.
     */
    CMD_INVALID_RESPONSE(52),

    /**
     * The response has not been received in time. Please close and open this device again.
     */
    CMD_TIMEOUT(53),

    /**
     * Indicates a generic error for errors coming from the device, including unknown/unexpected error codes.
     */
    CMD_EC_GENERIC(1000),

    /**
     * The lock is Normal Open (NO) and has already been open.
     */
    CMD_EC_ALREADY_OPEN(1077),

    /**
     * Intended to notify a Shared User that its opening operation has enabled the Passage Mode setting.
     */
    CMD_EC_ALREADY_OPEN_PASSAGE_MODE(1082),

    /**
     * The command could not be processed because the <code>index</code> supplied (for \p users or \p lnsInvitations) was not contiguous with previously known values.<br>
     * The <code>index</code> values must be contiguous.
     */
    CMD_EC_INDEX(1007),

    /**
     * The open request was denied because of an unknown reason. This is probably a programming error from the library.
     */
    CMD_EC_DENIED(1010),

    /* KEEP-SYNCHRONIZED: invitation-code-not-valid { */
    /**
     * Access has been denied because of a malformed or unexpected invitation code.<br>
     * Either the invitation code is saved locally, but not found on the locking station, or the invitation code sent by the locking station is not saved locally.<br>
     * In the latter case, it is the library's responsibility to save the provided Default User in order to keep the saved data synchronized.
     */
    CMD_EC_DENIED_INVITATION_CODE_NOT_VALID(1098),
    /* } KEEP-SYNCHRONIZED: invitation-code-not-valid */

    /**
     * Access has been denied because the current time is not within the Default User schedule.
     */
    CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED(1097),

    /**
     * Access has been denied because the current local time is later than the Default User specified end time.<br>
     * Opening operations are now permanently denied for this Default User.
     */
    CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED(1096),

    /**
     * Access has been denied because the current local time is not yet reached the specified start time for the Default User.<br>
     * Opening operations will be enabled at the specified start time, if the invitation code has not been deleted in the meantime.
     */
    CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED(1095),

    /**
     * Higher permission level required.
     */
    CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT(1101),

    /**
     * Access has been denied because the "Passage Mode" setting is disabled.
     */
    CMD_EC_DENIED_PASSAGE_MODE_DISABLED(1099),

    /**
     * Access has been denied because of a malformed or unexpected PIN code.<br>
     * Either the PIN code is saved locally, but not found on the locking station, or the PIN code sent by the locking station is not saved locally.<br>
     * In the latter case, it is the library's responsibility to save provided User accordingly to keep the saved data synchronized.
     */
    CMD_EC_DENIED_PIN_MISMATCH(1065),

    /**
     * Changing the Owner user PIN code is not authorized.
     */
    CMD_EC_DENIED_PIN_NOT_CHANGEABLE(1079),

    /**
     * A PIN code cannot be removed from the Owner user.
     */
    CMD_EC_DENIED_PIN_NOT_DISABLEABLE(1078),

    /**
     * Access has been denied because a PIN code is required.
     */
    CMD_EC_DENIED_PIN_REQUIRED(1074),

    /**
     * Access has been denied because the locking station is protected by privacy anti-intrusion mechanisms.<br>
     * Triggered for example by multiple attempts of giving a wrong pin or other invalid credentials.<br>
     * After some time, this counter will expire, and other commands may be allowed again.
     */
    CMD_EC_DENIED_PRIVACY(1086),

    /**
     * You must set the Passage Mode for this User to apply "Passage Mode" Administrative Permissions.
     */
    CMD_EC_DENIED_VIP(1081),

    /* KEEP-SYNCHRONIZED: user-toggle-pm-not-enabled { */
    /**
     * Toggling the status of Passage Mode by Administrator is allowed
     * only if the <em>Passage Mode Toggle</em> option has been enabled.
     */
    CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED(1073),
    /* } KEEP-SYNCHRONIZED: user-toggle-pm-not-enabled */

    /* KEEP-SYNCHRONIZED: user-auth-mismatch { */
    /**
     * Access has been denied because the current user id is configured only to open while offline, and provided
     * authentication is invalid.<br>
     * This means that <ul>
     * <li>The locking station considers the user as requiring "on-line" authentication</li>
     * <li>the authentication provided by the app was "off-line" (for example an off-line invitation code)</li>
     * </ul>
     */
    CMD_EC_DENIED_USER_AUTH_MISMATCH(1100),
    /* } KEEP-SYNCHRONIZED: user-auth-mismatch */

    /**
     * The current time is not within the User schedule.
     */
    CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED(1093),

    /**
     * Your user id cannot grant you access to this locking station.
     */
    CMD_EC_DENIED_USER_ID_NOT_FOUND(1064),

    /**
     * The current date is later than the specified [Valid To] date limit for this user.<br>
     * This means the opening operation associated to your user has been permanently denied.
     */
    CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED(1092),

    /**
     * The current date is not yet reached the specified [Valid From] date for this user.<br>
     * The opening operation associated to this user will be enabled as soon as the [Valid From] date is reached, if the user has not been deleted in the meantime.
     */
    CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED(1091),

    /**
     * The Lock lacks an "Expanded I/O" accessory supporting the <em>VIP Plus Mode</em> feature.
     */
    CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED(1072),

    /* KEEP-SYNCHRONIZED: user-password-mismatch { */
    /**
     * Access has been denied by the locking station because the password sent by the user it is wrong.
     */
    CMD_EC_DENIED_USER_PASSWORD_MISMATCH(1102),
    /* } KEEP-SYNCHRONIZED: user-password-mismatch */

    /**
     * Open operations are currently disabled and will not be accepted for this App User.
     */
    CMD_EC_DENIED_USER_OPEN_INHIBITED(1103),

    /**
     * The open request could not be processed because the battery level of the locking station is extremely low.
     */
    CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY(1085),

    /**
     * The lock needs another command (i.e. "closeOpenOperation") to be completed before trying to execute the previous one (which gave <code>errorCode 1090</code>).
     */
    CMD_EC_OPEN_FAULT_PRECONDITION(1090),

    /**
     * Cannot perform open operation because the number of failed password authentication attempt has exceeded the allowed amount.<br>
     * Please wait before trying again.
     */
    CMD_EC_PASSWORD_AUTHENTICATION(1094),

    /**
     * The locking station was not able to read the App User list from memory. This might be due to data corruption or generally unrecoverable execution defects.
     */
    CMD_EC_USER_LIST_IO(1068),

    /**
     * Cannot save new user because the internal buffer for managing Users is full; it is not possible to insert any other User.
     */
    CMD_EC_USER_LIST_FULL(1067),

    /**
     * The lock is currently blocked by the owner user.
     */
    CMD_EC_SYSTEM_BLOCKED(1071),

    /* KEEP-SYNCHRONIZED: fingerprint-template-not-found { */
    /**
     * Access has been denied because a malformed or unexpected fingerprint template has been sent by the locking station.<br>
     * Either the fingerprint template is saved locally, but not found on the locking station, or the fingerprint template sent by the locking station is not saved locally.<br>
     * In the latter case<sup>*</sup>, it is the library's responsibility to save the provided Fingerprint to keep the saved data synchronized.<br>
     * <hr>
     *
     * <sup>*</sup>: <em>but only if the fingerprint user has <b>open-on-line</b> authentication configured</em>.
     */
    CMD_EC_USER_FP_TEMPLATE_NOT_FOUND(2000),
    /* } KEEP-SYNCHRONIZED: fingerprint-template-not-found */

    /**
     * The locking station was not able to read the Fingerprint User list from memory.<br>
     * This might be due to data corruption or generally unrecoverable execution defects.
     */
    CMD_EC_USER_FP_TEMPLATE_READ_FAILED(2001),

    /**
     * If the user ID and the finger are already registered.
     */
    CMD_EC_USER_FP_ID_ALREADY_REGISTERED(2010),

    /**
     * If the fingerprint is similar with another fingerprint already registered into the device.
     */
    CMD_EC_USER_FP_TEMPLATE_SIMILAR(2083),

    /**
     * Error generically related to configuration commands.
     */
    CMD_EC_CFG_GENERIC(3000),

    /**
     * The specified parameter key is not available, or the device does not have support for it.
     */
    CMD_EC_CFG_PARAM_KEY_NOT_FOUND(3001),

    /**
     * The requested configuration parameter has a size or a value different than expected.
     */
    CMD_EC_CFG_PARAM_VALUE_INVALID(3002),

    /**
     * The device does not have support for some of the requested keys, or invalid types have been specified in the request.
     */
    CMD_EC_CFG_PARAM_TYPE_MISMATCH(3009),

    /**
     * Attempt to change a read-only parameter or a read-only value.
     */
    CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED(3089),

    /**
     * Serious LNS error - No free slot. This is probably a programming error from the library.
     */
    CMD_EC_LNS_NO_FREE_SLOTS(4001),

    /**
     * Serious LNS error - Denied. This is probably a programming error from the library.
     */
    CMD_EC_LNS_DENIED(4002),

    /**
     * Internal error.
     */
    INTERNAL_ERROR(9999);

    /**
     * This is the wire or API code, independent of the constant's name and position. Changing an
     * existing value changes what callers and the device-side mapping see for that failure, even
     * if the name stays the same.
     */
    private final int value;

    /**
     * Enum constructors run once per constant when the class loads. Each constant is bound to
     * exactly the literal passed in its declaration.
     */
    WidgetIoFailureCode(int value) {
        this.value = value;
    }

    /**
     * Use this value rather than ordinal() or name() when reporting a failure outside Java. For
     * example, CMD_EC_DENIED_PIN_REQUIRED yields 1074, while its ordinal is just its position in
     * the list.
     */
    public int getValue() {
        return value;
    }
}
